/*
 * Exercises the room screen through taps, drags and frames of GameHarness. It covers feeding, pet
 * sounds, jumping, the light and energy, menu arrows with their interstitial cooldown, the
 * settings panel, the screenshot, the rate and like reward, and the video ad reward. start()
 * builds a new harness and room before each test, so tests share no state. Fields are written
 * directly to reach states such as owned food, a mocked sound or a ready ad.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The room's own jobs, tapped at the room's rectangles and circles. */
public class RoomTest {
    GameHarness h;
    RenderGame r;

    @Before
    public void start() throws Exception {
        h = new GameHarness().startNamed();
        r = h.room();
    }

    void drag(float x, float y) {
        // drag presses the first item tile, moves to the target and renders one frame so the room
        // sees where the press is before the release.
        h.press(99, 204); // the first tile of the items row
        h.move(x, y);
        h.frame();
        h.release();
    }

    @Test
    public void foodIsEatenOnlyWhenDroppedOnTheMouthWhileHungry() {
        h.tap(99, 204); // no food yet: the tile opens the food shop
        assertTrue(r.shop.active);
        assertEquals(Shop.SHOP_FOOD, r.shop.category);
        // Closes the shop, as the same tap does in ShopTest.
        h.tap(440, 762);
        r.shop.foodArray[0] = 9; // a drink, two of them
        r.shop.foodQuantity[9] = 2;
        r.bars.hunger = 0.5f;

        drag(240, 600); // dropped away from the mouth: it flies back to its tile
        h.seconds(1);
        assertEquals(0.5f, r.bars.hunger, 1e-4);
        // After a second of flying, the food is back at its tile's x 99, within half a pixel.
        assertEquals(99, r.food.x, 0.5f);
        assertFalse(r.moy.eating);

        drag(239, 358);
        // Dropped on the mouth, the drink adds FOOD_VALUE[9] to hunger and uses one of the two.
        assertEquals(0.5f + Shop.FOOD_VALUE[9], r.bars.hunger, 1e-4);
        assertEquals(1, r.shop.foodQuantity[9]);
        assertTrue(r.moy.eating);

        r.bars.hunger = 1; // full: not eaten
        drag(239, 358);
        assertEquals(1, r.shop.foodQuantity[9]);
        r.bars.hunger = 0.5f;
        r.shop.foodQuantity[9] = 0; // none left: nothing to pick up
        h.press(99, 204);
        // A movingFood of -1 means nothing was picked up.
        assertEquals(-1, r.movingFood);
    }

    @Test
    public void petSoundsPlayOrAskToTurnTheSoundOn() {
        h.tap(10, 70); // left arrow: menu 3, sounds
        assertEquals(RenderGame.ITEM_SOUNDS, r.activeItem);
        h.tap(99, 204); // no sound yet: the sound shop
        assertEquals(Shop.SHOP_SOUNDS, r.shop.category);
        h.tap(440, 762);
        r.shop.soundArray[0] = 3;
        Sound sound = mock(Sound.class);
        // A mocked Sound lets verify check that the tap played it.
        r.assetLoader.moySound[3] = sound;
        h.tap(99, 204);
        verify(sound).play();
        assertTrue(r.moy.eating);

        // Four seconds let the eating started by the first sound end, so the false that follows
        // comes from the muted tap.
        h.seconds(4);
        r.soundOn = false;
        h.tap(99, 204);
        assertFalse(r.moy.eating);
        assertEquals(r.lang.enable_sound, h.com.confirmText);
        h.com.confirm.yes();
        assertTrue(r.soundOn);
    }

    @Test
    public void tappingThePetMakesItJumpAndLand() {
        h.tap(240, 450);
        assertTrue(r.moy.jumping);
        h.seconds(3);
        assertFalse(r.moy.jumping);
    }

    @Test
    public void inTheDarkEnergyRefillsAndTheNextTapOnlyTurnsTheLightOn() {
        h.tap(450, 70); // menu 1: wardrobe and light
        h.tap(330, 70);
        assertFalse(r.lightOn);
        r.bars.energy = 0.2f;
        // Two seconds at 1/20 a second raises energy from 0.2 to 0.3.
        h.seconds(2); // 1/20 a second
        assertEquals(0.3f, r.bars.energy, 0.005f);
        h.tap(240, 450);
        assertTrue(r.lightOn);
        assertFalse(r.moy.jumping);
        r.bars.energy = 0.2f;
        // With the light back on, a second passes without energy changing.
        h.seconds(1);
        assertEquals(0.2f, r.bars.energy, 1e-4);
    }

