package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TileGame extends MiniGame {
    TileGame(RenderGame renderGame) {
        super(renderGame, 9);
    }

    protected void resetGame() {
    }

    protected void play() {
        gameOver();
    }

    protected void drawGame() {
    }

    protected TextureRegion scorePanel() {
        return assets.tileScoreR;
    }

    protected void disposeGame() {
        assets.loadTileGame(false);
    }
}
