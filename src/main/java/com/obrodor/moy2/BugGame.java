/*
 * Runs the bug-smacking mini game around a cookie at the screen centre. play spawns bugs on a
 * timer just outside a random edge, and each bug keeps the straight heading to the cookie that it
 * gets in addBug. A tap takes the nearest bug within HIT_R out of bugs and moves it into smacks,
 * where it becomes a fading mark. A bug that reaches the cookie raises bites, which selects a
 * smaller cookie region in drawGame. One shared AnimationState poses every bug skeleton; drawGame
 * applies it to each one before adding that bug's heading.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

/**
 * Mini game 4: bugs crawl in from the edges towards the cookie in the middle, more and faster as
 * the score rises. A tap smacks a bug (+1); each bug that arrives bites the cookie down a stage,
 * and a bite past the last stage ends the game.
 */
public class BugGame extends MiniGame {
    /**
     * (CX, CY) is the cookie centre, HIT_R is the tap radius in pixels, and SMACK_T is how many
     * seconds a smack mark takes to fade.
     */
    static final float CX = 240, CY = 400, HIT_R = 45, SMACK_T = 0.5f;
    // All bugs crawl in step, so one looping state drives every skeleton.
    AnimationState crawl;
    Array<Bug> bugs = new Array<Bug>();
    /**
     * Smacked bugs are moved here and reused as marks; their skeletons are no longer drawn.
     */
    Array<Bug> smacks = new Array<Bug>();
    /**
     * bites indexes cookieR and stays within 0..3, because the arrival that finds it at 3 ends the
     * game before it can rise further.
     */
    int bites;
    float spawnT;

    /** A bug heading for the cookie; once smacked only x, y and t (time shown) are used. */
    static class Bug {
        Skeleton skel;
        float x, y, angle, t;
    }

    BugGame(RenderGame renderGame) {
        super(renderGame, 4);
        crawl = new AnimationState(new AnimationStateData(assets.bugData));
        crawl.setAnimation(0, "animation", true);
    }

    protected void resetGame() {
        bugs.clear();
        smacks.clear();
        bites = 0;
        spawnT = 0.5f;
    }

    /** Adds a bug at (x, y) facing the cookie. */
    Bug addBug(float x, float y) {
        Bug b = new Bug();
        b.skel = new Skeleton(assets.bugData);
        b.x = x;
        b.y = y;
        // The heading in radians is fixed at spawn, so each bug travels a straight line to the
        // centre.
        b.angle = MathUtils.atan2(CY - y, CX - x);
        bugs.add(b);
        return b;
    }

    protected void play() {
        crawl.update(delta);
        // A new bug every 2 s at first, down to one every 0.4 s.
        spawnT -= delta;
        if (spawnT <= 0) {
            // For example, a score of 20 gives a 1 s interval; from a score of 32 on, the interval
            // stays at 0.4 s.
            spawnT = Math.max(0.4f, 2 - score * 0.05f);
            // A point just outside a random edge.
            float t = gen.nextFloat();
            switch (gen.nextInt(4)) {
                // The edges are x -40 (left), x 520 (right), y -40 (bottom) and y 840 (top), with
                // t choosing the spot along the edge.
                case 0: addBug(-40, t * 800); break;
                case 1: addBug(520, t * 800); break;
                case 2: addBug(t * 480, -40); break;
                default: addBug(t * 480, 840); break;
            }
        }

        // The loop walks backwards so that removeIndex does not skip the next entry.
        for (int i = smacks.size - 1; i >= 0; i--) {
            if ((smacks.get(i).t += delta) > SMACK_T) smacks.removeIndex(i);
        }

        // One tap smacks the nearest bug under the finger.
        if (justTouched) {
            Bug hit = null;
            // best starts at HIT_R, so only bugs closer than 45 px qualify. If two bugs are
            // equally close, the first one in the list is kept.
            float best = HIT_R;
            for (Bug b : bugs) {
                float d = (float) Math.hypot(b.x - x, b.y - y);
                if (d < best) {
                    best = d;
                    hit = b;
                }
            }
            if (hit != null) {
                // The bug is removed by identity, not by equals.
                bugs.removeValue(hit, true);
                hit.t = 0;
                smacks.add(hit);
                score++;
                if (renderGame.soundOn) (gen.nextBoolean() ? assets.bugDie0S : assets.bugDie1S).play();
            }
        }

        // Speed is 50 px/s at a score of 0 and rises by 4 per point, reaching the 220 cap at a
        // score of 43.
        float speed = Math.min(220, 50 + score * 4);
        // The reach is half the width of the whole cookie, cookieR[0], and does not shrink as the
        // cookie is bitten.
        float reach = assets.w(assets.cookieR[0]) / 2;
        for (int i = bugs.size - 1; i >= 0; i--) {
            Bug b = bugs.get(i);
            b.x += MathUtils.cos(b.angle) * speed * delta;
            b.y += MathUtils.sin(b.angle) * speed * delta;
            if (Math.hypot(b.x - CX, b.y - CY) < reach) {
                bugs.removeIndex(i);
                renderGame.game.rumbleScreen(0.2f, 6);
                // The first three arrivals raise bites from 0 to 3; the fourth ends the game, and
                // the return leaves any remaining bugs unmoved.
                if (bites == 3) {
                    gameOver();
                    return;
                }
                bites++;
            }
        }
    }

    protected void drawGame() {
        batch.disableBlending();
        batch.draw(assets.bugBk, 0, 0, 480, 800);
        batch.enableBlending();
        TextureRegion cookie = assets.cookieR[bites];
        batch.draw(cookie, CX - assets.w(cookie) / 2, CY - assets.h(cookie) / 2, assets.w(cookie), assets.h(cookie));
        for (Bug b : bugs) {
            b.skel.setPosition(b.x, b.y);
            // The shared state is applied to each skeleton in turn, so every bug shares the same
            // crawl pose. The root rotation is changed only after apply.
            crawl.apply(b.skel);
            // The art faces up; the heading adds to the wiggle the animation sets on the root.
            Bone root = b.skel.getRootBone();
            // The angle is converted to degrees and turned back by 90 degrees; for example, a bug
            // heading right (angle 0) gets -90 added.
            root.setRotation(root.getRotation() + b.angle * MathUtils.radDeg - 90);
            b.skel.updateWorldTransform();
            renderGame.renderer.draw(batch, b.skel);
        }
        float w = assets.w(assets.smackR), h = assets.h(assets.smackR);
        for (Bug s : smacks) {
            // Alpha falls linearly from 1 to 0 as t goes from 0 to SMACK_T.
            batch.setColor(1, 1, 1, 1 - s.t / SMACK_T);
            batch.draw(assets.smackR, s.x - w / 2, s.y - h / 2, w, h);
        }
        // The colour is reset so that later draws are not faded.
        batch.setColor(1, 1, 1, 1);
    }

    protected TextureRegion scorePanel() {
        return assets.bugScoreR;
    }

    protected void disposeGame() {
        assets.loadBugGame(false);
    }
}
