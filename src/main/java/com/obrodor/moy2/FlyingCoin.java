/*
 * Animates a coin that is thrown up and to the left, falls under gravity and cycles through ten
 * frames. The owner calls update and draw each frame; active turns false once the coin drops below
 * y = -140.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class FlyingCoin {
    Random gen = new Random();

    Vector2 pos = new Vector2(), vel = new Vector2();
    @SuppressWarnings("UnusedDeclaration")
    RenderGame renderGame;
    SpriteBatch batch;
    AssetLoader assets;
    boolean active;
    private float delta, coinTime;
    private int coinFrame;

    FlyingCoin(RenderGame renderGame, float x, float y) {
        this.renderGame = renderGame;
        batch = renderGame.batch;
        assets = renderGame.assetLoader;
        active = true;
        pos.set(x, y);
        // Speed 60..200 is negated, so the coin always drifts left.
        vel.x = 60 + (gen.nextFloat() * 140);
        vel.x *= -1;
        // Starts moving upward at 120..320 units per second.
        vel.y = 120 + (gen.nextFloat() * 200);
    }


    public void update(float delta) {
        this.delta = delta;
        // Gravity of 9*50 = 450 units per second squared.
        vel.y -= (9 * delta * 50);
        float velLimit = 600;
        // Caps the fall speed at 600 units per second.
        if (vel.y < -velLimit) vel.y = -velLimit;
        // Tests the position from before this frame's move.
        if (pos.y < -140) active = false;
        pos.x += (vel.x * delta);
        pos.y += (vel.y * delta);
        updateCoin();
    }

    /**
     * Moves on one frame every COIN_CD seconds and wraps after frame 9, so frames 0..9 loop.
     */
    public void updateCoin() {
        coinTime += delta;
        if (coinTime >= RenderGame.COIN_CD) {
            coinTime = 0;
            coinFrame++;
            if (coinFrame > 9) {
                coinFrame = 0;
            }
        }
    }

    public void draw() {
        // Draws the current frame centred on pos.
        batch.draw(assets.coinR[coinFrame], pos.x - assets.w(assets.coinR[coinFrame]) / 2,
                pos.y - assets.h(assets.coinR[coinFrame]) / 2,
                assets.w(assets.coinR[coinFrame]) / 2, assets.h(assets.coinR[coinFrame]) / 2,
                assets.w(assets.coinR[coinFrame]), assets.h(assets.coinR[coinFrame]),
                1, 1, 0);
    }
}
