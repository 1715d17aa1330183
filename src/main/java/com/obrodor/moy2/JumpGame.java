/*
 * Runs a vertical bouncing game in world units where y grows upward and camY is subtracted only
 * when drawing. resetGame places a first platform and Moy, then addPlatforms keeps generating
 * platforms ahead of the view. Each frame, play moves Moy, bounces it off platform tops, collects
 * coins, drops what fell below, lifts the view and ends the game once Moy leaves it. A platform's
 * index drives the score (through climb), the zone and, through region, its art. drawGame reads
 * the same state to draw stars, gates, platforms with coins, the landing puff and Moy.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Mini game 5: Moy bounces up on platforms by itself and holding the left or right half of the
 * screen steers. The score is the number of the highest platform reached; weak platforms break
 * after one bounce and some platforms carry a coin. A gate at platform 30 leads to heaven and one at
 * 60 to space. Falling below the view ends the game.
 */
public class JumpGame extends MiniGame {
    // Each bounce starts at JUMP_V against GRAVITY: about 270 px high, above the widest GAP.
    static final float GRAVITY = 1200, JUMP_V = 800, SIDE_SPEED = 360, GAP = 100, GAP_RANGE = 70;
    /**
     * Platform indices at which the zone changes; platforms from these indices on use the heaven
     * or space art and count toward the zone in climb.
     */
    static final int HEAVEN = 30, SPACE = 60;
    /**
     * Live platforms in generation order; play removes broken and fallen ones while scanning
     * backwards.
     */
    Array<Platform> platforms = new Array<Platform>();
    /**
     * Decorative stars, one per platform generated from index SPACE on, dropped once 50 below the
     * view.
     */
    Array<Vector2> stars = new Array<Vector2>();
    // Moy's x is its centre and y its feet, in world units; camY is the world height of the view's bottom.
    float mx, my, vy, camY, nextY, puffT, puffX, puffY, coinT;
    /**
     * World y of the heaven and space gate platforms; each stays -1 until that platform is
     * generated, and drawGame skips negative entries.
     */
    float[] gateY = new float[2];
    /**
     * nextIndex numbers the next generated platform; dir is -1, 0 or 1 from the current touch;
     * zone is the highest of 0, 1, 2 reached, so the gate sound plays once per gate.
     */
    int nextIndex, dir, zone;

    static class Platform {
        float x, y;
        int index;
        boolean weak, coin;

        Platform(float x, float y, int index, boolean weak, boolean coin) {
            this.x = x;
            this.y = y;
            this.index = index;
            this.weak = weak;
            this.coin = coin;
        }
    }

    JumpGame(RenderGame renderGame) {
        super(renderGame, 5);
    }

    protected void resetGame() {
        platforms.clear();
        stars.clear();
        camY = 0;
        zone = 0;
        dir = 0;
        puffT = 0;
        gateY[0] = gateY[1] = -1;
        // The first platform is a sure one under Moy.
        float w = assets.w(assets.jumpPlatformR);
        platforms.add(new Platform(240 - w / 2, 40, 0, false, false));
        nextIndex = 1;
        nextY = 40 + GAP;
        mx = 240;
        // Moy's feet start on the platform's top with vy already JUMP_V, so the round begins
        // mid-bounce rather than at rest.
        my = 40 + assets.h(assets.jumpPlatformR);
        vy = JUMP_V;
        addPlatforms();
    }

    /** Fills the world up to a screen above the view. */
    private void addPlatforms() {
        // Generation runs until nextY is 1000 above the view's bottom, one 800-high screen plus
        // 200 more; each gap is GAP plus up to GAP_RANGE, so platforms are 100 to 170 apart.
        while (nextY < camY + 1000) {
            int i = nextIndex++;
            // One in five platforms is weak and, on the next lines, one in six carries a coin; x
            // keeps the whole platform inside the 480 width, using the width of the art its index
            // and weakness select.
            boolean weak = gen.nextInt(5) == 0;
            float x = gen.nextFloat() * (480 - assets.w(region(i, weak)));
            platforms.add(new Platform(x, nextY, i, weak, gen.nextInt(6) == 0));
            if (i == HEAVEN) gateY[0] = nextY;
            if (i == SPACE) gateY[1] = nextY;
            if (i >= SPACE) stars.add(new Vector2(gen.nextFloat() * 480, nextY + gen.nextFloat() * GAP));
            nextY += GAP + gen.nextFloat() * GAP_RANGE;
        }
    }

    private TextureRegion region(int index, boolean weak) {
        if (index >= SPACE) return weak ? assets.jumpSpaceWeakR : assets.jumpSpaceR;
        if (index >= HEAVEN) return weak ? assets.jumpHeavenWeakR : assets.jumpHeavenR;
        return weak ? assets.jumpPlatformWeakR : assets.jumpPlatformR;
    }

