package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CopterGame extends MiniGame {
    CopterGame(RenderGame renderGame) {
        super(renderGame, 7);
    }

    protected void resetGame() {
    }

    protected void play() {
        gameOver();
    }

    protected void drawGame() {
    }

    protected TextureRegion scorePanel() {
        return assets.copterScoreR;
    }

    protected void disposeGame() {
        assets.loadCopterGame(false);
    }
}
