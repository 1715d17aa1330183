/*
 * Animates and draws the pet on the shared SpriteBatch, either as a shaking egg or as a body with
 * eyes, mouth and worn items. update(delta) is meant to run each frame before draw(). It stores
 * delta in a field, and both the update helpers and the draw helpers read that field, the draw
 * helpers for blink timing and the egg animation. Every body part adds jumpY to its y, so the
 * whole figure rises and falls as one. Each draw helper sets its own batch tint before drawing,
 * from BDY_COL or Shop.ITEM_COLORS, and uses 70% brightness when renderGame.lightOn is false. The
 * egg phase runs setEgg first and then hatch, and hatch's Spine event listener ends the hatching
 * overlay.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Moy {
    /**
     * Subtracted from jumpV once per update call instead of being multiplied by delta. The slowest
     * jump, with jumpV 160, stops rising after 15 updates (160 / 11 ≈ 14.5), whatever the frame
     * time.
     */
    protected static final float GRAVITY = 11f;
    protected static final int[] timesOpenMouth = {4, 4, 2, 10, 2, 4, 2, 2, 2, 2};
    protected static final float[] speedOpenMouth = {1.1f, 1f, 0.8f, 1f, 1f, 1.1f, 1f, 1f, 1f, 1.3f};
    /**
     * RGB triples with channels from 0 to 1. Some are written as n/255 to reuse 8-bit values.
     * Alpha is not stored here but passed at each setColor call.
     */
    protected static final float[] COLOR_PURPLE = {0.6666f, 0.529411f, 0.870588f},
            COLOR_PINK = {233f / 255f, 175f / 255f, 221f / 255f},
            COLOR_MINT = {0.68627f, 0.9137254f, 0.77647f},
            COLOR_GREEN = {0.5529411f, 211f / 255f, 95f / 255f},
            COLOR_RED = {211f / 255f, 95f / 255f, 95f / 255f},
            COLOR_YELLOW = {1f, 230f / 255f, 128f / 255f},
            COLOR_BLACK = {0.2f, 0.2f, 0.2f},
            COLOR_BLUE = {95f / 255f, 141f / 255f, 211f / 255f},
            COLOR_BROWN = {199f / 255f, 153f / 255f, 91f / 255f},
            COLOR_WINE = {160f / 255f, 44f / 255f, 90f / 255f},
            COLOR_TEAL = {0f, 128f / 255f, 128f / 255f},
            COLOR_ORANGE = {1f, 153f / 255f, 85f / 255f},
            COLOR_SKY = {175f / 255f, 198f / 255f, 233f / 255f},
            COLOR_DARK_BROWN = {120f / 255f, 68f / 255f, 33f / 255f},
            COLOR_LIME = {229f / 255f, 1f, 128f / 255f},
            COLOR_GRAY = {0.8f, 0.8f, 0.8f};
    /**
     * Indexed by renderGame.body, so body must be 0..15 or the lookup throws
     * ArrayIndexOutOfBoundsException. The position in this array picks the color, so reordering it
     * changes which color a given body value draws.
     */
    protected static final float[][] BDY_COL = new float[][]{COLOR_PURPLE, COLOR_PINK, COLOR_MINT, COLOR_GREEN, COLOR_RED, COLOR_YELLOW,
            COLOR_BLACK, COLOR_BLUE, COLOR_BROWN, COLOR_WINE, COLOR_TEAL, COLOR_ORANGE, COLOR_SKY, COLOR_DARK_BROWN, COLOR_LIME, COLOR_GRAY};
    /**
     * shirtAlpha moves toward shirtTargetAlpha at one unit per second in updateShirtAlpha, and
     * drawShirt uses it as the shirt's alpha.
     */
    float shirtAlpha = 1, shirtTargetAlpha = 1;
    /**
     * openMouth is the direction of the chew animation, where true means mouthY is rising. eating
     * stays true from openMouth(...) until enough chew strokes are counted. dirty adds the dirt
     * overlay in drawShirt.
     */
    boolean jumping, eating, egg, openMouth, dirty;
    /**
     * True from hatch() until the Spine "hatched" event fires. While it is true, draw() paints the
     * egg over the body.
     */
    private boolean hatching;
    /**
     * Both stay null until setEgg runs, and drawEgg and hatch dereference them.
     */
    Skeleton eggSkel;
    AnimationState eggState;
    RenderGame renderGame;
    StatusBars bars;
    AssetLoader assetLoader;
    SpriteBatch batch;
    /**
     * Shared random source for jump speed, the sound coin flip, blink and gaze intervals, and
     * sparkle placement.
     */
    Random gen = new Random();
    /**
     * chewCounter counts each time mouthY hits either end (0.2 or 1). timesToChew is the count
     * that ends eating, checked only at the closed end.
     */
    private int timesToChew,
            chewTimer, chewCounter;
    /**
     * lidT/lidCD are the blink clock and its interval. eyeT/eyeCD are the idle-gaze clock and its
     * interval. eyeTouchedT is the time since the last touch. handAngle and haloAngle are degree
     * phases for sine wobbles. Both interval fields start at 0, so the first blink and the first
     * gaze target happen at once.
     */
    private float jumpY,
            jumpSoundT, handScale, speedChew,
            mouthY,
            lidT, lidCD,
            eyeT, eyeCD, eyeTouchedT,
            handAngle,
            haloAngle,
            delta,
            jumpV,
            shineA,
            shineScale,
            shineX, shineY, timesToShine;
    /**
     * Direction of the sparkle fade. It starts false, so the very first sparkle run spends one
     * count picking a spot before any visible flash.
     */
    private boolean shineUp;
    /**
     * eye is the current left pupil centre, eye_origin its rest point and target_eye the point it
     * eases toward. The right-eye vectors sit 127 px further right, matching the 127 px gap
     * between the two eye whites drawn in drawMoy (x 127 and 254).
     */
    private Vector2 eye = new Vector2(176.5f, 384.5f), eye_origin = new Vector2(eye.x, eye.y), target_eye = new Vector2(eye.x, eye.y),
            eye_right = new Vector2(176.5f + 127, 384.5f), eye_origin_right = new Vector2(eye_right.x, eye_right.y),
            target_eye_right = new Vector2(eye_right.x, eye_right.y);

    /**
     * Copies references from renderGame once, so bars, assetLoader and batch must already be set
     * there. A later reassignment of those fields in renderGame is not seen by this object.
     */
    public Moy(RenderGame renderGame) {
        this.renderGame = renderGame;
        this.bars = renderGame.bars;
        this.assetLoader = renderGame.assetLoader;
        this.batch = renderGame.batch;
    }

    /**
     * Must run before hatch() or any egg draw, because it creates the skeleton and the looping
     * "Shake" animation. The skeleton is placed at (240, 285) in world units.
     */
    public void setEgg() {
        egg = true;
        eggSkel = new Skeleton(assetLoader.eggData);
        eggSkel.setX(240);
        eggSkel.setY(285);
        eggState = new AnimationState(new AnimationStateData(assetLoader.eggData));
        eggState.setAnimation(0, "Shake", true);
    }

    /**
     * Draw order is layer order, so later calls cover earlier ones. The body comes first, then the
     * egg shell while hatching, then lids, the glasses styles drawn by drawEyebrows, the hat, the
     * shirt, the remaining glasses, and the sparkle on top.
     */
    public void draw() {
        if (egg)
            drawEgg();
        else {
            drawMoy();
            if (hatching) drawEgg();
            drawEyeLids();
            drawEyebrows();
            drawHat();
            drawShirt();
            drawGlasses();
            if (timesToShine > 0) drawShine();
        }
    }

    /**
     * Switches the egg to the one-shot "Hatch" animation and registers a listener that ends
     * hatching and calls renderGame.game.setName() on an event whose name contains "hatched". Each
     * call adds another listener. egg becomes false at once, so draw() shows the body with the
     * shell over it until the event arrives.
     */
    public void hatch() {
        if (renderGame.soundOn) assetLoader.hatchS.play();
        eggState.setAnimation(0, "Hatch", false);
        eggState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                if (event.getData().getName().contains("hatched")) {
                    hatching = false;
                    renderGame.game.setName();
                    if (renderGame.soundOn) assetLoader.successS.play(0.4f);
                }
            }
        });
        egg = false;
        hatching = true;
    }

    /**
     * delta is stored first because every helper reads the field, not a parameter. haloAngle grows
     * 70° per second and drives the bob of hat 10.
     */
    public void update(float delta) {
        this.delta = delta;
        updateEating();
        updateShirtAlpha();
        moveEyes();
        updateJumping();
        haloAngle += 70f * delta;
        if (timesToShine > 0) updateShine();
    }

    /**
     * Simple Euler step: position advances by velocity × delta, then velocity loses GRAVITY. Below
     * ground the jump ends and jumpY clamps to 0. jumpV keeps falling while idle, but each
     * negative step is clamped straight back to 0. jumpSoundT counts down here and gates jump().
     */
    public void updateJumping() {
        jumpSoundT -= delta;
        jumpY += jumpV * delta;
        jumpV -= GRAVITY;
        if (jumpY < 0) {
            jumping = false;
            jumpY = 0;
        }
    }

    /**
     * Moves alpha toward the target by delta per second. Callbacks fire only when alpha crosses an
     * end: reaching 0 calls startDishwasher, and passing 1 calls closedDishwasher and starts 15
     * sparkle cycles. Once clamped at the target, neither branch runs, so each callback fires once
     * per fade. A target between 0 and 1 gives no callback.
     */
    public void updateShirtAlpha() {
        if (shirtAlpha > shirtTargetAlpha) {
            shirtAlpha -= delta;

            if (shirtAlpha <= 0) {
                shirtAlpha = 0f;
                renderGame.startDishwasher();
            }

        } else if (shirtAlpha < shirtTargetAlpha) {
            shirtAlpha += delta;
            if (shirtAlpha > 1) {
                shirtAlpha = 1f;
                renderGame.closedDishwasher();
                timesToShine = 15;
            }
        }
    }

    /**
     * Ignored while airborne or within 0.7 s of the last jump sound. The launch speed is uniform
     * in 160..390. A coin flip picks the sound and the mouth speed, 1 or 1.2, and both branches
     * open the mouth for 2 counts.
     */
    public void jump() {
        if (!jumping && !(jumpSoundT > 0)) {
            jumpV = 160 + gen.nextFloat() * 230;
            jumping = true;
            if (gen.nextInt(2) == 0) {
                if (renderGame.soundOn) assetLoader.happyS.play();
                openMouth(2, 1f);
                jumpSoundT = 0.7f;
            } else {
                if (renderGame.soundOn) assetLoader.yippieS.play();
                openMouth(2, 1.2f);
                jumpSoundT = 0.7f;
            }
        }

    }

    /**
     * Runs every update whether or not eating is set. Tracing openMouth(2, 1): mouthY starts at 1
     * while closing, reaches 0.2 (count 1), rises to 1 (count 2), then closes to 0.2 again (count
     * 3 ≥ 2) and eating ends. That makes three strokes of 0.8 each, about 0.27 s apiece at speed
     * 1.
     */
    public void updateEating() {
        if (openMouth) {
            // Opening stroke at 3 × speedChew units per second. The count is added at the top but
            // not checked there.
            mouthY += delta * 3 * speedChew;
            if (mouthY >= 1) {
                mouthY = 1;
                openMouth = false;
                chewCounter++;
            }
        } else {
            // Closing stroke. The floor is 0.2, not 0, so the eating mouth never scales flat.
            mouthY -= delta * 3 * speedChew;
            if (mouthY <= 0.2f) {
                mouthY = 0.2f;
                openMouth = true;
                chewCounter++;
                if (chewCounter >= timesToChew)
                    eating = false;
            }
        }

    }

    //EGG
    private void drawEgg() {
        // Resets the shared camera to zoom 1 and reloads the batch projection every egg frame.
        // Anything drawn after the egg in the same batch also uses this projection.
        renderGame.cam.zoom = 1;
        renderGame.cam.update();
        batch.setProjectionMatrix(renderGame.cam.combined);

        // The Spine order is required: update advances time and fires events such as "hatched",
        // apply poses the skeleton, and updateWorldTransform computes the bone positions the
        // renderer reads.
        eggState.update(delta);
        eggState.apply(eggSkel);
        eggSkel.updateWorldTransform();
        renderGame.renderer.draw(batch, eggSkel);

        // handAngle advances 150° per second, so the scale swings between 0.85 and 1.05 with a 2.4
        // s period. The hand is drawn only while egg is true, not during hatching, and is rotated
        // -30° about its centre.
        handAngle += 150 * delta;
        handScale = 0.95f + MathUtils.sinDeg(handAngle) * 0.1f;
        if (egg)
            batch.draw(assetLoader.handR, 205, 210, assetLoader.w(assetLoader.handR) / 2, assetLoader.h(assetLoader.handR) / 2,
                    assetLoader.w(assetLoader.handR), assetLoader.h(assetLoader.handR), handScale, handScale, -30);
    }

    /**
     * With the light off, both closed lids are always drawn, dimmed to 70%, and the blink clock
     * does not advance. With the light on, lidT advances here in draw, not in update.
     */
    public void drawEyeLids() {
        if (!renderGame.lightOn) {
            batch.setColor(BDY_COL[renderGame.body][0] * 0.7f, BDY_COL[renderGame.body][1] * 0.7f, BDY_COL[renderGame.body][2] * 0.7f, 1f);
            batch.draw(assetLoader.eyelid_closedR, 127, 336 + jumpY, assetLoader.w(assetLoader.eyelid_closedR), assetLoader.h(assetLoader.eyelid_closedR));
            batch.draw(assetLoader.eyelid_closedR, 254, 336 + jumpY, assetLoader.w(assetLoader.eyelid_closedR), assetLoader.h(assetLoader.eyelid_closedR));
        } else {
            //Eyelids
            lidT += delta;

            //Open
            batch.setColor(BDY_COL[renderGame.body][0], BDY_COL[renderGame.body][1], BDY_COL[renderGame.body][2], 1f);
            // Sleepy half-lids appear when energy is below 0.3. The right one is mirrored by a
            // negative width, so it spans from 354 minus its width up to 354.
            if (bars.energy < 0.3f) {
                batch.draw(assetLoader.eyelid_sleepyR, 127, 362 + jumpY, assetLoader.w(assetLoader.eyelid_sleepyR), assetLoader.h(assetLoader.eyelid_sleepyR));
                batch.draw(assetLoader.eyelid_sleepyR, 354, 362 + jumpY, -assetLoader.w(assetLoader.eyelid_sleepyR), assetLoader.h(assetLoader.eyelid_sleepyR));
            }
            //Closed
            if (lidT > lidCD - 0.22f) {
                // The lids close during the last 0.22 s of each interval, which makes the blink.
                batch.draw(assetLoader.eyelid_closedR, 127, 336 + jumpY, assetLoader.w(assetLoader.eyelid_closedR), assetLoader.h(assetLoader.eyelid_closedR));
                batch.draw(assetLoader.eyelid_closedR, 254, 336 + jumpY, assetLoader.w(assetLoader.eyelid_closedR), assetLoader.h(assetLoader.eyelid_closedR));
            }
            // Restores white so the glasses-style tint set next starts from a known state.
            batch.setColor(1, 1, 1, 1);

            // Picks the next blink interval, 2.2..6.2 s. On the first lit frame lidCD is 0, so the
            // lids show closed once before this sets a real interval.
            if (lidT > lidCD) {
                lidT = 0;
                lidCD = 2.2f + gen.nextFloat() * 4;
            }
        }
    }

    /**
     * A count of 0 is ignored. Otherwise it restarts any ongoing chew, with the mouth fully open
     * (mouthY 1) and closing first. times is the count compared in updateEating, and openSpeed
     * scales the stroke rate.
     */
    public void openMouth(int times, float openSpeed) {
        if (times == 0) return;

        openMouth = false;

        chewCounter = 0;
        timesToChew = times;
        speedChew = openSpeed;
        mouthY = 1f;
        chewTimer = 0;

        eating = true;
    }

    /**
     * A touch within the last 3 s makes the pupils track the input position. Otherwise they
     * wander. eyeTouchedT starts at 0, so the first 3 s also track the input position.
     */
    public void moveEyes() {
        if (Gdx.input.isTouched()) eyeTouchedT = 0;
        eyeTouchedT += delta;
        if (eyeTouchedT < 3) {
            // Maps screen pixels into the 480×800 world, flipping y because input y grows
            // downward.
            float touchY = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
            float touchX = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
            // Adding PI turns the angle from touch to eye into the angle from eye to touch. For a
            // touch directly right of the eye, atan2(0, negative) = PI, plus PI gives 360°, so the
            // pupil sits 15 px right of its origin.
            float d = MathUtils.radiansToDegrees * (MathUtils.PI + MathUtils.atan2((eye_origin.y - touchY), eye_origin.x - touchX));
            float eyeX = (float) (eye_origin.x + (15 * Math.cos(Math.toRadians(d))));
            float eyeY = (float) (eye_origin.y + (15 * Math.sin(Math.toRadians(d))));

            // lerp by 0.05 closes 5% of the gap on each update call. Both eyes use the left eye's
            // angle, and the right one is shifted by 127.
            target_eye.set(eyeX, eyeY);
            eye.lerp(target_eye, 0.05f);

            target_eye_right.set(eyeX + 127, eyeY);
            eye_right.lerp(target_eye_right, 0.05f);

        } else {
            // Idle gaze: every 1.5..4 s a new target is chosen at a random angle and a distance of
            // 0..15 px from the rest point.
            eyeT += delta;
            if (eyeT > eyeCD) {
                eyeT = 0;
                eyeCD = 1.5f + 2.5f * gen.nextFloat();
                float eyeX = eye_origin.x;
                float eyeY = eye_origin.y;
                int d = gen.nextInt(360);
                float r = gen.nextFloat() * 15;
                eyeX = (float) (eyeX + Math.cos(Math.toRadians(d)) * r);
                eyeY = (float) (eyeY + Math.sin(Math.toRadians(d)) * r);
                target_eye.set(eyeX, eyeY);
            }
            // The easing runs every frame, not only when a new target is chosen. The right eye
            // copies the left target plus 127.
            eye.lerp(target_eye, 0.05f);
            target_eye_right.x = target_eye.x + 127;
            target_eye_right.y = target_eye.y;
            eye_right.lerp(target_eye_right, 0.05f);
        }
    }

    /**
     * Draws only glasses styles 4 and 5. Because this runs before drawHat and drawShirt, those two
     * styles sit beneath the hat and shirt. The tint is the item color if glassesColor is 0 or
     * more, else white, at 70% in the dark.
     */
    public void drawEyebrows() {
        if (renderGame.glassesColor > -1) {
            if (renderGame.lightOn)
                batch.setColor(Shop.ITEM_COLORS[renderGame.glassesColor][0], Shop.ITEM_COLORS[renderGame.glassesColor][1], Shop.ITEM_COLORS[renderGame.glassesColor][2], 1f);
            else
                batch.setColor(Shop.ITEM_COLORS[renderGame.glassesColor][0] * 0.7f, Shop.ITEM_COLORS[renderGame.glassesColor][1] * 0.7f, Shop.ITEM_COLORS[renderGame.glassesColor][2] * 0.7f, 1f);
        } else if (renderGame.lightOn) batch.setColor(1, 1, 1, 1f);
        else batch.setColor(0.7f, 0.7f, 0.7f, 1f);

        if (renderGame.glasses == 4)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 110, 326 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
        else if (renderGame.glasses == 5)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 109, 384 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
    }

    public void drawMoy() {
        //Body

        if (!renderGame.lightOn)
            batch.setColor(BDY_COL[renderGame.body][0] * 0.7f, BDY_COL[renderGame.body][1] * 0.7f, BDY_COL[renderGame.body][2] * 0.7f, 1f);
        else batch.setColor(BDY_COL[renderGame.body][0], BDY_COL[renderGame.body][1], BDY_COL[renderGame.body][2], 1f);
        // The body sprite is tinted by BDY_COL, dimmed at night. The batch's white reset below
        // keeps that tint off the mouth and eyes.
        batch.draw(assetLoader.bodyR, 100.5f, 250 + jumpY, assetLoader.w(assetLoader.bodyR), assetLoader.h(assetLoader.bodyR));

        //Mouth
        batch.setColor(1, 1, 1, 1);
        // A negative movingFood means no food is in flight. With no food and no chewing, the mouth
        // shows happiness: a normal mouth above 2, otherwise the sad one.
        if ((!eating) && (renderGame.movingFood < 0)) {
            if (bars.happiness > 2f)
                batch.draw(assetLoader.mouthR, 238 - assetLoader.w(assetLoader.mouthR) / 2, 320 + jumpY, assetLoader.w(assetLoader.mouthR), assetLoader.h(assetLoader.mouthR));
            else {
                // The sad mouth sits 2 px higher than the normal one, and both are centred on x
                // 238.
                batch.draw(assetLoader.mouth_sadR, 238 - assetLoader.w(assetLoader.mouth_sadR) / 2, 322 + jumpY, assetLoader.w(assetLoader.mouth_sadR), assetLoader.h(assetLoader.mouth_sadR));
            }
            //Mouth Happy
        } else if (renderGame.movingFood > -1)
            batch.draw(assetLoader.mouth_happyR, 214, 308 + jumpY, assetLoader.w(assetLoader.mouth_happyR), assetLoader.h(assetLoader.mouth_happyR));
        else if (eating) {
            // While chewing, the happy mouth is scaled vertically by mouthY (0.2..1) about its own
            // centre, so it squashes toward its middle.
            batch.draw(assetLoader.mouth_happyR, 214, 308 + jumpY, assetLoader.w(assetLoader.mouth_happyR) / 2, assetLoader.h(assetLoader.mouth_happyR) / 2,
                    assetLoader.w(assetLoader.mouth_happyR), assetLoader.h(assetLoader.mouth_happyR), 1, mouthY, 0);
        }
        //Eyes
        batch.draw(assetLoader.eyeR, 127, 335 + jumpY, assetLoader.w(assetLoader.eyeR), assetLoader.h(assetLoader.eyeR));
        // The eye whites are drawn before the pupils so the pupils land on top.
        batch.draw(assetLoader.eyeR, 254, 335 + jumpY, assetLoader.w(assetLoader.eyeR), assetLoader.h(assetLoader.eyeR));
        //Pupils
        batch.draw(assetLoader.pupilR[renderGame.pupils], eye.x - assetLoader.w(assetLoader.pupilR[renderGame.pupils]) / 2, eye.y - assetLoader.h(assetLoader.pupilR[renderGame.pupils]) / 2 + jumpY,
                assetLoader.w(assetLoader.pupilR[renderGame.pupils]), assetLoader.h(assetLoader.pupilR[renderGame.pupils]));
        // The pupil sprites are centred on the eye vectors. Those vectors hold ground-level
        // positions, so jumpY is added only here.
        batch.draw(assetLoader.pupilR[renderGame.pupils], eye_right.x - assetLoader.w(assetLoader.pupilR[renderGame.pupils]) / 2, eye_right.y - assetLoader.h(assetLoader.pupilR[renderGame.pupils]) / 2 + jumpY,
                assetLoader.w(assetLoader.pupilR[renderGame.pupils]), assetLoader.h(assetLoader.pupilR[renderGame.pupils]));
    }

    /**
     * Each hat index has its own hand-placed anchor. A hat value below 0 or above 23 draws
     * nothing.
     */
    public void drawHat() {
        if (renderGame.hatColor > -1) {
            if (renderGame.lightOn)
                batch.setColor(Shop.ITEM_COLORS[renderGame.hatColor][0], Shop.ITEM_COLORS[renderGame.hatColor][1], Shop.ITEM_COLORS[renderGame.hatColor][2], 1f);
            else
                batch.setColor(Shop.ITEM_COLORS[renderGame.hatColor][0] * 0.7f, Shop.ITEM_COLORS[renderGame.hatColor][1] * 0.7f, Shop.ITEM_COLORS[renderGame.hatColor][2] * 0.7f, 1f);
        } else if (renderGame.lightOn) batch.setColor(1, 1, 1, 1f);
        else batch.setColor(0.7f, 0.7f, 0.7f, 1f);

        // A new hat needs its own branch here, or it is never drawn. Hat 10 bobs ±6 px using
        // haloAngle, a period of about 5.1 s, and hats 14 and 15 share one anchor.
        if (renderGame.hat == 0)
            batch.draw(assetLoader.hatR[renderGame.hat], 137, 422 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 1)
            batch.draw(assetLoader.hatR[renderGame.hat], 121, 430 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 2)
            batch.draw(assetLoader.hatR[renderGame.hat], 230, 440 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 3)
            batch.draw(assetLoader.hatR[renderGame.hat], 110, 410 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 4)
            batch.draw(assetLoader.hatR[renderGame.hat], 112, 303 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 5)
            batch.draw(assetLoader.hatR[renderGame.hat], 119, 288 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 6)
            batch.draw(assetLoader.hatR[renderGame.hat], 78, 397 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 7)
            batch.draw(assetLoader.hatR[renderGame.hat], 116, 438 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 8)
            batch.draw(assetLoader.hatR[renderGame.hat], 94, 438 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 9)
            batch.draw(assetLoader.hatR[renderGame.hat], 132, 462 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 10)
            batch.draw(assetLoader.hatR[renderGame.hat], 102, 480 + jumpY + MathUtils.sinDeg(haloAngle) * 6, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 11)
            batch.draw(assetLoader.hatR[renderGame.hat], 121.5f, 442 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 12)
            batch.draw(assetLoader.hatR[renderGame.hat], 202, 471 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 13)
            batch.draw(assetLoader.hatR[renderGame.hat], 124, 440 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 14 || renderGame.hat == 15)
            batch.draw(assetLoader.hatR[renderGame.hat], 123, 425 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 16)
            batch.draw(assetLoader.hatR[renderGame.hat], 96, 378 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 17)
            batch.draw(assetLoader.hatR[renderGame.hat], 92, 414 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 18)
            batch.draw(assetLoader.hatR[renderGame.hat], 115, 392 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 19)
            batch.draw(assetLoader.hatR[renderGame.hat], 101, 418 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 20)
            batch.draw(assetLoader.hatR[renderGame.hat], 134, 438 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 21)
            batch.draw(assetLoader.hatR[renderGame.hat], 90.5f, 414 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 22)
            batch.draw(assetLoader.hatR[renderGame.hat], 115, 427 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));
        else if (renderGame.hat == 23)
            batch.draw(assetLoader.hatR[renderGame.hat], 136, 411 + jumpY, assetLoader.w(assetLoader.hatR[renderGame.hat]), assetLoader.h(assetLoader.hatR[renderGame.hat]));

        // Back to white so the next helper's tint isn't affected.
        batch.setColor(1, 1, 1, 1f);
    }

    /**
     * Clears the flag that makes drawShirt paint the dirt overlay.
     */
    public void washedClothes() {
        dirty = false;
    }

    /**
     * The sparkle is drawn with alpha shineA and sized by shineScale, centred on (shineX, shineY)
     * and raised with the jump.
     */
    private void drawShine() {
        batch.setColor(1, 1, 1, shineA);
        batch.draw(assetLoader.shineR, shineX - (assetLoader.w(assetLoader.shineR) * shineScale) / 2, shineY - (assetLoader.h(assetLoader.shineR) * shineScale) / 2
                + jumpY, assetLoader.w(assetLoader.shineR) * shineScale, assetLoader.h(assetLoader.shineR) * shineScale);
        batch.setColor(1, 1, 1, 1f);
    }

    /**
     * The alpha ramps 0→1→0 at 2 per second, about 1 s per flash. At each zero it picks a new
     * scale (0.4..1.4) and spot (x 150..330, y 270..305) and spends one of timesToShine. draw()
     * stops calling drawShine once the count reaches 0.
     */
    public void updateShine() {
        if (shineUp) shineA += delta * 2;
        else shineA -= delta * 2;
        if (shineA >= 1) {
            shineA = 1;
            shineUp = false;
        }
        if (shineA <= 0) {
            shineScale = 0.4f + gen.nextFloat() * 1f;
            shineA = 0;
            timesToShine -= 1;
            shineUp = true;
            shineX = 150 + gen.nextFloat() * 180;
            shineY = 270 + gen.nextFloat() * 35;
        }
    }

    /**
     * The shirt alpha comes from shirtAlpha so the fade set up in updateShirtAlpha is visible. The
     * tint is the item color or white, at 70% when the light is off.
     */
    public void drawShirt() {
        if (renderGame.shirtColor > -1) {
            if (renderGame.lightOn)
                batch.setColor(Shop.ITEM_COLORS[renderGame.shirtColor][0], Shop.ITEM_COLORS[renderGame.shirtColor][1], Shop.ITEM_COLORS[renderGame.shirtColor][2], shirtAlpha);
            else
                batch.setColor(Shop.ITEM_COLORS[renderGame.shirtColor][0] * 0.7f, Shop.ITEM_COLORS[renderGame.shirtColor][1] * 0.7f, Shop.ITEM_COLORS[renderGame.shirtColor][2] * 0.7f, shirtAlpha);
        } else if (renderGame.lightOn) batch.setColor(1, 1, 1, shirtAlpha);
        else batch.setColor(0.7f, 0.7f, 0.7f, shirtAlpha);

        // A separate if for these four indices. The else-if chain below lists none of them, so
        // each shirt still draws exactly once.
        if (renderGame.shirt == 0 || renderGame.shirt == 1 || renderGame.shirt == 5 || renderGame.shirt == 8)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 102, 250 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));

        // The remaining indices each have a hand-placed anchor. Any shirt value not listed,
        // including -1, draws no shirt sprite.
        if (renderGame.shirt == 2 || renderGame.shirt == 3 || renderGame.shirt == 4 || renderGame.shirt == 6 || renderGame.shirt == 7)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 82, 242 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 9 || renderGame.shirt == 10)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 99, 245 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 11)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 101, 247 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 12)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 100.5f, 247 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 13 || renderGame.shirt == 14 || renderGame.shirt == 15)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 100.3f, 248 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));

        else if (renderGame.shirt == 16)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 61, 239 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 17)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 58, 249 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 18)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 98, 250 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 19)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 98, 250 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 20)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 99, 249 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 21)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 72, 240 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 22)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 95, 234 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 23)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 98, 236 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 24)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 99, 240 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 25)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 118, 280 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 26)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 89, 230 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 27)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 104, 242 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 28)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 99, 237 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 29)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 83, 252 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 30)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 81, 234 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 31)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 82, 234 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 32)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 101, 244 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 33)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 79, 234 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 34)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 92, 238 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 35)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 100.5f, 241 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));
        else if (renderGame.shirt == 36)
            batch.draw(assetLoader.shirtR[renderGame.shirt], 99, 241 + jumpY, assetLoader.w(assetLoader.shirtR[renderGame.shirt]), assetLoader.h(assetLoader.shirtR[renderGame.shirt]));

        // The tint is not reset before this, so the dirt takes the shirt's color, dimming and
        // shirtAlpha, and fades out with the shirt.
        if (renderGame.shirt > -1 && dirty) {
            batch.draw(assetLoader.moyDirtR[0], 130, 270 + jumpY, assetLoader.w(assetLoader.moyDirtR[0]), assetLoader.h(assetLoader.moyDirtR[0]));
            batch.draw(assetLoader.moyDirtR[1], 270, 270 + jumpY, assetLoader.w(assetLoader.moyDirtR[1]), assetLoader.h(assetLoader.moyDirtR[1]));
        }

    }


    /**
     * Draws every glasses style except 4 and 5, which drawEyebrows handles. Running after
     * drawShirt puts these over the hat and shirt, and the tint follows the same rule as
     * drawEyebrows.
     */
    public void drawGlasses() {
        if (renderGame.glassesColor > -1) {
            if (renderGame.lightOn)
                batch.setColor(Shop.ITEM_COLORS[renderGame.glassesColor][0], Shop.ITEM_COLORS[renderGame.glassesColor][1], Shop.ITEM_COLORS[renderGame.glassesColor][2], 1f);
            else
                batch.setColor(Shop.ITEM_COLORS[renderGame.glassesColor][0] * 0.7f, Shop.ITEM_COLORS[renderGame.glassesColor][1] * 0.7f, Shop.ITEM_COLORS[renderGame.glassesColor][2] * 0.7f, 1f);
        } else if (renderGame.lightOn) batch.setColor(1, 1, 1, 1f);
        else batch.setColor(0.7f, 0.7f, 0.7f, 1f);

        // Styles 0 and 1 share one anchor, and 2 and 3 share another. Any other value draws
        // nothing here.
        if (renderGame.glasses == 0 || renderGame.glasses == 1)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 103.5f, 327 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
        else if (renderGame.glasses == 2 || renderGame.glasses == 3)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 123, 334 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
        else if (renderGame.glasses == 6)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 122, 332 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
        else if (renderGame.glasses == 7)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 123, 315 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
        else if (renderGame.glasses == 8)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 103, 316 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
        else if (renderGame.glasses == 9)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 244, 325 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
        else if (renderGame.glasses == 10)
            batch.draw(assetLoader.glassesR[renderGame.glasses], 122, 335 + jumpY, assetLoader.w(assetLoader.glassesR[renderGame.glasses]), assetLoader.h(assetLoader.glassesR[renderGame.glasses]));
    }


}
