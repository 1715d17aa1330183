/*
 * Runs a touch-driven first-aid mini game in four stages held in activeTool: hold to wipe away
 * dirt, tap splinters out, tap eight wound points in a fixed order, then tap two bandage spots.
 * Once both bandages are on, the player gets a reward, a victory animation plays for two seconds,
 * and the game closes itself. update is the single per-frame entry point; it reads touch input
 * scaled to a 480x800 space, draws, and then applies game logic. reset must run before each play
 * to spawn the dirt and clear the stage state.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class FirstAid {
    SpriteBatch batch;
    RenderGame renderGame;
    AssetLoader assets;
    Skeleton victSkel;
    AnimationState victState;
    Random gen = new Random();
    public boolean active;
    /**
     * The two bandage flags are set only by taps in stage 3; victory needs both to be true.
     */
    private boolean largeBandage, smallBandage, completedGame;
    /**
     * Circles use the 480x800 virtual space; the eight stitch circles share their centres with the
     * wound sprites drawn in drawLevel.
     */
    Circle exitCircle = new Circle(765, 446, 30);
    Circle stitch0Circ = new Circle(291, 239, 45);
    Circle stitch1Circ = new Circle(268, 361, 45);
    Circle stitch2Circ = new Circle(161, 290, 45);
    Circle stitch3Circ = new Circle(151, 421, 45);
    Circle stitch4Circ = new Circle(56, 364, 45);
    Circle stitch5Circ = new Circle(183, 621, 45);
    Circle stitch6Circ = new Circle(279, 591, 45);
    Circle stitch7Circ = new Circle(285, 681, 45);
    Circle smallBandCirc = new Circle(257, 627, 60);
    Circle largeBandCirc = new Circle(204, 352, 70);
    /**
     * Holds items of type 0 (dirt) and type 1 (splinter); an item is removed once its alpha drops
     * to 0.1 or below.
     */
    Array<Dirt> dirt = new Array<Dirt>();
    /**
     * Counts the stitch points tapped so far, from 0 to 8. It picks which circle accepts the next
     * tap and where the hand marker is drawn.
     */
    private int stitch;
    /**
     * Stage 0 cleans dirt, 1 removes splinters, 2 stitches, 3 bandages. It also indexes
     * firstAidIconR, so every stage reached needs an icon entry.
     */
    private int activeTool;
    private float delta;
    private boolean justTouched, isTouched;
    /**
     * -1 means the game is not yet won; on a win it is set to 2 seconds and counts down to 0.
     */
    private float victoryT, pulse;
    private float x, y;

    /**
     * Sets up the victory skeleton at (240,260). The dirt list stays empty until reset is called.
     */
    FirstAid(RenderGame renderGame) {
        batch = renderGame.batch;
        this.renderGame = renderGame;
        assets = renderGame.assetLoader;
        victSkel = new Skeleton(assets.medicData);
        victSkel.setX(240);
        victSkel.setY(260);
        victState = new AnimationState(new AnimationStateData(assets.medicData));
    }

    // Successful game. Start animation and move on
    private void startSuccessAnimation() {
        // Clearing first makes track 0 play the non-looping animation from its start.
        victState.clearTracks();
        victState.setAnimation(0, "animation", false);
    }

    /**
     * Draws 2 to 4 dirt items (nextInt(3)+2 gives 2, 3 or 4) at random x 50..450 and y 200..700
     * with a rotation of 0..359, then 2 to 4 splinters with no rotation.
     */
    public void reset() {
        completedGame = false;
        victoryT = -1;
        dirt.clear();
        activeTool = 0;
        largeBandage = false;
        smallBandage = false;
        stitch = 0;
        int i;
        int dToCreate = gen.nextInt(3) + 2;
        for (i = 0; i < dToCreate; i++) {
            dirt.add(new Dirt((50 + (gen.nextFloat() * 400)), (200 + (gen.nextFloat() * 500)), 0, assets.dirtR, gen.nextInt(360)));
        }
        dToCreate = gen.nextInt(3) + 2;
        for (i = 0; i < dToCreate; i++) {
            dirt.add(new Dirt((50 + (gen.nextFloat() * 400)), (200 + (gen.nextFloat() * 500)), 1, assets.splinterR, 0));
        }
    }

    public void update(float delta) {
        this.delta = delta;
        x = Gdx.input.getX();
        // Scales the raw pixel to the 480-wide space; for example, on a 1080-wide screen a touch
        // at 540 becomes 240.
        x = x * 480 / Gdx.graphics.getWidth();
        // Flips y because input counts from the top while the batch counts from the bottom; for
        // example, at height 1600, getY 400 gives 1200, which scales to 600.
        y = Gdx.graphics.getHeight() - Gdx.input.getY();
        y = y * 800 / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();

        // Back only exits while renderGame.delay is negative; setting it to 0.2 stops the same
        // press from being acted on again right away.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && renderGame.delay < 0) {
            dispose();
            renderGame.delay = 0.2f;
            return;
        }
        // Drawing comes before the logic, so each frame shows the state left by the previous
        // update.
        drawGame();
        // Check for player collisions with dirt
        for (int i = dirt.size - 1; i >= 0; i--) {
            final Dirt d = dirt.get(i);
            if (d.bounds.contains(x, y)) {
                // Dirt fades for as long as the touch is held, while a splinter disappears on a
                // single fresh tap, and each only in its own stage.
                if (d.type == 0 && isTouched && activeTool == 0) {
                    d.clean();
                } else if (d.type == 1 && justTouched && activeTool == 1) {
                    d.alpha = 0;
                    if (renderGame.soundOn) assets.splinterS.play();
                }
            }
            if (d.alpha <= 0.1f) {
                // Removal comes before checkForNextStep, so that the count there no longer
                // includes this item.
                dirt.removeIndex(i);
                checkForNextStep();
            }
        }
        // Check if player is touching the stitches in correct order
        if (activeTool == 2 && justTouched) {
            if (stitch == 0 && stitch0Circ.contains(x, y))
                stitch++;
            else if (stitch == 1 && stitch1Circ.contains(x, y))
                stitch++;
            else if (stitch == 2 && stitch2Circ.contains(x, y))
                stitch++;
            else if (stitch == 3 && stitch3Circ.contains(x, y))
                stitch++;
            else if (stitch == 4 && stitch4Circ.contains(x, y))
                stitch++;
            else if (stitch == 5 && stitch5Circ.contains(x, y))
                stitch++;
            else if (stitch == 6 && stitch6Circ.contains(x, y))
                stitch++;
            else if (stitch == 7 && stitch7Circ.contains(x, y)) {
                stitch++;
                activeTool++;
            }
        }
        // Either bandage may go first; tapping an applied one again only replays the sound.
        if (activeTool == 3 && justTouched) {
            if (smallBandCirc.contains(x, y)) {
                if (renderGame.soundOn) assets.bandageS.play(0.8f);
                smallBandage = true;
            } else if (largeBandCirc.contains(x, y)) {
                if (renderGame.soundOn) assets.bandageS.play(1f);
                largeBandage = true;
            }
        }
        // The victoryT == -1 guard makes the 20 coins, health gain and sound happen once.
        if (victoryT == -1 && smallBandage && largeBandage) {
            victoryT = 2;
            renderGame.coins += 20;
            startSuccessAnimation();
            completedGame = true;
            if (renderGame.soundOn) assets.successS.play();
            renderGame.bars.modifyHealth(1);
        }
        // Counts down the 2 seconds, which is about 120 frames at 60 fps, then closes the game.
        if (victoryT > -1) {
            victoryT -= delta;
            if (victoryT <= 0) {
                victoryT = 0;
                dispose();
            }
        }
    }

    /**
     * Counts the items whose type equals the current stage. Types 0 and 1 match stages 0 and 1, so
     * the stage moves on when its last item is gone.
     */
    public void checkForNextStep() {
        int count = 0;
        for (Dirt d : dirt) {
            if (d.type == activeTool)
                count += 1;
        }
        if (count == 0) {
            activeTool++;
        }
    }

    public void drawGame() {
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        // Blending is off for the full-screen background so it is drawn opaque, and it is turned
        // back on for the sprites above it.
        batch.disableBlending();
        batch.draw(assets.firstAidBk, 0, 0, 480, 800);
        batch.enableBlending();
        drawLevel();
        drawTools();
        // During the win countdown, a black layer covers the level and the skeleton animation is
        // advanced by this frame's delta.
        if (victoryT > 0) {
            batch.draw(assets.blackR, 0, 0, 480, 800);
            victState.update(delta);
            victState.apply(victSkel);
            victSkel.updateWorldTransform();
            renderGame.renderer.draw(batch, victSkel);
        }
        batch.end();
    }

    public void drawTools() {
        // Centres the current stage's icon on (53,55).
        batch.draw(assets.firstAidIconR[activeTool], 53 - (assets.w(assets.firstAidIconR[activeTool]) / 2),
                55 - (assets.h(assets.firstAidIconR[activeTool]) / 2),
                assets.w(assets.firstAidIconR[activeTool]), assets.h(assets.firstAidIconR[activeTool]));
    }

    public void drawLevel() {
        for (Dirt d : dirt) {
            d.draw();
        }

        // Wounds appear only from the stitching stage on. Each stitch sprite appears once the
        // count passes its threshold, and the hand marker sits at (+14,-109) from the next circle
        // to tap.
        if (activeTool >= 2) {
            batch.draw(assets.woundR, 291, 239, assets.w(assets.woundR), assets.h(assets.woundR));
            batch.draw(assets.woundR, 268, 361, assets.w(assets.woundR), assets.h(assets.woundR));
            batch.draw(assets.woundR, 161, 290, assets.w(assets.woundR), assets.h(assets.woundR));
            batch.draw(assets.woundR, 151, 421, assets.w(assets.woundR), assets.h(assets.woundR));
            batch.draw(assets.woundR, 56, 364, assets.w(assets.woundR), assets.h(assets.woundR));
            batch.draw(assets.woundR, 183, 621, assets.w(assets.woundR), assets.h(assets.woundR));
            batch.draw(assets.woundR, 279, 591, assets.w(assets.woundR), assets.h(assets.woundR));
            batch.draw(assets.woundR, 285, 681, assets.w(assets.woundR), assets.h(assets.woundR));
            if (stitch > 1) {
                batch.draw(assets.stitchR, 285, 240, assets.w(assets.stitchR) / 2, assets.h(assets.stitchR) / 2, assets.w(assets.stitchR), assets.h(assets.stitchR), 1, 1, 11);
            }
            if (stitch > 2) {
                batch.draw(assets.stitchR, 220, 267, assets.w(assets.stitchR) / 2, assets.h(assets.stitchR) / 2, assets.w(assets.stitchR), assets.h(assets.stitchR), 1, 1, -55);
            }
            if (stitch > 3) {
                batch.draw(assets.stitchR, 160, 297, assets.w(assets.stitchR) / 2, assets.h(assets.stitchR) / 2, assets.w(assets.stitchR), assets.h(assets.stitchR), 1, 1, 5);
            }
            if (stitch > 4) {
                batch.draw(assets.stitchR, 110, 333, assets.w(assets.stitchR) / 2, assets.h(assets.stitchR) / 2, assets.w(assets.stitchR), assets.h(assets.stitchR), 0.85f, 0.85f, -58);
            }
            if (stitch > 6) {
                batch.draw(assets.stitchR, 239, 547, assets.w(assets.stitchR) / 2, assets.h(assets.stitchR) / 2, assets.w(assets.stitchR), assets.h(assets.stitchR), 0.78f, 0.78f, 72);
            }
            if (stitch > 7) {
                batch.draw(assets.stitchR, 289, 577, assets.w(assets.stitchR) / 2, assets.h(assets.stitchR) / 2, assets.w(assets.stitchR), assets.h(assets.stitchR), 0.7f, 0.7f, -3);
            }
            if (stitch == 0) {
                batch.draw(assets.handR, stitch0Circ.x + 14, stitch0Circ.y - 109, assets.w(assets.handR), assets.h(assets.handR));
            } else if (stitch == 1) {
                batch.draw(assets.handR, stitch1Circ.x + 14, stitch1Circ.y - 109, assets.w(assets.handR), assets.h(assets.handR));
            } else if (stitch == 2) {
                batch.draw(assets.handR, stitch2Circ.x + 14, stitch2Circ.y - 109, assets.w(assets.handR), assets.h(assets.handR));
            } else if (stitch == 3) {
                batch.draw(assets.handR, stitch3Circ.x + 14, stitch3Circ.y - 109, assets.w(assets.handR), assets.h(assets.handR));
            } else if (stitch == 4) {
                batch.draw(assets.handR, stitch4Circ.x + 14, stitch4Circ.y - 109, assets.w(assets.handR), assets.h(assets.handR));
            } else if (stitch == 5) {
                batch.draw(assets.handR, stitch5Circ.x + 14, stitch5Circ.y - 109, assets.w(assets.handR), assets.h(assets.handR));
            } else if (stitch == 6) {
                batch.draw(assets.handR, stitch6Circ.x + 14, stitch6Circ.y - 109, assets.w(assets.handR), assets.h(assets.handR));
            } else if (stitch == 7) {
                batch.draw(assets.handR, stitch7Circ.x + 14, stitch7Circ.y - 109, assets.w(assets.handR), assets.h(assets.handR));
            }
        }

        // Bandages are drawn last, so they cover the wounds and stitches.
        if (largeBandage) {
            batch.draw(assets.bandageR, 0, 285, assets.w(assets.bandageR) / 2, assets.h(assets.bandageR) / 2, assets.w(assets.bandageR), assets.h(assets.bandageR), 1, 1, 148);
        }
        if (smallBandage) {
            batch.draw(assets.bandageR, 50, 575, assets.w(assets.bandageR) / 2, assets.h(assets.bandageR) / 2, assets.w(assets.bandageR), assets.h(assets.bandageR), 0.78f, 0.78f, 28);
        }
    }

    public void dispose() {
        // Marks the game inactive, unloads its assets through loadFirstAidGame(false) and hands
        // control back to renderGame.
        active = false;
        assets.loadFirstAidGame(false);
        renderGame.disposeMiniGame();
    }

    /**
     * Inner class, so it shares the outer batch, assets and current frame delta.
     */
    private class Dirt {
        TextureRegion texture;
        float alpha;
        Circle bounds;
        float x, y;
        int rotation;
        int type;

        // Type 0 = Dirt, Type 1 Splinter
        public Dirt(float x, float y, int type, TextureRegion texture, int rotation) {
            this.rotation = rotation;
            this.x = x;
            this.y = y;
            this.type = type;
            this.texture = texture;
            alpha = 1;
            // The radius equals the region width, so the touch area spans twice the image width.
            bounds = new Circle(x, y, texture.getRegionWidth());
        }

        public void clean() {
            // Fades at 1.5 per second, so holding takes about 0.6 s to go from 1 down to the 0.1
            // removal threshold.
            alpha -= (delta * 1.5f);
            if (alpha < 0) alpha = 0;
        }

        public void draw() {
            // Tints by alpha, then restores full opacity so later draws are not faded.
            batch.setColor(1, 1, 1, alpha);
            batch.draw(texture, x - (assets.w(texture) / 2), y - (assets.h(texture) / 2),
                    assets.w(texture) / 2, assets.h(texture) / 2,
                    assets.w(texture), assets.h(texture), 1, 1, rotation);
            batch.setColor(1, 1, 1, 1);
        }
    }
}
