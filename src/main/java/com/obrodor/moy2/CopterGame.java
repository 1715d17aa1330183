/*
 * Runs the helicopter mini game on a fixed vertical scroll. play integrates the copter's vertical
 * speed from touch state and moves three recycled pole pairs left. It scores a pair once it is
 * behind the copter, and it collects ceiling, ground and pole overlaps into one hit flag that ends
 * the game. The heights of the ground and ceiling strips come from their regions, and both newPole
 * and the collision tests depend on them. drawGame tiles the background and the strips at the
 * scroll offsets that play keeps.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

/**
 * Mini game 7: holding the screen lifts the copter and letting go lets it sink. Pairs of poles
 * with a gap come from the right; each pair passed scores, and touching a pole, the ceiling or the
 * ground ends the game.
 */
public class CopterGame extends MiniGame {
    /**
     * LIFT and GRAVITY are accelerations in px/s², and MAX_V caps the speed in both directions.
     */
    static final float COPTER_X = 100, LIFT = 1300, GRAVITY = 1000, MAX_V = 420;
    /**
     * SPEED is the scroll in px/s, SPACING is the distance between the left edges of neighbouring
     * pairs, and GAP is the height of the opening.
     */
    static final float SPEED = 170, SPACING = 280, GAP = 230;
    /**
     * bkX and groundX are scroll offsets kept in (-480, 0] by the modulo in play.
     */
    float copterY, copterV, spin, bkX, groundX;
    // Three pole pairs are recycled: left edge x, bottom of the gap, and whether it has scored.
    float[] poleX = new float[3], gapY = new float[3];
    boolean[] passed = new boolean[3];
    private final Rectangle copterRect = new Rectangle(), poleRect = new Rectangle();

    CopterGame(RenderGame renderGame) {
        super(renderGame, 7);
    }

    float groundTop() {
        return assets.h(assets.copterGroundR);
    }

    float ceiling() {
        return 800 - assets.h(assets.copterTopR);
    }

    protected void resetGame() {
        copterY = 400;
        copterV = 0;
        // The pairs start at x 480 (just off the right edge), 760 and 1040.
        for (int i = 0; i < poleX.length; i++) newPole(i, 480 + i * SPACING);
    }

    private void newPole(int i, float x) {
        poleX[i] = x;
        // The gap keeps 60 px clear of the ground and the ceiling.
        gapY[i] = groundTop() + 60 + gen.nextFloat() * (ceiling() - GAP - groundTop() - 120);
        passed[i] = false;
    }

    protected void play() {
        if (justTouched && renderGame.soundOn) assets.propS[gen.nextInt(3)].play();
        // Holding the screen accelerates the copter upward at LIFT; otherwise it falls at GRAVITY.
        // The clamp then caps the speed.
        copterV += (isTouched ? LIFT : -GRAVITY) * delta;
        copterV = MathUtils.clamp(copterV, -MAX_V, MAX_V);
        copterY += copterV * delta;
        spin += delta * 30;
        // The modulo keeps each offset between -480 and 0, so the two copies drawn at offset and
        // offset + 480 always cover the screen. The background moves at 0.3 of the pole speed.
        bkX = (bkX - SPEED * 0.3f * delta) % 480;
        groundX = (groundX - SPEED * delta) % 480;
        float cw = assets.w(assets.copterR), ch = assets.h(assets.copterR);
        // The smoke emitter follows the copter's left side at half its height.
        renderGame.particles.setSmokePos(COPTER_X + 10, copterY + ch / 2);
        // A little inside the sprite, so a graze of its corners does not count.
        copterRect.set(COPTER_X + 8, copterY + 8, cw - 16, ch - 16);
        // The ceiling and ground test uses the full sprite, not the inset rectangle; the pole
        // tests below are added with |=.
        boolean hit = copterY < groundTop() || copterY + ch > ceiling();
        float pw = assets.w(assets.poleBottomR), ph = assets.h(assets.poleBottomR);
        for (int i = 0; i < poleX.length; i++) {
            poleX[i] -= SPEED * delta;
            // A pair that has left the screen moves three spacings further right, which places it
            // 280 px behind the pair furthest right.
            if (poleX[i] + pw < 0) newPole(i, poleX[i] + poleX.length * SPACING);
            // A pair scores once, when its right edge passes COPTER_X.
            if (!passed[i] && poleX[i] + pw < COPTER_X) {
                passed[i] = true;
                score++;
            }
            // The bottom pole's top edge is at gapY and the top pole starts at gapY + GAP. Both
            // tests use poleBottomR's size, with the same rectangle reset for each.
            hit |= copterRect.overlaps(poleRect.set(poleX[i], gapY[i] - ph, pw, ph))
                    || copterRect.overlaps(poleRect.set(poleX[i], gapY[i] + GAP, pw, ph));
        }
        if (hit) {
            if (renderGame.soundOn) assets.treeS.play();
            renderGame.game.rumbleScreen(0.3f, 8);
            renderGame.particles.removeSmoke();
            gameOver();
        }
    }

    protected void drawGame() {
        TextureRegion bk = assets.copterBkR;
        batch.disableBlending();
        // The background is tiled upward by its own height until it reaches 800.
        for (float y = 0; y < 800; y += assets.h(bk)) {
            batch.draw(bk, bkX, y);
            batch.draw(bk, bkX + 480, y);
        }
        batch.enableBlending();
        for (int i = 0; i < poleX.length; i++) {
            batch.draw(assets.poleBottomR, poleX[i], gapY[i] - assets.h(assets.poleBottomR));
            batch.draw(assets.poleTopR, poleX[i], gapY[i] + GAP);
        }
        batch.draw(assets.copterGroundR, groundX, 0);
        batch.draw(assets.copterGroundR, groundX + 480, 0);
        batch.draw(assets.copterTopR, groundX, ceiling());
        batch.draw(assets.copterTopR, groundX + 480, ceiling());
        // Smoke particles are drawn only while the game is being played.
        if (state == STATE_PLAYING) renderGame.particles.drawParticles(delta);
        TextureRegion c = assets.copterR, p = assets.propellerR;
        batch.draw(c, COPTER_X, copterY);
        // The propeller spins by narrowing and widening about its centre.
        batch.draw(p, COPTER_X + (assets.w(c) - assets.w(p)) / 2, copterY + assets.h(c) - assets.h(p) / 2,
                assets.w(p) / 2, assets.h(p) / 2, assets.w(p), assets.h(p), MathUtils.cos(spin), 1, 0);
    }

    protected TextureRegion scorePanel() {
        return assets.copterScoreR;
    }

    protected void disposeGame() {
        renderGame.particles.removeSmoke();
        assets.loadCopterGame(false);
    }
}