    protected void play() {
        float moy = assets.w(assets.jumpMoyR), coin = assets.w(assets.coinR[0]);
        dir = isTouched ? (x < 240 ? -1 : 1) : 0;
        mx += dir * SIDE_SPEED * delta;
        mx = Math.max(moy / 2, Math.min(480 - moy / 2, mx));
        float lastY = my;
        my += vy * delta;
        vy -= GRAVITY * delta;
        puffT -= delta;
        coinT += delta;

        // The scan runs backwards so removeIndex does not shift an unvisited platform into the
        // current slot.
        for (int i = platforms.size - 1; i >= 0; i--) {
            Platform p = platforms.get(i);
            TextureRegion r = region(p.index, p.weak);
            float top = p.y + assets.h(r);
            // Only Moy's centre x is tested against the platform's span, so a landing needs the
            // centre over it.
            boolean over = mx > p.x && mx < p.x + assets.w(r);
            // Only a fall onto the top bounces; Moy passes up through platforms.
            if (vy < 0 && over && lastY >= top && my <= top) {
                // Comparing lastY from before the move with my after it catches a crossing even
                // when one frame's fall is longer than the platform is thick; my is snapped to the
                // top so the next bounce starts there.
                my = top;
                vy = JUMP_V;
                puffT = 0.25f;
                puffX = mx;
                puffY = top;
                if (renderGame.soundOn) assets.jumpS.play();
                // The score only rises: a later bounce on a lower or equal platform changes
                // nothing.
                if (p.index > score) climb(p.index);
                if (p.weak) platforms.removeIndex(i);
                // continue skips the coin and cull checks for this platform, which may just have
                // been removed.
                continue;
            }
            // The coin sits 10 above the top, centred on the platform; the test overlaps Moy's box
            // with a box coin wide, using each sprite's width as its height too.
            if (p.coin && Math.abs(mx - (p.x + assets.w(r) / 2)) < (moy + coin) / 2
                    && my < top + 10 + coin && my + moy > top + 10) {
                p.coin = false;
                renderGame.coins++;
                if (renderGame.soundOn) assets.coinS.play();
            }
            // Platforms whose top is more than 200 below the view are dropped.
            if (top < camY - 200) platforms.removeIndex(i);
        }
        for (int i = stars.size - 1; i >= 0; i--) if (stars.get(i).y < camY - 50) stars.removeIndex(i);

        // The view only follows upward, keeping Moy at most half way up the screen.
        if (my > camY + 400) camY = my - 400;
        // Generation follows the raised view, so new platforms exist before they scroll in.
        addPlatforms();
        // The game ends only once my + moy, Moy's top, is below the view's bottom.
        if (my + moy < camY) gameOver();
    }

    private void climb(int index) {
        score = index;
        // Example: index 35 gives zone 1; reaching 61 without landing on 60 still gives zone 2,
        // because only >= is tested.
        int z = score >= SPACE ? 2 : score >= HEAVEN ? 1 : 0;
        // Each gate passed is heard once.
        if (z > zone && renderGame.soundOn) assets.heavenS.play();
        zone = Math.max(zone, z);
    }

    protected void drawGame() {
        // The background tiles up the screen and scrolls with the view.
        float bh = assets.h(assets.jumpBk);
        batch.disableBlending();
        // by starts at minus camY modulo the tile height: with bh 800 and camY 1000, tiles are
        // drawn at -200 and 600, covering the screen.
        for (float by = -(camY % bh); by < 800; by += bh) batch.draw(assets.jumpBk, 0, by, 480, bh);
        batch.enableBlending();
        TextureRegion star = assets.jumpSpaceStarR;
        for (Vector2 s : stars) batch.draw(star, s.x, s.y - camY, assets.w(star), assets.h(star));
        TextureRegion gate = assets.jumpGateR;
        for (float g : gateY) {
            // Each gate is drawn centred on the screen, 60 below its platform.
            if (g >= 0) batch.draw(gate, 240 - assets.w(gate) / 2, g - 60 - camY, assets.w(gate), assets.h(gate));
        }
        // coinT advances each frame of play and picks one of 10 coin frames every COIN_CD seconds,
        // shared by all coins.
        TextureRegion coin = assets.coinR[(int) (coinT / RenderGame.COIN_CD) % 10];
        for (Platform p : platforms) {
            TextureRegion r = region(p.index, p.weak);
            batch.draw(r, p.x, p.y - camY, assets.w(r), assets.h(r));
            if (p.coin) batch.draw(coin, p.x + (assets.w(r) - assets.w(coin)) / 2, p.y + assets.h(r) + 10 - camY, assets.w(coin), assets.h(coin));
        }
        // The puff shows for 0.25 s after a bounce, centred where Moy landed.
        if (puffT > 0) {
            TextureRegion puff = assets.jumpCollisionR;
            batch.draw(puff, puffX - assets.w(puff) / 2, puffY - assets.h(puff) / 2 - camY, assets.w(puff), assets.h(puff));
        }
        TextureRegion moy = assets.jumpMoyR, eyes = assets.jumpEyesR;
        batch.draw(moy, mx - assets.w(moy) / 2, my - camY, assets.w(moy), assets.h(moy));
        // The eyes look the way Moy moves.
        batch.draw(eyes, mx - assets.w(eyes) / 2 + dir * 10, my - camY + 45, assets.w(eyes), assets.h(eyes));
    }

    protected TextureRegion scorePanel() {
        return assets.jumpScoreR;
    }

    protected void disposeGame() {
        assets.loadJumpGame(false);
    }
}
