/*
 * Runs a timing minigame: an icon of one of three random types slides across the top of a 480x800
 * virtual screen, and the player must tap the matching circle at the bottom while the icon passes
 * the centre. Each frame, update reads input, advances timers and motion, and calls drawGame to
 * draw the board, the three needles, the moving icon and any red or victory overlay. Five hits
 * award coins and health and play a skeleton animation for two seconds. After that, dispose hands
 * control back to the game. reset clears the count and picks a type before a round starts.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Needles {
    /**
     * type (0 to 2) picks both the sliding icon and the circle that must be tapped; needleToMove
     * is the board needle that slides out after the last hit.
     */
    private int successful, needleToMove, type;
    public boolean active;
    private boolean completedGame, justTouched, isTouched;
    /**
     * victoryT is -1 when no win is pending; startT counts down and holds the icon still until it
     * drops below zero; needleOut is the current slide offset and needleTarget the offset it is
     * heading to.
     */
    private float delta, x, y, pulse, startT, victoryT, needleTarget, needleOut, needleX, redOverlayT, needleAlpha = 1;
    Random gen = new Random();
    /**
     * Tap targets in virtual coordinates, one per type, on the bottom row at y 70 with radius 45.
     */
    Circle type0Needle = new Circle(75, 70, 45), type1Needle = new Circle(240, 70, 45), type2Needle = new Circle(395, 70, 45);
    SpriteBatch batch;
    RenderGame game;
    AssetLoader assets;
    Skeleton victSkel;
    AnimationState victState;

    Needles(RenderGame game) {
        batch = game.batch;
        this.game = game;
        assets = game.assetLoader;
        victSkel = new Skeleton(assets.medicData);
        victSkel.setX(240);
        victSkel.setY(260);
        victState = new AnimationState(new AnimationStateData(assets.medicData));
    }

    private void startSuccessAnimation(){
        victState.clearTracks();
        victState.setAnimation(0, "animation", false);
    }

    public void reset() {
        completedGame = false;
        victoryT = -1;
        successful = 0;
        type = gen.nextInt(3);
        needleX = 120;
        startT = 1;
        needleAlpha = 0;
        resetNeedle();
    }

    public void update(float delta) {
        this.delta = delta;
        // Maps the pointer into the 480x800 virtual space and flips y so it grows upward: on a
        // 1080x1920 screen a touch at (540, 1920) becomes (240, 0).
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();

        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();

        // Back exits only while game.delay is below zero, and it sets the delay to 0.2 on exit, so
        // this branch cannot fire again until game.delay drops below zero.
        if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
            dispose();
            game.delay = 0.2f;
        } else {
            redOverlayT -= delta;
            startT -= delta;
            // Drawing happens before positions change, so each frame shows the state left by the
            // previous update.
            drawGame();
            if (startT < 0) needleX += 260 * delta;
            // An icon that leaves the right edge unhit restarts from the left with a new type and
            // is not counted as a miss.
            if (needleX > 480 + assets.w(assets.needleIconR[0]) / 2) resetNeedle();
            // needleOut rises at 200 per second up to needleTarget, and needleTarget is then set
            // to 0 so the next block pulls it back at 150 per second; a target of 50 gives a 0.25
            // s push out and about a 0.33 s return.
            if (needleOut < needleTarget){
                needleOut += delta * 200 ;
                if(needleOut >= needleTarget) {
                    needleOut = needleTarget;
                    needleTarget = 0;
                }
            }
            if (needleOut > needleTarget){
                needleOut -= delta * 150;
                if(needleOut <= needleTarget) needleOut = needleTarget;
            }

            // Only taps in the bottom 140 units count, and none once the game is won.
            if (justTouched && y < 140 && !completedGame) {
                // A hit needs the tapped circle to match type and the icon centre strictly between
                // 200 and 280, an 80-wide window around the centre at 240.
                if (correctArrow() && needleX > 200 && needleX < 280) {
                    if(game.soundOn) assets.needleS.play();
                    successful++;
                    startT = 1;
                    // needleToMove must copy type before resetNeedle rolls a new one, or the wrong
                    // board needle would slide.
                    needleToMove = type;
                    needleTarget = 50;
                    resetNeedle();
                    if (successful == 5) {
                        game.coins += 20;
                        game.bars.modifyHealth(1);
                        startSuccessAnimation();
                        victoryT = 2;
                        completedGame = true;
                        if(game.soundOn) assets.successS.play();
                    }
                } else {
                    // A bottom-row tap that misses the circle or the window starts a 0.5 s red
                    // flash without lowering the count.
                    redOverlayT = 0.5f;
                }
            }

            // The -1 sentinel skips this block; after a win the two-second countdown runs and
            // dispose ends the minigame when it reaches zero.
            if (victoryT > -1) {
                victoryT -= delta;
                if (victoryT <= 0) {
                    victoryT = 0;
                    dispose();
                }
            }

        }
    }

    /**
     * True when the last pointer position lies in the circle for the current type; the icon
     * position is checked separately by the caller.
     */
    boolean correctArrow() {
        return (type == 0 && type0Needle.contains(x, y)
                || (type == 1 && type1Needle.contains(x, y))
                || (type == 2 && type2Needle.contains(x, y)));
    }

    /**
     * Puts the icon centre half its width left of the screen so it enters from fully off-screen,
     * and rolls a new type from 0 to 2.
     */
    void resetNeedle() {
        needleX = -assets.w(assets.needleIconR[0]) / 2;
        type = gen.nextInt(3);
    }

    boolean correctNeedle() {
        return (justTouched && ((type == 0 && type0Needle.contains(x, y)
                || (type == 1 && type1Needle.contains(x, y))
                || (type == 2 && type2Needle.contains(x, y)))));
    }

    public void drawGame() {
        batch.begin();
        // The full-screen background is opaque, so it is drawn without blending, which is then
        // turned back on for the layers above.
        batch.disableBlending();
        batch.draw(assets.needlesBk, 0, 0, 480, 800);
        batch.enableBlending();
        drawLevel();
        drawNeedle();
        batch.draw(assets.needlesOverlayR, 240 - assets.w(assets.needlesOverlayR) / 2, 700,
                assets.w(assets.needlesOverlayR), assets.h(assets.needlesOverlayR));
        batch.setColor(Moy.COLOR_PURPLE[0], Moy.COLOR_PURPLE[1], Moy.COLOR_PURPLE[2], 1);
        batch.draw(assets.whiteR, 48 * 4, 45 * 4, 80, 80);
        batch.draw(assets.whiteR, 48 * 4, 90 * 4, 80, 80);
        batch.draw(assets.whiteR, 48 * 4, 135 * 4, 80, 80);
        if (redOverlayT > 0){
            // The alpha is the remaining flash time, so the red fades from 0.5 to 0 over half a
            // second.
            batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, redOverlayT);
            batch.draw(assets.whiteR, 0, 0, 480, 800);
            batch.setColor(1, 1, 1, 1);
        }
        batch.setColor(1, 1, 1, 1);
        // The win animation advances by the delta stored in update, so update must set delta
        // before it calls drawGame.
        if (victoryT > 0) {
            batch.draw(assets.blackR, 0, 0, 480, 800);
            victState.update(delta);
            victState.apply(victSkel);
            victSkel.updateWorldTransform();
            game.renderer.draw(batch, victSkel);
        }


        batch.end();
    }

    public void drawNeedle() {
        // Draws the current icon centred at (needleX, 750), with its origin at its centre, unit
        // scale and no rotation.
        batch.draw(assets.needleIconR[type],
                needleX - assets.w(assets.needleIconR[type]) / 2,
                (750 - assets.h(assets.needleIconR[type]) / 2),
                assets.w(assets.needleIconR[type]) / 2,
                assets.h(assets.needleIconR[type]) / 2,
                assets.w(assets.needleIconR[type]),
                assets.h(assets.needleIconR[type]), 1, 1, 0);
    }

    /**
     * The three board needles sit at heights 220, 400 and 580 with x -60; only the one indexed by
     * needleToMove is shifted right by needleOut.
     */
    public void drawLevel() {
        if(needleToMove == 0) batch.draw(assets.needleR[0],
                -60 + needleOut,
                220 - assets.h(assets.needleR[0]) / 2,
                assets.w(assets.needleR[0]), assets.h(assets.needleR[0]));
        else batch.draw(assets.needleR[0],
                    -60,
                    220 - assets.h(assets.needleR[0]) / 2,
                    assets.w(assets.needleR[0]),
                    assets.h(assets.needleR[0]));
        if(needleToMove == 1) batch.draw(assets.needleR[1],
                -60 + needleOut,
                400 - assets.h(assets.needleR[1]) / 2,
                assets.w(assets.needleR[1]),
                assets.h(assets.needleR[1]));
        else batch.draw(assets.needleR[1],
                    -60,
                    400 - assets.h(assets.needleR[1]) / 2,
                    assets.w(assets.needleR[1]),
                    assets.h(assets.needleR[1]));
        if(needleToMove == 2) batch.draw(assets.needleR[2],
                -60 + needleOut,
                580 - assets.h(assets.needleR[2]) / 2,
                assets.w(assets.needleR[2]),
                assets.h(assets.needleR[2]));
        else batch.draw(assets.needleR[2],
                    -60,
                    580 - assets.h(assets.needleR[2]) / 2,
                    assets.w(assets.needleR[2]),
                    assets.h(assets.needleR[2]));
        batch.draw(assets.needleProgressR, 408, 622,
                assets.w(assets.needleProgressR), assets.h(assets.needleProgressR));

        assets.font.getData().setScale(1);
        assets.font.setColor(1, 1, 1, batch.getColor().a);
        // The hit count is right-aligned in a 200-wide box ending at x 460.
        assets.font.draw(batch, successful + "/5", 260, 605, 200, Align.right, true);
    }

    /**
     * Called from both the back key and the victory timer: clears active, calls loadNeedleGame
     * with false and returns to the game through disposeMiniGame.
     */
    public void dispose() {
        active = false;
        assets.loadNeedleGame(false);
        game.disposeMiniGame();
    }

}
