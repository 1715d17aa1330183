/*
 * Drives JumpGame frame by frame through GameHarness on platforms the test lays by hand. It checks
 * that landings raise the score and the camera, that falling out ends the game with pay, that a
 * weak platform breaks and a coin platform pays, and that a press steers Moy sideways. open()
 * empties the generated platforms and resets Moy's position and speed, so each test's landings
 * depend only on the platforms added with add().
 */
package com.obrodor.moy2;

import static org.junit.Assert.*;

import org.junit.Test;

public class JumpGameTest {
    /** Opens the games row, moves to row 1 and taps the game's tile (5 = row 1, tile 1). */
    static JumpGame open(GameHarness h) {
        JumpGame g = h.openGame(h.room().jumpGame, 5);
        // Moy falls from (240, 200) onto the platforms the test lays, and none are added above.
        g.platforms.clear();
        g.nextY = 1e6f;
        g.mx = 240;
        g.my = 200;
        // Starting from rest makes the fall from y 200 onto a platform at y 40 the same in every
        // run.
        g.vy = 0;
        return g;
    }

    static void add(JumpGame g, float y, int index, boolean weak, boolean coin) {
        // Every platform sits at x 150, and Moy starts at x 240. The index is what a landing
        // scores, as the gate test shows: index 30 gives score 30.
        g.platforms.add(new JumpGame.Platform(150, y, index, weak, coin));
    }

    @Test
    public void climbingScoresAndFallingOutPays() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        int coins = h.room().coins;
        float fun = h.room().bars.fun;
        JumpGame g = open(h);
        // Four platforms 150 apart, at y 40, 190, 340 and 490 with indices 0 to 3. Eight seconds
        // are enough to reach the top one, so the score is 3.
        for (int i = 0; i < 4; i++) add(g, 40 + 150 * i, i, false, false);
        h.seconds(8);
        assertEquals(3, g.score);
        assertTrue(g.camY > 0);
        assertEquals(MiniGame.STATE_PLAYING, g.state);
        g.platforms.clear();
        // With nothing left to land on, Moy falls out. The loop stops as soon as the state leaves
        // PLAYING, and never runs more than 90 frames.
        for (int i = 0; i < 90 && g.state == MiniGame.STATE_PLAYING; i++) h.frame();
        h.assertPaidAndLeaves(g, 5, 3, coins, fun);
    }

    @Test
    public void weakPlatformBreaksAndCoinPays() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        JumpGame g = open(h);
        add(g, 40, 0, false, false);
        add(g, 190, 1, true, true);
        int coins = h.room().coins;
        h.seconds(5);
        // The coin was taken on the way up, the weak one broke under Moy, who bounces on 0 again.
        assertEquals(coins + 1, h.room().coins);
        assertEquals(1, g.score);
        assertEquals(1, g.platforms.size);
        assertEquals(MiniGame.STATE_PLAYING, g.state);
    }

    @Test
    public void steeringAndTheGate() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        JumpGame g = open(h);
        // Starting higher keeps Moy in the air through the 19 steering frames that follow.
        g.my = 600;
        h.press(400, 400);
        h.frames(9);
        assertTrue(g.mx > 340);
        // Moving the held press to x 50, left of Moy, pulls it back below x 250 within 10 frames.
        h.move(50, 400);
        h.frames(10);
        assertTrue(g.mx < 250);
        h.release();
        g.mx = 240;
        g.my = 200;
        // Resetting vy and camY with the position restores the starting state that open() sets.
        g.vy = g.camY = 0;
        add(g, 40, 30, false, false);
        h.seconds(1);
        // Platform 30 is past the gate: heaven.
        assertEquals(30, g.score);
        assertEquals(1, g.zone);
    }
}