    @Test
    public void menuArrowsWrapAndShowOneInterstitialPerCooldown() {
        h.tap(10, 70);
        assertEquals(3, r.activeMenu);
        h.tap(450, 70);
        assertEquals(0, r.activeMenu);
        assertEquals(RenderGame.ITEM_FOOD, r.activeItem);
        assertEquals(0, h.com.interstitials); // none in the first 50 s
        // With 0.05 s left, the cooldown runs out within two frames, so the next arrow tap may
        // show an interstitial.
        r.adTimer = 0.05f;
        h.frames(2);
        h.tap(450, 70);
        assertEquals(RenderGame.ITEM_WARDROBE, r.activeItem);
        h.tap(450, 70);
        assertEquals(RenderGame.ITEM_MEDICINE, r.activeItem);
        h.tap(10, 70);
        assertEquals(1, r.activeMenu);
        // Only one of the three arrow taps after the timer ran out showed an interstitial, and the
        // timer restarted within a second of ADS_CD.
        assertEquals(1, h.com.interstitials);
        assertEquals(RenderGame.ADS_CD, r.adTimer, 1);
        r.adTimer = 0.05f;
        h.frames(2);
        h.tap(10, 70);
        assertEquals(2, h.com.interstitials);
    }

    @Test
    public void settingsToggleOnceFadedInAndCloseAgain() {
        h.game.pause(); // going away sets a reminder while notifications are on
        assertEquals(1, h.com.notifications.size());
        h.tap(434, 423);
        h.tap(350, 510); // still fading in
        assertTrue(r.musicOn);
        // After a second the panel has faded in, and taps toggle the settings.
        h.seconds(1);
        h.tap(350, 510);
        h.tap(350, 390);
        h.tap(350, 272);
        assertFalse(r.musicOn);
        assertFalse(r.soundOn);
        assertFalse(r.notificationsOn);
        h.tap(350, 510);
        // The toggle at y 510 is music, which this tap turns back on.
        assertTrue(r.musicOn);
        h.game.pause(); // but not with them off
        assertEquals(1, h.com.notifications.size());
        h.tap(393, 603);
        h.seconds(1.5f);
        h.tap(240, 450); // the room takes taps again
        // After 1.5 s the settings have closed, and a tap on the pet makes it jump.
        assertTrue(r.moy.jumping);
    }

    @Test
    public void cameraWritesTheScreenshotAndItsSmallCopy() {
        File png = Gdx.files.external("moy2_pet/moy2_hd.png").file();
        File jpg = new File(png.getParentFile(), "moy2.jpg");
        // Both files are deleted first, so lengths above zero prove this tap wrote them; takingPic
        // is already false when the tap returns.
        png.delete();
        jpg.delete();
        h.tap(434, 588);
        assertTrue(png.length() > 0);
        assertTrue(jpg.length() > 0);
        assertFalse(r.takingPic);
    }

    @Test
    public void rateThenLikeGivesThreeHundredCoins() {
        List<String> urls = h.com.urls;
        int coins = r.coins;
        h.tap(434, 336);
        assertTrue(urls.get(0).startsWith("market://"));
        h.tap(434, 336);
        assertEquals(r.lang.like_fb, h.com.confirmText);
        // Each tap on the button alternates between opening a store rating page and asking to
        // like. Answering no keeps the alternation going, as the second store page shows.
        h.com.confirm.no(); // the rate button comes back
        h.tap(434, 336);
        assertEquals(2, urls.size());
        h.tap(434, 336);
        h.com.confirm.yes();
        assertEquals(coins + 300, r.coins);
        // Yes pays 300 at once and saves the new balance in prefs under coins.
        assertEquals(coins + 300, r.prefs.getInteger("coins"));
        assertTrue(urls.get(2).startsWith("https://"));
        h.tap(434, 336); // liked: rating from then on
        assertTrue(urls.get(3).startsWith("market://"));
    }

    @Test
    public void watchedVideoAdPaysFortyCoinsASecondLater() {
        h.tap(429, 686); // no ad ready
        // With no ad ready, the tap shows none.
        assertEquals(0, h.com.videoAds);
        h.com.videoAdReady = true;
        h.seconds(1.1f);
        h.tap(429, 686);
        assertEquals(1, h.com.videoAds);
        int coins = r.coins;
        h.com.completedView = true;
        h.frame();
        // The room consumes completedView within one frame. The 40 coins arrive between 0.9 s and
        // 1.1 s later, with 15 flying coins drawn.
        assertFalse(h.com.completedView);
        h.seconds(0.9f);
        assertEquals(coins, r.coins);
        h.seconds(0.2f);
        assertEquals(coins + 40, r.coins);
        assertEquals(15, r.flyingCoins.size);
    }
}
