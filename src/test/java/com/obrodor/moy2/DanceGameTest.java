/*
 * Plays the dance game's show-and-repeat rounds by tapping the four arrow buttons, with the move
 * sequence overwritten so the right answers are known. The tests check that a full correct repeat
 * scores and adds a move, and that a wrong arrow ends the game.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DanceGameTest {
    /** Taps arrow button i (left, up, down, right) at the bottom. */
    static void arrow(GameHarness h, int i) {
        // The buttons are 120 units apart starting at x 60: 60, 180, 300 and 420.
        h.tap(60 + i * 120, 100);
    }

    @Test
    public void aRightSequenceScoresAndAWrongArrowEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        int coins = r.coins;
        float fun = r.bars.fun;
        DanceGame g = h.openGame(r.danceGame, 1);
        g.moves.set(0, 2);
        h.seconds(2);
        arrow(h, 2);
        assertEquals(1, g.score);
        assertEquals(2, g.moves.size);
        g.moves.set(1, 0);
        // Three seconds covers the show of the sequence, which now has two moves.
        h.seconds(3);
        arrow(h, 2);
        // The second move was set to 0, so 3 is wrong and ends the game with score 1.
        arrow(h, 3);
        h.assertPaidAndLeaves(g, 1, 1, coins, fun);
    }

    @Test
    public void theShowIgnoresTapsAndOnlyTheWholeSequenceScores() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        DanceGame g = h.openGame(r.danceGame, 1);
        g.moves.clear();
        g.moves.addAll(1, 1, 3);
        h.seconds(1.2f);
        // Moy dances the first move: its pose and arrow are lit, and a tap now does not count.
        assertEquals(1, g.lit);
        arrow(h, 3);
        // The tap during the show leaves the score alone, and the show goes on.
        assertTrue(g.showing);
        h.seconds(2);
        assertFalse(g.showing);
        arrow(h, 1);
        arrow(h, 1);
        assertEquals(0, g.score);
        arrow(h, 3);
        assertEquals(1, g.score);
        assertEquals(4, g.moves.size);
        assertEquals(MiniGame.STATE_PLAYING, g.state);
    }
}
