/*
 * Tests the trampoline minigame through the game harness. Taps are aimed at bottom buttons by
 * index, and frames run until the game sets the button it shows. The tests then check the score,
 * the bounce time, the game state and, through the harness, the payout.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrampolineGameTest {
    /** Taps button i at the bottom. */
    static void button(GameHarness h, int i) {
        // Buttons sit 120 pixels apart from x 60, so index 2 is tapped at (300, 70).
        h.tap(60 + i * 120, 70);
    }

    /** Plays until the bubble shows a button. */
    static int bubble(GameHarness h, TrampolineGame g) {
        while (g.shown < 0) h.frame();
        return g.shown;
    }

    @Test
    public void theShownButtonScoresAndNoneBeforeLandingEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        int coins = r.coins;
        float fun = r.bars.fun;
        TrampolineGame g = h.openGame(r.trampolineGame, 6);
        button(h, bubble(h, g));
        assertEquals(1, g.score);
        // Three seconds with no tap lets the next bounce land unanswered, which should end the
        // game.
        h.seconds(3);
        h.assertPaidAndLeaves(g, 6, 1, coins, fun);
    }

    @Test
    public void bouncesQuickenAndAWrongButtonEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        TrampolineGame g = h.openGame(r.trampolineGame, 6);
        // Before the bubble shows, a tap is no answer.
        button(h, 0);
        assertEquals(MiniGame.STATE_PLAYING, g.state);
        float t = g.bounceT;
        button(h, bubble(h, g));
        assertEquals(t * TrampolineGame.QUICKER, g.bounceT, 1e-4f);
        // Adding one modulo four always picks a different button, so 3 wraps to 0.
        button(h, (bubble(h, g) + 1) % 4);
        assertEquals(MiniGame.STATE_OVER, g.state);
        assertEquals(1, g.score);
    }
}
