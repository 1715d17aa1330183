/*
 * Times each bounce by phase, which play advances by delta / bounceT, so a bounce lasts bounceT
 * seconds whatever the frame rate. At phase 0.5 the bubble asks for one of four buttons; a correct
 * tap clears shown and shortens later bounces. A wrong button, or landing with shown still set,
 * calls gameOver. drawGame derives Moy's height from phase alone, and the best score is stored
 * under "record6".
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Moy bounces on a trampoline. At the top of each bounce a bubble shows one of the four buttons
 * at the bottom; tapping it before Moy lands scores and makes the bounces quicker. A wrong button,
 * or none before landing, ends the game.
 */
public class TrampolineGame extends MiniGame {
    // Moy's feet rest at LAND_Y and rise HEIGHT at the top; a bounce lasts bounceT seconds.
    static final float LAND_Y = 200, HEIGHT = 280, BTN_Y = 70, START_T = 1.6f, MIN_T = 0.6f, QUICKER = 0.92f;
    /**
     * Built in resetGame, so reset must run before play or drawGame; the buttons are centred at x
     * 60, 180, 300, 420 and y 70.
     */
    Rectangle[] btnRect = new Rectangle[4];
    // phase runs 0 (take-off) to 0.5 (top) to 1 (landing). shown: the bubble's button, -1 none.
    float phase, bounceT;
    int shown;
    /**
     * asked limits the question to once per bounce.
     */
    boolean asked;

    TrampolineGame(RenderGame renderGame) {
        super(renderGame, 6);
    }

    protected void resetGame() {
        phase = 0;
        bounceT = START_T;
        shown = -1;
        asked = false;
        for (int i = 0; i < 4; i++) {
            TextureRegion r = assets.trampolineBtn[i];
            btnRect[i] = new Rectangle(60 + i * 120 - assets.w(r) / 2, BTN_Y - assets.h(r) / 2, assets.w(r), assets.h(r));
        }
    }

    protected void play() {
        // A change of bounceT mid-bounce applies at once to the rest of that bounce.
        phase += delta / bounceT;
        if (phase >= 0.5f && !asked) {
            asked = true;
            shown = gen.nextInt(4);
        }
        // Taps count only while the bubble asks; one answer per bounce.
        if (justTouched && shown >= 0) {
            for (int i = 0; i < 4; i++) {
                if (!btnRect[i].contains(x, y)) continue;
                if (i != shown) {
                    gameOver();
                    return;
                }
                score++;
                shown = -1;
                // Each hit scales the bounce by 0.92: 1.6 s, 1.472 s, about 1.354 s; the 12th hit
                // would go below 0.6, so from then on it stays at MIN_T.
                bounceT = Math.max(MIN_T, bounceT * QUICKER);
            }
        }
        if (phase >= 1) {
            if (shown >= 0) {
                gameOver();
                return;
            }
            // Subtracting 1 keeps the overshoot, so bounce timing does not drift.
            phase -= 1;
            asked = false;
            if (renderGame.soundOn) assets.jumpS.play();
        }
    }

    protected void drawGame() {
        batch.disableBlending();
        batch.draw(assets.trampolineBk, 0, 0, 480, 800);
        batch.enableBlending();
        for (int i = 0; i < 4; i++) {
            batch.draw(assets.trampolineBtn[i], btnRect[i].x, btnRect[i].y, btnRect[i].width, btnRect[i].height);
        }
        // A parabola: height 4 * phase * (1 - phase) is 0 at both ends and 1 at the top.
        TextureRegion moy = assets.trampolineMoy;
        // For example, phase 0.25 gives 0.75 of HEIGHT, so Moy's feet are at 410.
        float my = LAND_Y + HEIGHT * 4 * phase * (1 - phase);
        batch.draw(moy, 240 - assets.w(moy) / 2, my, assets.w(moy), assets.h(moy));
        if (shown >= 0) {
            // The bubble rides beside Moy's head with the button to tap inside it.
            TextureRegion b = assets.trampolineBubble, btn = assets.trampolineBtn[shown];
            float bx = 240 + assets.w(moy) / 2 - 20, by = my + assets.h(moy) - 40;
            batch.draw(b, bx, by, assets.w(b), assets.h(b));
            batch.draw(btn, bx + (assets.w(b) - assets.w(btn)) / 2, by + (assets.h(b) - assets.h(btn)) / 2, assets.w(btn), assets.h(btn));
        }
    }

    protected TextureRegion scorePanel() {
        return assets.trampolineScoreR;
    }

    protected void disposeGame() {
        assets.loadTrampolineGame(false);
    }
}
