/*
 * Runs the slicing mini game. play throws a volley of pieces whenever throwT runs out, then moves
 * each piece under gravity. It slices any piece that the finger's path since the last frame passes
 * through. Pieces that fall back whole, and stones that are sliced, cost lives through loseLife. A
 * sliced piece stays in pieces as a fading splash until SPLASH_T is up. dragCount counts fruit per
 * drag so the combo bonus is paid once, and drawGame draws the pieces, splashes and remaining
 * hearts.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.utils.Array;

/**
 * Mini game 2: fruits and stones are thrown up from the bottom in arcs. A drag through a fruit
 * slices it (+1, +2 more when one drag reaches three); a sliced stone or a fruit that falls back
 * whole costs one of three lives.
 */
public class FruitGame extends MiniGame {
    /**
     * STONE is a kind index, so fruitR and fruitSplashR need five entries.
     */
    static final int STONE = 4, LIVES = 3;
    static final float GRAVITY = 700, SPLASH_T = 0.6f;
    Array<Piece> pieces = new Array<Piece>();
    /**
     * dragCount is the number of fruit sliced during the current drag.
     */
    int lives, dragCount;
    /**
     * throwT counts down to the next volley. lastX and lastY hold the finger's position in the
     * previous frame.
     */
    float throwT, lastX, lastY;

    /** A thrown fruit (kind 0..3) or stone (kind 4); once sliced it is a splash for SPLASH_T. */
    static class Piece {
        int kind;
        float x, y, vx, vy, rot, spin, splashT = -1;

        Piece(int kind, float x, float y, float vx, float vy) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
        }
    }

    FruitGame(RenderGame renderGame) {
        super(renderGame, 2);
    }

    protected void resetGame() {
        pieces.clear();
        lives = LIVES;
        dragCount = 0;
        throwT = 1;
    }

    protected void play() {
        throwT -= delta;
        if (throwT <= 0) throwVolley();

        // A new touch only marks where the drag starts; slicing needs the finger to pass.
        if (justTouched) dragCount = 0;
        // On the touch-down frame lastX and lastY still hold an old spot, so no segment is tested
        // until the following frame.
        boolean dragging = isTouched && !justTouched;

        for (int i = pieces.size - 1; i >= 0; i--) {
            Piece p = pieces.get(i);
            // Splashes only age; they no longer move or slice.
            if (p.splashT >= 0) {
                p.splashT += delta;
                if (p.splashT > SPLASH_T) pieces.removeIndex(i);
                continue;
            }
            p.vy -= GRAVITY * delta;
            p.x += p.vx * delta;
            p.y += p.vy * delta;
            p.rot += p.spin * delta;
            TextureRegion r = assets.fruitR[p.kind];
            float radius = Math.min(assets.w(r), assets.h(r)) / 2;
            // The test uses the segment from the finger's last position to its current one, so a
            // fast swipe still hits a piece that lies between two frames.
            if (dragging && Intersector.distanceSegmentPoint(lastX, lastY, x, y, p.x, p.y) < radius) {
                slice(p);
            } else if (p.vy < 0 && p.y < -assets.h(r)) {
                pieces.removeIndex(i);
                if (p.kind != STONE) loseLife();
            }
        }
        // The position is recorded every frame, even without a touch.
        lastX = x;
        lastY = y;
        // Lives are checked after the loop, so a frame that costs several lives ends the game only
        // once.
        if (lives <= 0) gameOver();
    }

    /** One to three pieces, one in six a stone, each peaking somewhere in the upper screen. */
    private void throwVolley() {
        throwT = 1 + gen.nextFloat() * 0.6f;
        int n = 1 + gen.nextInt(3);
        for (int i = 0; i < n; i++) {
            // One throw in six is a stone; otherwise one of the fruits 0..3 is chosen.
            int kind = gen.nextInt(6) == 0 ? STONE : gen.nextInt(4);
            float x0 = 60 + gen.nextFloat() * 360, y0 = -assets.h(assets.fruitR[kind]) / 2;
            // From vy² = 2gh, the peak lands between y 400 and 700. For example, y0 -50 and a peak
            // of 550 give vy = sqrt(1400 × 600), about 917.
            float vy = (float) Math.sqrt(2 * GRAVITY * (400 + gen.nextFloat() * 300 - y0));
            // Comes back down at targetX: vx spreads the distance over the time in the air.
            float targetX = 100 + gen.nextFloat() * 280;
            // The time to come back down to y0 is 2vy/g, and vx covers the distance in that time.
            // For example, vy 917 gives 2.62 s, so going from x 100 to 380 takes a vx of about
            // 107.
            Piece p = new Piece(kind, x0, y0, (targetX - x0) * GRAVITY / (2 * vy), vy);
            p.spin = gen.nextFloat() * 360 - 180;
            pieces.add(p);
        }
    }

    private void slice(Piece p) {
        p.splashT = 0;
        // A sliced stone costs a life, scores nothing and leaves dragCount unchanged.
        if (p.kind == STONE) {
            if (renderGame.soundOn) assets.stoneS.play();
            renderGame.game.rumbleScreen(0.3f, 10);
            loseLife();
            return;
        }
        score++;
        if (renderGame.soundOn) assets.fruitSplashS[gen.nextInt(3)].play();
        // The combo pays once per drag, when the third fruit falls.
        if (++dragCount == 3) {
            score += 2;
            if (renderGame.soundOn) assets.comboS.play();
        }
    }

    private void loseLife() {
        // lives never drops below zero.
        if (lives > 0) lives--;
    }

    protected void drawGame() {
        batch.disableBlending();
        batch.draw(assets.fruitBk, 0, 0, 480, 800);
        batch.enableBlending();
        for (Piece p : pieces) {
            TextureRegion r = p.splashT >= 0 ? assets.fruitSplashR[p.kind] : assets.fruitR[p.kind];
            float w = assets.w(r), h = assets.h(r);
            if (p.splashT >= 0) batch.setColor(1, 1, 1, 1 - p.splashT / SPLASH_T);
            batch.draw(r, p.x - w / 2, p.y - h / 2, w / 2, h / 2, w, h, 1, 1, p.rot);
            batch.setColor(1, 1, 1, 1);
        }
        if (state == STATE_PLAYING) {
            float w = assets.w(assets.heartR), h = assets.h(assets.heartR);
            // The hearts are drawn only while playing, left to right along the top edge.
            for (int i = 0; i < lives; i++) batch.draw(assets.heartR, 10 + i * (w + 5), 790 - h, w, h);
        }
    }

    protected TextureRegion scorePanel() {
        return assets.fruitScoreR;
    }

    protected void disposeGame() {
        assets.loadFruitGame(false);
    }
}
