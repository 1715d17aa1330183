/*
 * Plays the bug game by adding bugs at chosen points and tapping them, with automatic spawning
 * pushed far off so only the test's bugs exist. The tests check smacks, bites ending the game at
 * the fourth, and how the bugs' speed and spawn delay follow the score.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BugGameTest {
    /** Opens the game by its tile (row 1, first tile) and taps the instructions away. */
    static BugGame start(GameHarness h) {
        BugGame g = h.openGame(h.room().bugGame, 4);
        // spawnT counts down to the next spawn; 1000 keeps it from reaching zero during a test.
        g.spawnT = 1000;
        return g;
    }

    @Test
    public void smacksScoreAndTheLastBiteEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        int coins = r.coins;
        BugGame g = start(h);
        g.addBug(240, 700);
        h.tap(240, 700);
        g.addBug(100, 300);
        // A tap ten units off the bug's centre still smacks it.
        h.tap(110, 290);
        assertEquals(2, g.score);
        assertEquals(0, g.bugs.size);
        assertEquals(2, g.smacks.size);

        // One bite a bug, stage by stage; the fourth ends the game.
        g.addBug(240, 500);
        h.seconds(1);
        assertEquals(1, g.bites);
        // Fun is read just before the game-ending bites, because the pay-out check compares
        // against it.
        float fun = r.bars.fun;
        g.addBug(140, 400);
        g.addBug(340, 400);
        g.addBug(240, 300);
        h.seconds(1);
        h.assertPaidAndLeaves(g, 4, 2, coins, fun);
    }

    @Test
    public void bugsComeFasterAndOftenerAsTheScoreRises() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        BugGame g = start(h);
        BugGame.Bug b = g.addBug(240, 700);
        h.seconds(1);
        // At score 0 a bug moves 50 units in 1 s; at score 20 it moves 130 (650 to 520).
        assertEquals(650, b.y, 1);
        g.score = 20;
        h.seconds(1);
        assertEquals(520, b.y, 1);
        // A tap beside the bug misses it.
        h.tap(300, 515);
        assertEquals(20, g.score);
        assertEquals(1, g.bugs.size);
        // The next bug comes after 1 s instead of 2.
        g.spawnT = 0;
        h.frame();
        assertEquals(2, g.bugs.size);
        assertEquals(1, g.spawnT, 1e-4f);
    }
}
