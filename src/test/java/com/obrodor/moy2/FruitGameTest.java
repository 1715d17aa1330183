/*
 * Slices the fruit game's pieces by dragging through them, with automatic throws delayed and the
 * piece list emptied so only the test's pieces exist. The tests check combo scoring, a sliced
 * stone costing a life, a dropped fruit costing one, and the game ending when no lives are left.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;

import java.util.Random;
import org.junit.Test;

public class FruitGameTest {
    /** Opens the game by its tile in the games menu and taps the instructions away. */
    static FruitGame start(GameHarness h) {
        FruitGame f = h.openGame(h.room().fruitGame, 2);
        f.throwT = 1000;
        f.pieces.clear();
        return f;
    }

    @Test
    public void comboDragScoresAndTheLastLifeEndsTheGame() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        int coins = r.coins;
        FruitGame f = start(h);
        // Fruits stand still at y 400 at x 100, 240 and 380, with types 0, 1 and 2 (x / 140).
        for (int x = 100; x <= 380; x += 140) f.pieces.add(new FruitGame.Piece(x / 140, x, 400, 0, 0));
        // One drag through three fruits: 1 + 1 + 1 and the combo's 2.
        h.press(20, 400);
        // The finger steps 90 units each frame (110, 200, 290, 380, 470), so each fruit is crossed
        // between two frames.
        for (int x = 110; x <= 470; x += 90) {
            h.move(x, 400);
            h.frame();
        }
        h.release();
        assertEquals(5, f.score);
        h.seconds(1);
        // The drag cost no life, so all three remain.
        assertEquals(3, f.lives);

        f.lives = 1;
        float fun = r.bars.fun;
        // The piece is created below the screen and falling, so the next frame counts it as
        // dropped and takes the last life.
        f.pieces.add(new FruitGame.Piece(0, 240, -200, 0, -10));
        h.frame();
        h.assertPaidAndLeaves(f, 2, 5, coins, fun);
    }

    @Test
    public void stonesAndDroppedFruitCostLives() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        FruitGame f = start(h);
        // A sliced stone costs a life and scores nothing.
        f.pieces.add(new FruitGame.Piece(FruitGame.STONE, 240, 400, 0, 0));
        h.press(100, 400);
        h.move(380, 400);
        h.frame();
        h.release();
        assertEquals(2, f.lives);
        assertEquals(0, f.score);
        // A stone falling back is harmless, a fruit is not.
        f.pieces.add(new FruitGame.Piece(FruitGame.STONE, 100, -200, 0, -10));
        f.pieces.add(new FruitGame.Piece(3, 380, -200, 0, -10));
        h.frame();
        assertEquals(1, f.lives);
        // Left alone, the thrown fruit fall back until no life is left.
        f.gen = new Random(1);
        f.throwT = 0;
        h.seconds(20);
        assertEquals(MiniGame.STATE_OVER, f.state);
        assertEquals(0, f.lives);
    }
}
