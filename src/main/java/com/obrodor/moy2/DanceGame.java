/*
 * Runs a memory game that swaps between two phases, marked by showing. In the showing phase, play
 * counts t down and lights each stored move in turn, and taps are ignored. In the input phase,
 * each tap on an arrow rectangle is checked against moves at step. A wrong arrow ends the game; a
 * completed sequence adds one random move and goes back to showing after PAUSE_T. light is shared
 * by both phases, and drawGame reads lit and litT to pick the dancer's pose and fade the overlay.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.IntArray;

/**
 * Follow the dancer: Moy shows a sequence of moves (left, up, down, right), then the player taps
 * the four arrow buttons at the bottom in the same order. A whole sequence right scores and the
 * next one is one move longer; a wrong arrow ends the game.
 */
public class DanceGame extends MiniGame {
    // A shown move lasts STEP_T; its pose and lit arrow only LIT_T, so a repeated move reads as two.
    static final float STEP_T = 0.6f, LIT_T = 0.4f, PAUSE_T = 1f, ARROW_Y = 100, MOY_Y = 260;
    /**
     * The moves are values 0..3, which sound maps to left, up, down and right.
     */
    IntArray moves = new IntArray();
    Rectangle[] arrowRect = new Rectangle[4];
    boolean showing;
    // step: the move being shown, or the next one to tap. t: time left before the next shown move.
    int step, lit;
    float t, litT, ballRot;

    DanceGame(RenderGame renderGame) {
        super(renderGame, 1);
    }

    protected void resetGame() {
        moves.clear();
        moves.add(gen.nextInt(4));
        step = 0;
        lit = -1;
        litT = 0;
        showing = true;
        t = PAUSE_T;
        // Four buttons spread over the bottom, sized by their regions (the same for all four).
        for (int i = 0; i < 4; i++) {
            TextureRegion r = assets.danceArrowR[i];
            // The button centres are at x 60, 180, 300 and 420, all on ARROW_Y.
            arrowRect[i] = new Rectangle(60 + i * 120 - assets.w(r) / 2, ARROW_Y - assets.h(r) / 2, assets.w(r), assets.h(r));
        }
    }

    protected void play() {
        if (litT > 0) {
            litT -= delta;
            // The pose and the overlay drop back to idle once LIT_T has run out.
            if (litT <= 0) lit = -1;
        }
        if (showing) {
            // Taps are ignored while Moy dances the sequence.
            t -= delta;
            if (t <= 0) {
                // For example, with one move: after the 1 s PAUSE_T, move 0 lights and step
                // becomes 1; after a further 0.6 s, step equals the size and input begins at step
                // 0.
                if (step == moves.size) {
                    showing = false;
                    step = 0;
                } else {
                    light(moves.get(step++));
                    t = STEP_T;
                }
            }
            // Returning here drops any tap made while the sequence plays.
            return;
        }
        if (!justTouched) return;
        for (int i = 0; i < 4; i++) {
            // The first arrow that contains the tap handles it, and the return after it means one
            // tap counts only once.
            if (!arrowRect[i].contains(x, y)) continue;
            light(i);
            // A wrong arrow is still lit and sounded before the game ends.
            if (i != moves.get(step)) {
                gameOver();
            } else if (++step == moves.size) {
                score++;
                moves.add(gen.nextInt(4));
                step = 0;
                showing = true;
                t = PAUSE_T;
            }
            return;
        }
    }

    /** Moy takes the move's pose, its arrow lights up and its sound plays. */
    private void light(int move) {
        lit = move;
        litT = LIT_T;
        if (renderGame.soundOn) sound(move).play();
    }

    private Sound sound(int move) {
        if (move == 0) return assets.arrow_l;
        if (move == 1) return assets.arrow_u;
        if (move == 2) return assets.arrow_d;
        return assets.arrow_r;
    }

    protected void drawGame() {
        batch.disableBlending();
        batch.draw(assets.danceR, 0, 0, 480, 800);
        batch.enableBlending();
        // The ball turns in every state, so it is advanced while drawing.
        ballRot += delta * 60;
        TextureRegion ball = assets.danceBallR;
        batch.draw(ball, 240 - assets.w(ball) / 2, 720 - assets.h(ball), assets.w(ball) / 2, assets.h(ball) / 2,
                assets.w(ball), assets.h(ball), 1, 1, ballRot);
        TextureRegion moy = assets.danceMoyR[lit + 1];
        batch.draw(moy, 240 - assets.w(moy) / 2, MOY_Y, assets.w(moy), assets.h(moy));
        for (int i = 0; i < 4; i++) {
            // Unlit arrows are dimmed; the lit one is full and flashes under the overlay.
            if (i != lit) batch.setColor(0.6f, 0.6f, 0.6f, 1);
            batch.draw(assets.danceArrowR[i], arrowRect[i].x, arrowRect[i].y, arrowRect[i].width, arrowRect[i].height);
            batch.setColor(1, 1, 1, 1);
        }
        if (lit >= 0) {
            TextureRegion o = assets.danceOverlayR;
            // The overlay fades from full to clear over LIT_T.
            batch.setColor(1, 1, 1, litT / LIT_T);
            batch.draw(o, arrowRect[lit].x + arrowRect[lit].width / 2 - assets.w(o) / 2,
                    ARROW_Y - assets.h(o) / 2, assets.w(o), assets.h(o));
            batch.setColor(1, 1, 1, 1);
        }
    }

    protected TextureRegion scorePanel() {
        return assets.danceScoreR;
    }

    protected void disposeGame() {
        assets.loadDanceGame(false);
    }
}
