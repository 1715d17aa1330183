/*
 * Runs the tower-stacking mini game, using fields such as delta, justTouched, score, gen, batch
 * and assets that come from MiniGame. resetGame rebuilds the tower from a single base block. Each
 * play call advances the crane's swing and eases the view upward; after a tap it drops one block
 * under gravity, and land either adds the block to the tower or the block is marked missed. The
 * tower list is the only record of settled blocks, and drawGame rebuilds the picture from it every
 * frame. The shared towerSkel draws every block in setup pose, and blockSkel draws the one block
 * that moves or animates.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

/**
 * Mini game 0: a crane swings at the top and a tap drops its block. A block whose centre is over
 * the top of the tower lands on it (score +1, the view climbs a block and the crane swings faster);
 * one that misses falls off and ends the game.
 */
public class BlockGame extends MiniGame {
    // The tower stands on the ground strip at BASE (world y; the view starts at 0).
    static final float BASE = 100, SWING = 140, GRAVITY = 1800, SWING_START = 1.5f, SWING_STEP = 0.15f;
    /**
     * towerSkel is repositioned and drawn once for each settled block; blockSkel carries the
     * landing animation of the newest block or draws the block in flight.
     */
    Skeleton blockSkel, towerSkel;
    AnimationState blockState;
    // The block's size and where its box sits from the skeleton's origin, measured once.
    float blockW, blockH, originX, originY;
    // The x centres of the tower's blocks, bottom first; the first is the base block.
    FloatArray tower = new FloatArray();
    /**
     * phase is the swing angle in radians passed to sin, and swingSpeed is its rate per second.
     * viewY is how far the view has scrolled up in world units, and world y minus viewY gives
     * screen y.
     */
    float phase, swingSpeed, viewY;
    // The dropped block: centre x, bottom y (world), fall speed.
    float blockX, blockY, blockV;
    /**
     * missed is set once a falling block reaches the tower top away from the centre, so the
     * landing test is skipped for the rest of its fall.
     */
    boolean falling, missed;
    /**
     * The clouds are kept in screen coordinates: they are drawn without subtracting viewY.
     */
    float[] cloudX = new float[3], cloudY = new float[3];

    BlockGame(RenderGame renderGame) {
        super(renderGame, 0);
        blockSkel = new Skeleton(assets.blockData);
        towerSkel = new Skeleton(assets.blockData);
        blockState = new AnimationState(new AnimationStateData(assets.blockData));
        Vector2 offset = new Vector2(), size = new Vector2();
        // getBounds reads the attachments' world vertices, so the world transform is computed
        // first.
        towerSkel.updateWorldTransform();
        towerSkel.getBounds(offset, size, new FloatArray());
        blockW = size.x;
        blockH = size.y;
        // With these origins, setPosition(x + originX, y + originY) puts the box's centre x at x
        // and its bottom at y. For example, bounds offset (-40, 10) with width 80 give originX =
        // 40 - 40 = 0 and originY = -10.
        originX = -offset.x - blockW / 2;
        originY = -offset.y;
    }

    protected void resetGame() {
        tower.clear();
        // The base block is centred on 240, the same centre the crane swings about.
        tower.add(240);
        phase = 0;
        swingSpeed = SWING_START;
        viewY = 0;
        falling = missed = false;
        blockState.clearTracks();
        blockSkel.setToSetupPose();
        for (int i = 0; i < cloudX.length; i++) {
            cloudX[i] = gen.nextFloat() * 480;
            // The clouds start 110 apart, at y 450, 560 and 670.
            cloudY[i] = 450 + i * 110;
        }
    }

    float craneX() {
        // The crane swings SWING to either side of 240, so blocks drop anywhere from x 100 to 380.
        return 240 + SWING * MathUtils.sin(phase);
    }

    protected void play() {
        phase += swingSpeed * delta;
        // The view eases up to keep the tower top at the same height.
        viewY += (score * blockH - viewY) * Math.min(1, delta * 4);
        if (!falling && justTouched) {
            falling = true;
            blockX = craneX();
            // The block starts at the bottom of the closed crane, which is drawn at screen top
            // 800, converted to world y by adding viewY.
            blockY = viewY + 800 - assets.h(assets.blockClosedR);
            blockV = 0;
            // The previous landing animation is cleared and the pose reset, so the falling block
            // is drawn in setup pose.
            blockState.clearTracks();
            blockSkel.setToSetupPose();
            if (renderGame.soundOn) assets.crane_openS.play();
        }
        if (falling) {
            blockV += GRAVITY * delta;
            blockY -= blockV * delta;
            // tower.size includes the base block, so with only the base the top edge is BASE +
            // blockH.
            float top = BASE + tower.size * blockH;
            if (!missed && blockY <= top) {
                // Lands only with its centre over the top block; otherwise it goes on past it.
                if (Math.abs(blockX - tower.peek()) <= blockW / 2) {
                    land(top);
                } else {
                    missed = true;
                }
            }
            // A missed block keeps falling until its top edge is below the view's bottom edge,
            // which is world y viewY. Only then does the game end.
            if (missed && blockY + blockH < viewY) gameOver();
        }
    }

    private void land(float top) {
        falling = false;
        // blockY is snapped to the top so the block sits flush; from now on its position is read
        // from tower.
        blockY = top;
        tower.add(blockX);
        score++;
        // phase is in radians, so ten landings take the swing from 1.5 to 3.0 rad/s.
        swingSpeed += SWING_STEP;
        blockState.setAnimation(0, "animation", false);
        renderGame.game.rumbleScreen(0.25f, 6);
        if (renderGame.soundOn) assets.blockImpactS.play();
    }

    protected void drawGame() {
        batch.disableBlending();
        // The background is one tall image drawn without blending, shifted down by viewY as the
        // tower grows.
        batch.draw(assets.blockBkR, 0, -viewY);
        batch.enableBlending();
        for (int i = 0; i < cloudX.length; i++) {
            // Clouds drift right and come back in from the left.
            cloudX[i] += (15 + i * 8) * delta;
            if (cloudX[i] > 480) cloudX[i] = -assets.w(assets.blockCloudR);
            batch.draw(assets.blockCloudR, cloudX[i], cloudY[i]);
        }
        // The top block keeps its landing animation until the next one drops.
        int still = falling ? tower.size : tower.size - 1;
        for (int i = 0; i < still; i++) drawBlock(towerSkel, tower.get(i), BASE + i * blockH);
        blockState.update(delta);
        blockState.apply(blockSkel);
        if (falling) drawBlock(blockSkel, blockX, blockY);
        else if (tower.size > 1) drawBlock(blockSkel, tower.peek(), BASE + (tower.size - 1) * blockH);
        else drawBlock(towerSkel, tower.peek(), BASE);
        TextureRegion crane = falling ? assets.blockOpenR : assets.blockClosedR;
        // The crane is drawn in screen space at the top, so it does not scroll with viewY.
        batch.draw(crane, craneX() - assets.w(crane) / 2, 800 - assets.h(crane));
    }

    private void drawBlock(Skeleton skel, float x, float y) {
        // World y is turned into screen y here by subtracting viewY.
        skel.setPosition(x + originX, y - viewY + originY);
        skel.updateWorldTransform();
        renderGame.renderer.draw(batch, skel);
    }

    protected TextureRegion scorePanel() {
        return assets.blockScoreR;
    }

    protected void disposeGame() {
        assets.loadBlockGame(false);
    }
}
