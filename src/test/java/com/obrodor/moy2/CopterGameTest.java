/*
 * Flies the copter game with a small controller inside the test and checks scoring, the smoke
 * emitter's position, and the three ways a run ends: ground, ceiling and pole. A seeded Random and
 * fixed gap heights make the run repeatable, so the expected score of 3 after 200 frames holds.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import java.util.Arrays;
import java.util.Random;
import org.junit.Test;

public class CopterGameTest {
    @Test
    public void passedPolesScoreAndTheGroundEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        CopterGame g = h.openGame(r.copterGame, 7);
        g.gen = new Random(1);
        Arrays.fill(g.gapY, 300);

        // Hold while below the middle of the next gap (looking a little ahead), let go above it.
        for (int i = 0; i < 200; i++) {
            int next = 0;
            // Picks the unpassed pole with the smallest x; a passed pole at next is swapped for
            // any later index.
            for (int k = 1; k < 3; k++) if (g.passed[next] || !g.passed[k] && g.poleX[k] < g.poleX[next]) next = k;
            // The controller looks 0.2 s ahead along the current velocity, so it lets go before
            // overshooting the gap's middle.
            boolean up = g.copterY + 47 + g.copterV * 0.2f < g.gapY[next] + CopterGame.GAP / 2;
            // It presses only when the wanted state changes, so justTouched is set once per press,
            // as with a real touch.
            if (up && !h.input.touched) h.press(240, 400);
            else if (!up && h.input.touched) h.release();
            else h.frame();
        }
        assertEquals(MiniGame.STATE_PLAYING, g.state);
        assertEquals(3, g.score);
        ParticleEmitter smoke = r.particles.smoke.getEmitters().first();
        assertEquals(CopterGame.COPTER_X + 10, smoke.getX(), 1e-3);

        int coins = r.coins;
        float fun = r.bars.fun;
        // The poles are moved far off screen so nothing can be hit while the copter drops to the
        // ground.
        Arrays.fill(g.poleX, 2000);
        h.release();
        for (int i = 0; i < 60 && g.state == MiniGame.STATE_PLAYING; i++) h.frame();
        assertTrue(g.copterY < g.groundTop());
        // Once the game is over, the smoke emitter is parked at x -999.
        assertEquals(-999, smoke.getX(), 1e-3);
        h.assertPaidAndLeaves(g, 7, 3, coins, fun);
    }

    @Test
    public void theCeilingAndAPoleEndTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        CopterGame g = h.openGame(r.copterGame, 7);
        h.press(240, 400);
        h.seconds(3);
        assertEquals(MiniGame.STATE_OVER, g.state);
        assertTrue(g.copterY + 95 > g.ceiling());

        h.release();
        // Game 7 is reopened without the menu, and the tap then starts play.
        r.loadGame(7);
        h.tap(240, 400);
        // The bottom pole of the first pair stands in front of the copter.
        g.poleX[0] = CopterGame.COPTER_X + 95;
        // With gapY 40 above copterY the copter is below the gap; play survives one frame and ends
        // within two more.
        g.gapY[0] = g.copterY + 40;
        h.frame();
        assertEquals(MiniGame.STATE_PLAYING, g.state);
        h.frames(2);
        assertEquals(MiniGame.STATE_OVER, g.state);
        assertEquals(0, g.score);
    }
}
