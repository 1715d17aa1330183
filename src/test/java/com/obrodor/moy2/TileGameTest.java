/*
 * Plays TileGame by tapping the lane of the lowest untouched row. It checks that right taps score
 * and raise the speed by SPEED_STEP, and that a row passing untouched or a tap in a wrong lane
 * ends the game, with pay checked through assertPaidAndLeaves.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TileGameTest {
    /** The lowest untouched row. */
    static int next(TileGame g) {
        int n = -1;
        // Picks the untouched row with the smallest rowY; returns -1 when all rows are touched.
        for (int i = 0; i < TileGame.ROWS; i++) if (!g.touched[i] && (n < 0 || g.rowY[i] < g.rowY[n])) n = i;
        return n;
    }

    static void tapTile(GameHarness h, TileGame g, int row, int lane) {
        // Lanes are LANE wide from x 0 and each is tapped 60 in from its left edge; y is the
        // middle of the row.
        h.tap(lane * TileGame.LANE + 60, g.rowY[row] + g.rowH() / 2);
    }

    @Test
    public void rightTilesScoreAndAMissedTileEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        TileGame g = h.openGame(r.tileGame, 9);

        for (int i = 0; i < 6; i++) {
            int n = next(g);
            while (g.rowY[n] > 500) h.frame();
            tapTile(h, g, n, g.lane[n]);
            assertTrue(g.touched[n]);
        }
        assertEquals(MiniGame.STATE_PLAYING, g.state);
        assertEquals(6, g.score);

        int coins = r.coins;
        float fun = r.bars.fun;
        int n = next(g);
        while (g.state == MiniGame.STATE_PLAYING) h.frame();
        // The game ended when the missed row reached y 0, within about one frame's travel, speed /
        // 30.
        assertEquals(0, g.rowY[n], g.speed / 30);
        h.assertPaidAndLeaves(g, 9, 6, coins, fun);
    }

    @Test
    public void theSpeedRisesAndAnEmptyLaneEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        TileGame g = h.openGame(r.tileGame, 9);
        assertEquals(TileGame.START_SPEED, g.speed, 1e-4);
        int n = next(g);
        tapTile(h, g, n, g.lane[n]);
        assertEquals(TileGame.START_SPEED + TileGame.SPEED_STEP, g.speed, 1e-4);
        // The next row, in a lane beside its tile.
        n = next(g);
        // (lane + 1) % 4 is always a different one of the four lanes.
        tapTile(h, g, n, (g.lane[n] + 1) % 4);
        assertEquals(MiniGame.STATE_OVER, g.state);
        assertEquals(1, g.score);
    }
}
