package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BugGame extends MiniGame {
    BugGame(RenderGame renderGame) {
        super(renderGame, 4);
    }

    protected void resetGame() {
    }

    protected void play() {
        gameOver();
    }

    protected void drawGame() {
    }

    protected TextureRegion scorePanel() {
        return assets.bugScoreR;
    }

    protected void disposeGame() {
        assets.loadBugGame(false);
    }
}
