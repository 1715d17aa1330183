/*
 * Exercises the garden's pots by tapping fixed screen points, and advances game time by calling
 * simulateTime directly instead of waiting frames. Private arrays read by name (plantType,
 * plantNeed, plantProgress, timesNourished, plantLifetime) show what each pot holds, indexed by
 * pot. Pages hold three pots each, so pot 3 is the first pot of the second page.
 */
package com.obrodor.moy2;

import static com.obrodor.moy2.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The garden, tapped at its pots, tools and buttons; game minutes pass through simulateTime. */
public class GardenTest {
    GameHarness h;
    RenderGame r;
    Garden g;

    @Before
    public void start() throws Exception {
        h = new GameHarness().startNamed();
        r = h.room();
        g = r.garden;
        h.tap(10, 70); // menu 3
        h.tap(330, 70); // its right half: the garden
        assertTrue(g.active);
        assertTrue(r.miniGame);
    }

    int[] ints(String name) throws Exception {
        // This is the game's own array, so writing into it changes the pot's state.
        return (int[]) get(g, name);
    }

    void minutes(int n) {
        // One simulateTime(60) call stands for one minute, as these tests count time.
        for (int i = 0; i < n; i++) g.simulateTime(60);
    }

    /** Taps the first pot and then the tool over it, and waits for the tool to finish. */
    void tend() {
        h.tap(76, 213);
        h.tap(72, 507);
        // Five seconds, which is 150 frames, outlasts the tool's work.
        h.seconds(5);
    }

    @Test
    public void aSeedIsWateredAndFertilizedInTurnAndGrowsAfterADay() throws Exception {
        h.tap(76, 213); // empty pot: the seed owned from the start is offered
        // (240, 558) plants the offered seed and uses up the only one.
        h.tap(240, 558);
        assertEquals(0, r.shop.plantQuantity[0]);
        assertEquals(Garden.WATER, ints("plantNeed")[0]);
        for (int i = 0; i < 4; i++) {
            tend();
            // After an even-numbered tending the pot next wants fertilizer, and after an
            // odd-numbered one it wants water.
            assertEquals(i % 2 == 0 ? Garden.FERTILIZER : Garden.WATER, ints("plantNeed")[0]);
            minutes(60);
        }
        // 240 minutes have already passed, so this reaches ONE_DAY - 10 minutes after planting;
        // growth waits for the full day, which comes 20 minutes later.
        minutes(Garden.ONE_DAY - 250);
        assertEquals(1, ints("plantProgress")[0]);
        minutes(20);
        assertEquals(2, ints("plantProgress")[0]);
    }

    @Test
    public void tendingWaitsAnHourAndGrowingNeedsFourTimes() throws Exception {
        h.tap(76, 213);
        h.tap(76, 213); // the selected pot again also plants
        tend();
        tend(); // too soon: nothing
        assertEquals(Garden.FERTILIZER, ints("plantNeed")[0]);
        minutes(59);
        // The tending is still refused at 59 minutes; the one a minute later counts.
        tend();
        assertEquals(Garden.FERTILIZER, ints("plantNeed")[0]);
        minutes(1);
        tend();
        minutes(60);
        tend();
        // The pot was tended only at minutes 0, 60 and 120.
        minutes(2 * Garden.ONE_DAY); // three times tended: no growth
        assertEquals(1, ints("plantProgress")[0]);
        tend();
        minutes(1);
        // The fourth tending, made after the day has passed, grows the plant within a minute.
        assertEquals(2, ints("plantProgress")[0]);
    }

    @Test
    public void aDeadPlantIsDugUpForACoinAndItsPotStartsAfresh() throws Exception {
        // Two seeds, so one is left for replanting after the dig.
        r.shop.plantQuantity[0] = 2;
        h.tap(76, 213);
        h.tap(240, 558);
        // The plant is set up fully tended at progress 3 with one minute of lifetime left, and the
        // next minute takes it to 4.
        ints("plantProgress")[0] = 3;
        ints("timesNourished")[0] = 4;
        ((float[]) get(g, "plantLifetime"))[0] = Garden.ONE_DAY - 1;
        minutes(1);
        assertEquals(4, ints("plantProgress")[0]);
        minutes(Garden.ONE_DAY); // left dead for a day
        tend(); // the shovel
        // The shovel leaves the pot empty, with plantType -1.
        assertEquals(-1, ints("plantType")[0]);
        int coins = r.coins;
        h.tap(79, 320);
        // The test expects 100 more coins after the tap at (79, 320).
        assertEquals(coins + 100, r.coins);
        h.tap(76, 213); // the next seed there grows only after a day of its own
        h.tap(240, 558);
        for (int i = 0; i < 4; i++) {
            tend();
            minutes(60);
        }
        // Four tendings over 240 minutes give no growth, because the new plant starts its own day.
        assertEquals(1, ints("plantProgress")[0]);
    }

    @Test
    public void pagesHoldThreePotsEachAndWrap() throws Exception {
        // (430, 72) turns to the next page; 1.1 s lets the turn finish before the next tap.
        h.tap(430, 72);
        h.seconds(1.1f);
        h.tap(76, 213);
        h.tap(240, 558);
        assertEquals(0, ints("plantType")[3]); // page 2, first pot
        assertEquals(-1, ints("plantType")[0]);
        h.tap(50, 72);
        h.seconds(1.1f);
        h.tap(50, 72);
        h.seconds(1.1f);
        // From page 1, two turns back wrap around: 1 to 0, then 0 to 2.
        assertEquals(2, get(g, "page"));
        h.tap(430, 72);
        h.seconds(1.1f);
        // Turning forward from the last page wraps to page 0.
        assertEquals(0, get(g, "page"));
    }

    @Test
    public void theSeedShopShortcutReturnsToTheGarden() throws Exception {
        // (43, 688) is the seed-shop shortcut.
        h.tap(43, 688);
        assertFalse(g.active);
        assertEquals(Shop.SHOP_GARDEN, r.shop.category);
        h.tap(240, 564); // seed 1
        assertEquals(1, r.shop.plantQuantity[1]);
        // (440, 762) returns from the shop to the garden.
        h.tap(440, 762);
        assertTrue(g.active);
        assertTrue(r.miniGame);
        h.tap(76, 213);
        h.tap(348, 558); // the next seed
        h.tap(240, 558);
        assertEquals(1, ints("plantType")[0]);

        h.tap(43, 688); // the shop's return button leaves for the room
        h.tap(359, 762);
        h.seconds(1);
        h.tap(440, 762);
        // After the detour through (359, 762), the same (440, 762) tap ends in the room with the
        // garden, mini-game and shop all inactive.
        assertFalse(g.active);
        assertFalse(r.miniGame);
        assertFalse(r.shop.active);
    }
}
