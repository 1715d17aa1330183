/*
 * Reaches the five medicine games through the fortune wheel, whose rotation and spin speed are set
 * by reflection. Each game is then won by taps at positions read from its own fields, some of them
 * private, through GameHarness get. h, r and coins are shared by the helpers. spinTo starts the
 * harness only on its first call, so the wheel test can spin five times in one room. coins holds
 * the balance from just before each game, for assertWon to compare.
 */
package com.obrodor.moy2;

import static com.obrodor.moy2.GameHarness.get;
import static com.obrodor.moy2.GameHarness.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/**
 * The fortune wheel of the medicine menu and the five games it leads to, each won by taps at
 * the game's own circles (where the game places things at random, the test reads where).
 */
public class MedicineGameTest {
    GameHarness h;
    RenderGame r;
    int coins;

    /** The first of the game's things (dirt, bacteria) of the given type. */
    static Object find(Array<?> things, int type) throws Exception {
        // Reads the private type field by reflection. It returns null when no thing of that type
        // is left, which is what ends the loops over dirt.
        for (Object o : things) if ((int) get(o, "type") == type) return o;
        return null;
    }

    /** Opens the wheel from menu 2, lets it stop at the given rotation and waits for the game. */
    void spinTo(float rotation) throws Exception {
        // Later spins in the same test reuse the room, which is still on the wheel's menu.
        if (h == null) {
            h = new GameHarness().startNamed();
            r = h.room();
            // Each tap on the right arrow moves one menu on, so two taps go from menu 0 to menu 2.
            h.tap(450, 70);
            h.tap(450, 70);
        }
        h.tap(150, 70);
        set(r, "fortuneRotation", rotation);
        set(r, "fortuneSpinSpeed", 0.5f);
        // A slow spin stops near the rotation it was given. The five rotations used are 36 + 72 i,
        // one for each fifth of the wheel.
        h.seconds(1.2f);
        assertTrue(r.miniGame);
        // Health is lowered here so that assertWon can see it restored to 1.
        r.bars.health = 0.2f;
        coins = r.coins;
    }

    /** A won game pays 20 coins, heals fully and closes itself after its victory. */
    void assertWon() {
        assertEquals(coins + 20, r.coins);
        assertEquals(1, r.bars.health, 0);
        // After 2.1 s the victory has played out and the game has closed itself.
        h.seconds(2.1f);
        assertFalse(r.miniGame);
    }

    @Test
    public void eachFifthOfTheWheelLeadsToItsGameAndBackLeavesIt() throws Exception {
        float[] rotation = {36, 108, 180, 252, 324};
        for (int i = 0; i < 5; i++) {
            spinTo(rotation[i]);
            boolean[] active = {r.needles.active, r.firstAid.active, r.micro.active, r.xRay.active, r.lens.active};
            // Exactly the game for wheel fifth i is active, in the order needles, first aid,
            // micro, x-ray, lens.
            for (int j = 0; j < 5; j++) assertEquals(i == j, active[j]);
            h.key(Input.Keys.BACK);
            assertFalse(r.miniGame);
            // Leaving with back pays nothing; 0.3 s passes before the next spin.
            assertEquals(coins, r.coins);
            h.seconds(0.3f);
        }
    }

    @Test
    public void firstAidIsWonByRubbingPullingStitchingAndBandaging() throws Exception {
        spinTo(108);
        Array<?> dirt = r.firstAid.dirt;
        for (int type = 0; type < 2; type++) {
            for (Object d; (d = find(dirt, type)) != null; ) {
                Circle c = (Circle) get(d, "bounds");
                h.press(c.x, c.y);
                h.seconds(type == 0 ? 1 : 0); // dirt is rubbed off, a splinter pulled with a tap
                h.release();
            }
        }
        // Both types of dirt are gone once find returns null for each.
        assertEquals(0, dirt.size);
        FirstAid f = r.firstAid;
        Circle[] stitches = {f.stitch0Circ, f.stitch1Circ, f.stitch2Circ, f.stitch3Circ, f.stitch4Circ, f.stitch5Circ,
            f.stitch6Circ, f.stitch7Circ};
        for (Circle c : stitches) h.tap(c.x, c.y);
        h.tap(f.smallBandCirc.x, f.smallBandCirc.y);
        // The small bandage alone does not win the game; only the large one pays.
        assertEquals(coins, r.coins);
        h.tap(f.largeBandCirc.x, f.largeBandCirc.y);
        assertWon();
    }

    @Test
    public void microIsWonByShootingFiveOfTheShownKindAndPaysOnce() throws Exception {
        spinTo(180);
        for (int n = 0; n < 6; n++) { // a sixth tap, during the victory, kills nothing and pays nothing more
            // The target type is read again in each round, and the first bacterium of that type is
            // tapped.
            Circle hit = (Circle) get(find(r.micro.bact, (int) get(r.micro, "targetType")), "bounds");
            h.tap(hit.x, hit.y);
            h.seconds(0.8f);
        }
        // Six taps were made, but successful stops at 5.
        assertEquals(5, get(r.micro, "successful"));
        assertWon();
    }

    @Test
    public void lensIsWonByTappingTheSharpLetterUntilTheWordIsSpelled() throws Exception {
        spinTo(324);
        int length = ((int[]) get(r.lens, "correctWord")).length;
        for (int n = 0; n < length; n++) {
            int lens = (int) get(r.lens, "correctLens");
            // Lenses 0 to 2 are tapped in the column at x 133 and lenses 3 to 5 at x 347, with y =
            // lens % 3 × 194 + 137. Lens 4, for example, is tapped at (347, 331).
            h.tap(lens < 3 ? 133 : 347, lens % 3 * 194 + 137);
            h.seconds(1.5f);
        }
        assertWon();
    }

    @Test
    public void needlesAreWonByFiveTapsOnTheMatchingButtonInTheWindowAndPayOnce() throws Exception {
        spinTo(36);
        Circle[] buttons = {r.needles.type0Needle, r.needles.type1Needle, r.needles.type2Needle};
        for (int n = 0; n < 6; n++) { // the sixth hit, during the victory, pays nothing more
            while ((float) get(r.needles, "needleX") < 205) h.frame();
            Circle c = buttons[(int) get(r.needles, "type")];
            h.tap(c.x, c.y);
        }
        assertWon();
    }

    @Test
    public void xRayIsWonByDroppingEachPieceOnItsPlace() throws Exception {
        spinTo(252);
        XRay x = r.xRay;
        for (int i = 0; i < 6; i++) {
            h.press(x.sideBounds[i].x, x.sideBounds[i].y);
            h.move(x.correctPlace[i].x, x.correctPlace[i].y);
            // One frame between move and release lets the game see the piece over its correct
            // place.
            h.frame();
            h.release();
        }
        assertWon();
    }
}
