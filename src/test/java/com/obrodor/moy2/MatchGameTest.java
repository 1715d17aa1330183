/*
 * Plays MatchGame by tapping cell centres. It checks that a swap making a line scores, that the
 * clock ends the game with pay, that a swap making no line is undone, that a line of five leaves a
 * rainbow and that a rainbow clears every fruit of the kind it is swapped with. pattern() lays a
 * grid with no line, so each test sets only the cells it needs.
 */
package com.obrodor.moy2;

import static org.junit.Assert.*;

import java.util.Random;
import org.junit.Test;

public class MatchGameTest {
    static final int C = MatchGame.CELL;

    /** A grid with no line: each row and column steps through the kinds. */
    static void pattern(MatchGame g) {
        // The seeded Random makes the fruit that fall in after a clear the same in every run.
        // Clearing falling and drop stops any fall already under way.
        g.gen = new Random(1);
        g.falling = false;
        for (int c = 0; c < MatchGame.COLS; c++)
            for (int r = 0; r < MatchGame.ROWS; r++) {
                // Neighbours in a row differ by 1 and in a column by 2, so no three in a line
                // match. For example, row 0 reads 0 1 2 3 4 5 and column 0 reads 0 2 4 0 2 4.
                g.grid[c][r] = (c + 2 * r) % 6;
                g.drop[c][r] = 0;
            }
    }

    static void tapCell(GameHarness h, int c, int r) {
        // Cell (2, 1) is tapped at X0 + 2.5 cells and Y0 + 1.5 cells.
        h.tap(MatchGame.X0 + c * C + C / 2, MatchGame.Y0 + r * C + C / 2);
    }

    @Test
    public void lineScoresAndClockEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame room = h.room();
        MatchGame g = h.openInstructions(room.matchGame, 8);
        // The instructions show a full 60 s clock, and the tap at the screen's middle starts play.
        assertEquals(60, g.clock, 0);
        h.tap(240, 400);
        assertEquals(MiniGame.STATE_PLAYING, g.state);

        // Swapping (1,0) up makes 5 5 5 in row 0.
        pattern(g);
        g.grid[2][0] = g.grid[3][0] = g.grid[1][1] = 5;
        tapCell(h, 1, 0);
        // The first tap only selects column 1; the second tap, on the cell above, makes the swap.
        assertEquals(1, g.selC);
        tapCell(h, 1, 1);
        h.seconds(1);
        int score = g.score;
        assertTrue(score >= 3);
        assertTrue(g.clock < 59);

        int coins = room.coins;
        float fun = room.bars.fun;
        // With 0.05 s left, the clock runs out within the two frames.
        g.clock = 0.05f;
        h.frames(2);
        h.assertPaidAndLeaves(g, 8, score, coins, fun);
    }

    @Test
    public void swapBackRainbowAndKindClear() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        MatchGame g = h.openGame(h.room().matchGame, 8);

        // No line: the two fruits go back.
        pattern(g);
        tapCell(h, 0, 0);
        tapCell(h, 1, 0);
        h.seconds(1);
        assertEquals(0, g.score);
        // After a swap with no line, both cells hold their pattern values 0 and 1 again.
        assertEquals(0, g.grid[0][0]);
        assertEquals(1, g.grid[1][0]);

        // 3 3 _ 3 3 in row 0 and a 3 above the gap: a line of five leaves a rainbow where it was made.
        g.grid[0][0] = g.grid[1][0] = g.grid[3][0] = g.grid[4][0] = g.grid[2][1] = 3;
        tapCell(h, 2, 1);
        tapCell(h, 2, 0);
        h.seconds(1);
        assertTrue(g.score >= 5);
        assertEquals(MatchGame.RAINBOW, g.grid[2][0]);

        // The rainbow swapped with a 3 clears all the 3s and scores each one.
        pattern(g);
        g.grid[2][0] = MatchGame.RAINBOW;
        int threes = 0;
        // Counts the 3s on the whole grid before the swap; the score must rise by exactly that
        // count.
        for (int[] col : g.grid) for (int k : col) if (k == 3) threes++;
        int score = g.score;
        tapCell(h, 2, 0);
        tapCell(h, 3, 0);
        h.frames(6);
        for (int[] col : g.grid) for (int k : col) assertNotEquals(MatchGame.RAINBOW, k);
        assertEquals(threes, g.score - score);
    }
}
