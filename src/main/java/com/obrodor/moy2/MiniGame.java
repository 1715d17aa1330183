/*
 * Drives every mini game through one per-frame entry point, update. It reads touch into the
 * 480x800 space, handles the back key and advances the state machine through instructions, playing
 * and over. It then draws inside one batch.begin/end pair. Subclasses supply the round's setup,
 * per-frame play, drawing, score panel and asset release. They read the delta, x, y, justTouched
 * and isTouched set here and call gameOver, which pays out and records the best score; reset must
 * run before each round, and dispose hands control back to renderGame.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

/**
 * The flow the ten games of the games menu share, played in a fixed 480x800 space: the
 * instructions until the first tap, play with the score on the game's panel, then the game over
 * panel that pays the score and keeps the best one as "record" + the game's number.
 */
public abstract class MiniGame {
    /**
     * state always holds one of these three values, and update branches on it.
     */
    protected static final int STATE_INSTRUCTIONS = 0, STATE_PLAYING = 1, STATE_OVER = 2;
    SpriteBatch batch;
    RenderGame renderGame;
    AssetLoader assets;
    Skeleton victSkel;
    AnimationState victState;
    Random gen = new Random();
    public boolean active;
    protected int state, score, record;
    protected boolean newRecord, justTouched, isTouched;
    protected float delta, x, y, overT;
    /**
     * Set by the subclass and used as the record key's suffix, so 9 gives "record9".
     */
    private final int number;

    MiniGame(RenderGame renderGame, int number) {
        this.renderGame = renderGame;
        this.number = number;
        batch = renderGame.batch;
        assets = renderGame.assetLoader;
        // The victory skeleton is centred at (240, 260) and is only animated after a new record.
        victSkel = new Skeleton(assets.victoryData);
        victSkel.setX(240);
        victSkel.setY(260);
        victState = new AnimationState(new AnimationStateData(assets.victoryData));
    }

    public void reset() {
        state = STATE_INSTRUCTIONS;
        score = 0;
        newRecord = false;
        overT = 0;
        // Clearing the tracks keeps the previous round's victory animation from playing again.
        victState.clearTracks();
        resetGame();
    }

    public void update(float delta) {
        this.delta = delta;
        // Touch in the 480x800 space, y counted from the bottom, as in FirstAid.
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        // For example, on a 1600-high screen a touch at raw y 0, the top, maps to 800.
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();

        // Back works only while renderGame.delay is negative; setting it to 0.2 makes this check
        // fail until that value drops below zero again.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && renderGame.delay < 0) {
            dispose();
            renderGame.delay = 0.2f;
            return;
        }
        // The tap that closes the instructions is not a move.
        if (state == STATE_INSTRUCTIONS) {
            if (justTouched) state = STATE_PLAYING;
        } else if (state == STATE_PLAYING) {
            play();
        } else {
            overT += delta;
        }

        batch.begin();
        // The color is reset before each group of draws so a tint from one part does not carry
        // into the next.
        batch.setColor(1, 1, 1, 1);
        drawGame();
        batch.setColor(1, 1, 1, 1);
        if (state == STATE_INSTRUCTIONS) {
            batch.draw(assets.instructionsR, 240 - assets.w(assets.instructionsR) / 2f, 400 - assets.h(assets.instructionsR) / 2f);
        } else if (state == STATE_PLAYING) {
            TextureRegion panel = scorePanel();
            batch.draw(panel, 240 - assets.w(panel) / 2f, 790 - assets.h(panel));
            assets.font.getData().setScale(1.2f);
            assets.font.draw(batch, Integer.toString(score), 0, 790 - assets.h(panel) / 2f + 10, 480, Align.center, false);
        } else {
            drawGameOver();
        }
        batch.end();

        // The over panel ignores taps for its first second, and dispose runs only after batch.end.
        if (state == STATE_OVER && overT >= 1 && justTouched) dispose();
    }

    private void drawGameOver() {
        batch.draw(assets.blackR, 0, 0, 480, 800);
        // The victory skeleton plays behind the panel, so the numbers stay readable.
        if (newRecord) {
            victState.update(delta);
            victState.apply(victSkel);
            victSkel.updateWorldTransform();
            renderGame.renderer.draw(batch, victSkel);
            batch.draw(assets.recordR, 240 - assets.w(assets.recordR) / 2f, 560);
        }
        TextureRegion panel = scorePanel();
        // The panel is scaled 1.5 about its bottom centre, so it grows upward from y 400; the
        // score at 0.75 of its height sits at the middle of the scaled panel.
        batch.draw(panel, 240 - assets.w(panel) / 2f, 400, assets.w(panel) / 2f, 0, assets.w(panel), assets.h(panel), 1.5f, 1.5f, 0);
        assets.font.getData().setScale(1.5f);
        assets.font.draw(batch, Integer.toString(score), 0, 400 + assets.h(panel) * 0.75f + 12, 480, Align.center, false);
        // The scale goes back to 1 for the record line below the panel.
        assets.font.getData().setScale(1f);
        assets.font.draw(batch, Integer.toString(record), 0, 370, 480, Align.center, false);
    }

    /**
     * Ends the round: the score is paid in coins and fun, and a new best is saved and celebrated.
     */
    protected void gameOver() {
        state = STATE_OVER;
        overT = 0;
        // Each point pays one coin and 0.05 fun, so 20 points give 20 coins and 1 fun.
        renderGame.coins += score;
        renderGame.bars.modifyFun(score * 0.05f);
        // Preferences return 0 for a missing key, so any positive first score is a record and a
        // score of 0 never is.
        record = renderGame.prefs.getInteger("record" + number);
        if (score > record) {
            newRecord = true;
            record = score;
            renderGame.prefs.putInteger("record" + number, score);
            // flush writes the new record to storage at once.
            renderGame.prefs.flush();
            victState.setAnimation(0, "animation", false);
            if (renderGame.soundOn) assets.victoryS.play();
        }
    }

    public void dispose() {
        // active goes false first; then the game's asset is released, loadInstructions(-1) is
        // called and renderGame takes over.
        active = false;
        disposeGame();
        assets.loadInstructions(-1);
        renderGame.disposeMiniGame();
    }

    /** Sets up a new round. */
    protected abstract void resetGame();

    /** One frame of play: moves, rules and calls to gameOver(). */
    protected abstract void play();

    /** Draws the game's scene, between batch.begin() and batch.end(). */
    protected abstract void drawGame();

    /** The game's score panel region. */
    protected abstract TextureRegion scorePanel();

    /** Releases the game's screen texture: assets.loadXGame(false). */
    protected abstract void disposeGame();
}
