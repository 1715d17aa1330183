/*
 * Drives the block-stacking game through the harness. The drop helper sets the crane's swing phase
 * directly and then taps, so the test fixes where a block falls instead of relying on timing. The
 * tests check scoring, the tower's growth, the landing rule and the shared pay-out at game over.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.math.MathUtils;
import org.junit.Test;

public class BlockGameTest {
    /** Drops a block when the crane is at the given swing phase and lets it fall. */
    static void drop(GameHarness h, BlockGame g, float phase) {
        g.phase = phase;
        h.tap(240, 400);
        // Two seconds is 60 frames, long enough for the block to settle before the next drop.
        h.seconds(2);
    }

    @Test
    public void landedBlocksScoreAndAMissEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        BlockGame g = h.openGame(r.blockGame, 0);
        assertFalse(g.falling);

        int coins = r.coins;
        // Fun is set to 0.5 so the pay-out check expects min(1, 0.5 + 2 * 0.05) = 0.6.
        r.bars.fun = 0.5f;
        drop(h, g, 0);
        drop(h, g, 0.2f);
        assertEquals(2, g.score);
        // The tower is one block longer than the score, so it starts with a block already in it.
        assertEquals(3, g.tower.size);
        assertEquals(MiniGame.STATE_PLAYING, g.state);
        // The crane at the far right: the block falls past the tower.
        g.phase = MathUtils.HALF_PI;
        h.tap(240, 400);
        // The wait is capped at 60 frames (2 s), so a block that never ends the game fails the
        // assertion instead of looping.
        for (int i = 0; i < 60 && g.state == MiniGame.STATE_PLAYING; i++) h.frame();
        h.assertPaidAndLeaves(g, 0, 2, coins, 0.5f);
    }

    @Test
    public void aBlockLandsOnlyWithItsCentreOverTheTop() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        BlockGame g = h.openGame(r.blockGame, 0);
        // Just inside the top block's edge: it lands, the view climbs a block, the crane speeds up.
        h.tap(240, 400);
        // This is set after the tap, so the released block's x sits blockW / 2 - 1 from the top
        // block's x, one unit inside the landing range.
        g.tower.set(0, g.blockX + g.blockW / 2 - 1);
        h.seconds(2);
        assertEquals(1, g.score);
        assertEquals(g.blockH, g.viewY, 1);
        assertEquals(BlockGame.SWING_START + BlockGame.SWING_STEP, g.swingSpeed, 1e-4);
        // Just outside: it falls off.
        h.tap(240, 400);
        g.tower.set(1, g.blockX - g.blockW / 2 - 1);
        h.seconds(2);
        assertEquals(1, g.score);
        assertEquals(MiniGame.STATE_OVER, g.state);
    }
}
