/*
 * Drives the shop through taps on a 3 by 3 grid of slots and on fixed buttons. It checks buying
 * with coins and equipping, taking an item off, page turning with wrap, colour variants, food that
 * can be bought again against sounds bought only once, floor and wall, and the wardrobe icons.
 * Each test starts a new harness and sets r.coins to what its purchases need, so the coin checks
 * show exact costs.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The shop, tapped at its slot rectangles and button circles. */
public class ShopTest {
    /**
     * Slot i is tapped at X[i % 3], Y[i / 3]; slot 5, for example, is at (392, 363).
     */
    static final float[] X = {84, 240, 392}, Y = {564, 363, 152};
    GameHarness h;
    RenderGame r;
    Shop shop;

    @Before
    public void start() throws Exception {
        h = new GameHarness().startNamed();
        r = h.room();
        shop = r.shop;
    }

    /** Taps one of the nine slots of the page shown. */
    void slot(int i) {
        h.tap(X[i % 3], Y[i / 3]);
    }

    /** Opens the wallet's shop and a category from its main page, waiting out the slide. */
    void open(int category) {
        // The wallet tap opens the main page, whose slot index equals the category constant. The
        // second after it waits out the slide.
        h.tap(434, 503);
        slot(category);
        h.seconds(1);
    }

    @Test
    public void walletOpensTheShopWhereCoinsBuyAndEquipAnItem() {
        r.coins = 1000;
        h.tap(434, 503);
        assertTrue(shop.active);
        assertEquals(Shop.SHOP_MAIN, shop.category);
        slot(Shop.SHOP_EYES);
        h.seconds(1);
        assertEquals(Shop.SHOP_EYES, shop.category);
        slot(6);
        // A purchase takes EYES_COST[6] and equips the pupils at once.
        assertEquals(1000 - Shop.EYES_COST[6], r.coins);
        assertEquals(6, r.pupils);
        h.tap(440, 762);
        assertFalse(shop.active);
    }

    @Test
    public void itemsNeedTheirPriceInCoinsAndOwnedOnesAreFree() {
        r.coins = Shop.EYES_COST[6] - 1;
        open(Shop.SHOP_EYES);
        slot(6);
        // One coin short, nothing changes. With the exact price the item is bought and coins drop
        // to 0, and the owned item is then put back on for free.
        assertEquals(0, r.pupils);
        assertEquals(Shop.EYES_COST[6] - 1, r.coins);
        r.coins++;
        slot(6);
        assertEquals(6, r.pupils);
        assertEquals(0, r.coins);
        slot(0); // owned from the start
        assertEquals(0, r.pupils);
        slot(6);
        assertEquals(6, r.pupils);
        assertEquals(0, r.coins);
    }

    @Test
    public void pagesTurnBothWaysAndWrap() {
        r.coins = 10000;
        open(Shop.SHOP_SHIRT);
        h.tap(337, 678);
        slot(0); // page 2 begins at shirt 9
        assertEquals(9, r.shirt);
        h.tap(144, 678);
        h.tap(144, 678); // before page 1 comes the last, page 5
        slot(0);
        // The last page starts at shirt 36, four pages of nine after shirt 0.
        assertEquals(36, r.shirt);
        h.tap(337, 678); // after the last comes page 1 again
        slot(0);
        assertEquals(0, r.shirt);
        // This button returns to the category list after the slide.
        h.tap(359, 762); // back to the categories
        h.seconds(1);
        assertEquals(Shop.SHOP_MAIN, shop.category);
    }

    @Test
    public void anOwnedItemIsTakenOffAndPutOnByTappingIt() {
        r.coins = Shop.GLASSES_COST[0];
        open(Shop.SHOP_GLASSES);
        slot(0);
        assertEquals(0, r.glasses);
        slot(0);
        // A glasses value of -1 means none are worn; the item stays owned, since the next tap puts
        // it on for free.
        assertEquals(-1, r.glasses);
        slot(0);
        assertEquals(0, r.glasses);
        assertEquals(0, r.coins);
    }

    @Test
    public void colouredItemsAreBoughtAndWornPerColour() {
        r.coins = 1000;
        open(Shop.SHOP_HAT);
        slot(2); // hat 2 comes in colours
        h.seconds(1);
        // Slots on the colour page choose the colour, so slot 4 is colour 4.
        assertEquals(Shop.SHOP_COLOR, shop.category);
        slot(4);
        assertEquals(2, r.hat);
        assertEquals(4, r.hatColor);
        assertEquals(1000 - Shop.HAT_COST[2], r.coins);
        slot(4); // the worn colour again takes it off
        assertEquals(-1, r.hat);
        slot(4); // owned: free
        assertEquals(4, r.hatColor);
        slot(5); // another colour is bought anew
        // Each colour is a separate purchase at HAT_COST[2], so two colours cost twice that.
        assertEquals(1000 - 2 * Shop.HAT_COST[2], r.coins);
        h.tap(359, 762);
        h.seconds(1);
        // Back from the colour page returns to the hat category, not to the main page.
        assertEquals(Shop.SHOP_HAT, shop.category);
    }

    @Test
    public void foodIsBoughtAgainAndAgainButEachSoundOnce() {
        r.coins = 1000;
        open(Shop.SHOP_FOOD);
        slot(2);
        slot(2);
        slot(5);
        assertEquals(2, shop.foodArray[0]);
        assertEquals(5, shop.foodArray[1]);
        assertEquals(2, shop.foodQuantity[2]);
        // foodArray lists the kinds in order of first purchase, and foodQuantity counts repeats.
        // The coins drop by 2 × FOOD_COST[2] + FOOD_COST[5].
        assertEquals(1000 - 2 * Shop.FOOD_COST[2] - Shop.FOOD_COST[5], r.coins);
        r.coins = 1000;
        h.tap(359, 762);
        h.seconds(1);
        slot(Shop.SHOP_SOUNDS);
        h.seconds(1);
        slot(4);
        slot(4);
        assertEquals(4, shop.soundArray[0]);
        // A second tap on an owned sound charges nothing and adds no entry, so soundArray[1] stays
        // -1.
        assertEquals(-1, shop.soundArray[1]);
        assertEquals(1000 - Shop.SOUND_COST[4], r.coins);
    }

    @Test
    public void interiorSetsTheFloorOrTheWall() {
        r.coins = 1000;
        open(Shop.SHOP_INTERIOR);
        slot(2);
        slot(3);
        assertEquals(1, r.floor);
        assertEquals(1, r.wall);
        // Slots 2 and 3 set floor 1 and wall 1, and together cost exactly 1000.
        assertEquals(0, r.coins);
        slot(0); // the first floor, owned
        h.tap(440, 762);
        // Tapping the owned first floor sets the floor back to 0 and leaves the wall as it was.
        assertEquals(0, r.floor);
        assertEquals(1, r.wall);
    }

    @Test
    public void wardrobeIconsOpenTheirCategories() {
        int[] icons = {5, 4, 3, 1, 2}; // drawn left to right at x 45, 142.5, 240, 337.5, 435
        float[] x = {45, 142.5f, 240, 337.5f, 435};
        h.tap(450, 70);
        for (int i = 0; i < 5; i++) {
            h.tap(x[i], 200);
            assertEquals(icons[i], shop.category);
            // Closes the shop before the next icon is tried.
            h.tap(440, 762);
        }
    }
}
