/*
 * Kicks the football by pulling back from the ball and releasing, with the goal held still and
 * centred so a straight pull aims at it. The tests check goals, the goal speeding up after a
 * score, a miss off the side, the spikes, and pulls too short to launch or to reach.
 */
package com.obrodor.moy2;

import static org.junit.Assert.*;

import org.junit.Test;

public class FootballGameTest {
    /** Pulls back from the ball to (x, y) and lets go. */
    static void kick(GameHarness h, float x, float y) {
        // The ball sits at (240, 150); the finger moves away from it, and one frame sees the pull
        // before the release.
        h.press(240, 150);
        h.move(x, y);
        h.frame();
        h.release();
    }

    /** Opens the games row in the room and taps the game's tile (3, row 0). */
    static FootballGame open(GameHarness h) {
        FootballGame g = h.openGame(h.room().fotballGame, 3);
        g.goalSpeed = 0;
        // goalSpeed 0 keeps the goal from moving, and 240 is the ball's x.
        g.goalX = 240;
        return g;
    }

    @Test
    public void goalScoresAndAMissPaysOut() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        int coins = h.room().coins;
        float fun = h.room().bars.fun;
        FootballGame g = open(h);
        // A 200-unit pull straight down, which scores against the still goal.
        kick(h, 240, -50);
        h.seconds(2);
        assertEquals(1, g.score);
        assertEquals(MiniGame.STATE_PLAYING, g.state);
        // Far to the side: the ball leaves the screen.
        kick(h, 440, 0);
        h.frames(15);
        h.assertPaidAndLeaves(g, 3, 1, coins, fun);
    }

    @Test
    public void goalSpeedsUpAndSpikesOrShortKickEnd() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        FootballGame g = open(h);
        AssetLoader a = h.room().assetLoader;
        g.goalSpeed = FootballGame.START_SPEED;
        kick(h, 240, -50);
        h.seconds(2);
        assertEquals(1, g.score);
        assertEquals(FootballGame.START_SPEED + FootballGame.SPEED_UP, g.goalSpeed, 0.01f);
        float x = g.goalX;
        h.frames(3);
        assertNotEquals(x, g.goalX, 0.01f);

        // A tiny pull is taken back, not kicked.
        kick(h, 240, 140);
        assertFalse(g.flying);
        // The left post right over the ball: the spikes end it.
        g.goalSpeed = 0;
        // The offset is taken from the loaded regions' widths, so it follows the art.
        g.goalX = 240 + a.w(a.fotballGoalR) / 2 - a.w(a.fotballSpikesR) / 2;
        kick(h, 240, -50);
        h.seconds(2);
        assertEquals(MiniGame.STATE_OVER, g.state);

        // A weak kick falls short.
        g.reset();
        g.state = MiniGame.STATE_PLAYING;
        g.goalSpeed = 0;
        // A 50-unit pull launches the ball, but it lands short of the goal.
        kick(h, 240, 100);
        assertTrue(g.flying);
        h.seconds(2);
        assertEquals(MiniGame.STATE_OVER, g.state);
        assertEquals(0, g.score);
    }
}
