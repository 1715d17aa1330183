/*
 * Drives the room through harness taps, drags and timed frames. The washing test taps the washer
 * on while the pet is dirty and checks skins and flags partway and after the cycles. The feeding
 * test buys foods out of id order and drags one onto the pet to check the hunger it adds.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WashAndFeedTest {

    @Test
    public void washingRunsItsThreeCyclesBeforeTheShirtComesBack() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        h.room().moy.dirty = true;
        h.tap(450, 70);
        h.tap(450, 70);
        h.tap(330, 70);
        assertTrue(h.room().dishwasherActive);
        // At 2.5 seconds the washer still shows its running skin and the shirt is still dirty. Six
        // more seconds, 8.5 in all, must cover all three cycles.
        h.seconds(2.5f);
        assertEquals("Anim_skin", h.room().washerSkel.getSkin().getName());
        assertTrue(h.room().moy.dirty);
        h.seconds(6);
        assertFalse(h.room().moy.dirty);
        assertFalse(h.room().dishwasherActive);
        assertEquals("Idle", h.room().washerSkel.getSkin().getName());
    }

    @Test
    public void foodBoughtOutOfIdOrderFeedsItsOwnValue() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        Shop shop = h.room().shop;
        // Item 6 is bought before item 0, so purchase order differs from id order.
        shop.buyConsumable(6, 0, shop.foodArray, shop.foodQuantity);
        shop.buyConsumable(0, 0, shop.foodArray, shop.foodQuantity);
        h.room().bars.hunger = 0.5f;
        h.press(99, 204);
        h.move(239, 358);
        h.frame();
        h.release();
        // Hunger should rise by item 6's own value from 0.5. The counts then show item 6 was used
        // up and item 0 kept.
        assertEquals(0.5f + Shop.FOOD_VALUE[6], h.room().bars.hunger, 0.01f);
        assertEquals(0, shop.foodQuantity[6]);
        assertEquals(1, shop.foodQuantity[0]);
    }
}
