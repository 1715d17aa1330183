package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class JumpGame extends MiniGame {
    JumpGame(RenderGame renderGame) {
        super(renderGame, 5);
    }

    protected void resetGame() {
    }

    protected void play() {
        gameOver();
    }

    protected void drawGame() {
    }

    protected TextureRegion scorePanel() {
        return assets.jumpScoreR;
    }

    protected void disposeGame() {
        assets.loadJumpGame(false);
    }
}
