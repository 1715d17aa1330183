/*
 * Checks StatusBars over game minutes and minutes away. Private minute counters are set by
 * reflection to one short of their tick, and the minute clock t is pushed to its end so that three
 * frames cross it. restart() models time away: it pauses, which saves, moves initiate_time in
 * prefs back by some minutes and starts a new harness on the same prefs directory, which counts
 * the missed minutes. Further tests cover the age stages and the progress restored after a
 * restart.
 */
package com.obrodor.moy2;

import static com.obrodor.moy2.GameHarness.get;
import static com.obrodor.moy2.GameHarness.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The stats over game minutes and minutes away, ageing, dirt, and progress kept between starts. */
public class StatsTest {

    /** Saves as the game does when it goes away, and starts it again minutes later. */
    static GameHarness restart(GameHarness h, int minutesAway) {
        h.game.pause();
        // initiate_time is kept in whole minutes since the epoch, so subtracting minutesAway makes
        // the next start see that many minutes past. The flush writes it before the new harness
        // reads it.
        h.room().prefs.putLong("initiate_time", System.currentTimeMillis() / 60000 - minutesAway).flush();
        return new GameHarness(h.prefsDir).start();
    }

    @Test
    public void eachStatLosesAStepWhenItsTickOfMinutesIsFull() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        StatusBars b = h.room().bars;
        set(b, "mins_hunger", StatusBars.TICKS_HUNGER - 1);
        set(b, "mins_energy", StatusBars.TICKS_ENERGY - 1);
        set(b, "mins_fun", StatusBars.TICKS_FUN - 2);
        set(b, "mins_health", StatusBars.TICKS_HEALTH - 1);
        set(b, "mins_dirt", StatusBars.MINS_TO_GET_DIRTY - 1);
        b.hunger = 0.5f;
        b.energy = 0.5f;
        b.fun = 0.5f;
        b.health = 0.02f;
        // With 0.05 s left in the game minute, three frames are enough to cross it.
        b.t = 59.95f;
        h.frames(3); // a game minute ends
        // A tick takes 0.05. Health at 0.02 stops at 0.
        assertEquals(0.45f, b.hunger, 1e-4);
        assertEquals(0.45f, b.energy, 1e-4);
        assertEquals(0.5f, b.fun, 1e-4); // a minute short of its tick
        assertEquals(0, b.health, 0); // never below empty
        assertTrue(h.room().moy.dirty);
    }

    @Test
    public void minutesAwayCountOnTheNextStart() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        assertFalse(h.room().moy.dirty);
        StatusBars b = restart(h, 90).room().bars;
        // 90 minutes: 5 hunger ticks, 3 of energy, 4 of fun and 3 of health, from the first values
        assertEquals(0.65f - 0.25f, b.hunger, 1e-4);
        assertEquals(0.7f - 0.15f, b.energy, 1e-4);
        assertEquals(0.3f - 0.2f, b.fun, 1e-4);
        assertEquals(0.6f - 0.15f, b.health, 1e-4);
        // The minutes away count toward mins_age, to within one minute.
        assertEquals(90, b.mins_age, 1);
        assertTrue(b.game.moy.dirty);
    }

    @Test
    public void thePetAgesAtTheEndOfEachStageUntilOld() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        h = restart(h, (int) StatusBars.MINS_TO_AGE[0]);
        RenderGame r = h.room();
        // Time away of MINS_TO_AGE[0] ends the first stage. mins_age restarts at 0, and hunger has
        // run down to 0 over that time.
        assertEquals(RenderGame.AGE_TEEN, r.age);
        assertEquals(0, r.bars.mins_age);
        assertEquals(0, r.bars.hunger, 0);
        // One minute short of the next stage; the end of the minute makes the pet adult and saves
        // the age in prefs at once.
        r.bars.mins_age = (int) StatusBars.MINS_TO_AGE[1] - 1;
        r.bars.t = 59.95f;
        h.frames(3);
        assertEquals(RenderGame.AGE_ADULT, r.age);
        assertEquals(RenderGame.AGE_ADULT, r.prefs.getInteger("age"));
        r.age = RenderGame.AGE_OLD;
        // Once old, no count of minutes changes the age.
        r.bars.mins_age = 1000000;
        r.bars.t = 59.95f;
        h.frames(3);
        assertEquals(RenderGame.AGE_OLD, r.age);
    }

    @Test
    public void progressIsSavedWhenPausedAndRestoredOnTheNextStart() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        RenderGame r = h.room();
        h.tap(10, 70); // plant the first seed in the garden
        h.tap(330, 70);
        h.tap(76, 213);
        h.tap(240, 558);
        h.tap(440, 762);
        r.coins = 777;
        r.hat = 2;
        r.hatColor = 4;
        r.shirt = 9;
        r.pupils = 6;
        r.body = 3;
        r.floor = 1;
        r.wall = 2;
        r.age = 2;
        r.lightOn = r.soundOn = r.musicOn = r.notificationsOn = false;
        r.moy.dirty = true;
        r.shop.foodArray[0] = 5;
        r.shop.foodQuantity[5] = 3;
        r.shop.soundArray[0] = 4;
        r.bars.hunger = 0.33f;
        r.bars.fun = 0.9f;

        RenderGame n = restart(h, 0).room();
        assertEquals(777, n.coins);
        assertEquals(2, n.hat);
        assertEquals(4, n.hatColor);
        assertEquals(9, n.shirt);
        // glasses was never set, so it comes back as -1.
        assertEquals(-1, n.glasses);
        assertEquals(6, n.pupils);
        assertEquals(3, n.body);
        assertEquals(1, n.floor);
        assertEquals(2, n.wall);
        assertEquals(2, n.age);
        assertFalse(n.lightOn || n.soundOn || n.musicOn || n.notificationsOn);
        assertTrue(n.moy.dirty);
        assertEquals(5, n.shop.foodArray[0]);
        assertEquals(3, n.shop.foodQuantity[5]);
        assertEquals(4, n.shop.soundArray[0]);
        // Planting used up the seed, and the garden's first plot keeps plant type 0.
        assertEquals(0, n.shop.plantQuantity[0]);
        assertEquals(0.33f, n.bars.hunger, 1e-4);
        assertEquals(0.9f, n.bars.fun, 1e-4);
        assertEquals(0, ((int[]) get(n.garden, "plantType"))[0]);
        assertEquals("Moy", n.name);
    }
}
