/*
 * Keeps five rows in fixed slots that are recycled. Each frame, play judges a tap against the
 * rows' current positions, moves all rows down by a speed derived from the score, and sends tapped
 * rows that left the bottom back to the top. The rows stay stacked without gaps, because they all
 * move by the same amount and a recycled row goes up exactly ROWS row heights.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Mini game 9: rows scroll down four lanes, each row with one untouched tile. Tapping it scores
 * and speeds the rows up; tapping a lane with no tile, or letting an untouched tile reach the
 * bottom, ends the game.
 */
public class TileGame extends MiniGame {
    static final int ROWS = 5, LANE = 120;
    static final float START_SPEED = 200, SPEED_STEP = 10, FIRST_ROW = 400;
    // The rows sit end to end: bottom y, the lane of the tile, whether it was tapped.
    float[] rowY = new float[ROWS];
    int[] lane = new int[ROWS];
    boolean[] touched = new boolean[ROWS];
    float speed;

    TileGame(RenderGame renderGame) {
        super(renderGame, 9);
    }

    float rowH() {
        return assets.h(assets.tileUntouchedR);
    }

    protected void resetGame() {
        // The first row starts high enough to leave time to find it.
        for (int i = 0; i < ROWS; i++) newRow(i, FIRST_ROW + i * rowH());
    }

    private void newRow(int i, float y) {
        rowY[i] = y;
        lane[i] = gen.nextInt(4);
        touched[i] = false;
    }

    protected void play() {
        // Speed grows by 10 px/s per point: 200 at the start, 250 after five taps.
        speed = START_SPEED + SPEED_STEP * score;
        // The tap is judged against the rows as they were drawn.
        if (justTouched) {
            // There are four 120-px lanes; the clamp maps x of 480 or more to lane 3.
            int l = MathUtils.clamp((int) (x / LANE), 0, 3);
            int row = -1;
            for (int i = 0; i < ROWS; i++) if (y >= rowY[i] && y < rowY[i] + rowH()) row = i;
            // A tap between rows or in the wrong lane ends the game; tapping an already tapped
            // tile in its lane does nothing.
            if (row < 0 || lane[row] != l) {
                gameOver();
                return;
            }
            if (!touched[row]) {
                touched[row] = true;
                score++;
            }
        }
        for (int i = 0; i < ROWS; i++) {
            rowY[i] -= speed * delta;
            // An untouched row ends the game as soon as its bottom passes 0, so only tapped rows
            // ever reach the recycling below.
            if (!touched[i] && rowY[i] < 0) {
                gameOver();
                return;
            }
            // A tapped row that has left the screen comes back on top of the others.
            if (rowY[i] + rowH() < 0) newRow(i, rowY[i] + ROWS * rowH());
        }
    }

    protected void drawGame() {
        batch.disableBlending();
        batch.draw(assets.tileBk, 0, 0);
        batch.enableBlending();
        for (int i = 0; i < ROWS; i++) {
            TextureRegion t = touched[i] ? assets.tileTouchedR : assets.tileUntouchedR;
            // Each tile is centred in its lane.
            batch.draw(t, lane[i] * LANE + (LANE - assets.w(t)) / 2, rowY[i]);
        }
    }

    protected TextureRegion scorePanel() {
        return assets.tileScoreR;
    }

    protected void disposeGame() {
        assets.loadTileGame(false);
    }
}
