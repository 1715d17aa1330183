/*
 * Runs the goal-kicking mini game. Every play call moves the goal back and forth, then runs one of
 * three modes: flying, aiming, or waiting for a tap near the ball. Aiming tracks the pull vector
 * while the finger is down, and on release either kicks or cancels. fly integrates the ball and
 * judges it once, at the frame it crosses the goal's middle line, so a shot scores, hits a post or
 * misses at that moment. drawGame uses the same pull, POWER and GRAVITY to draw the predicted arc.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Mini game 3: a goal with spiked posts moves side to side near the top. Dragging back from the
 * ball aims along a dotted arc and letting go kicks. A ball in the goal scores and speeds the goal
 * up; a ball on the spikes, beside the goal or short of it ends the game.
 */
public class FootballGame extends MiniGame {
    // The ball rests at (BALL_X, BALL_Y); the goal's bottom edge is at GOAL_Y.
    static final float BALL_X = 240, BALL_Y = 150, GOAL_Y = 560;
    // Kick speed is the pull times POWER, so the longest pull gives 1000 px/s against GRAVITY.
    static final float POWER = 5, MAX_PULL = 200, MIN_PULL = 20, GRAVITY = 500;
    static final float START_SPEED = 100, SPEED_UP = 20;
    float ballX, ballY, vx, vy, pullX, pullY;
    /**
     * goalX is the goal's centre, and goalDir is +1 or -1.
     */
    float goalX, goalSpeed, goalDir;
    /**
     * aiming lasts while a finger that started near the ball is held down; flying lasts from the
     * kick until the ball is judged.
     */
    boolean aiming, flying;

    FootballGame(RenderGame renderGame) {
        super(renderGame, 3);
    }

    protected void resetGame() {
        goalX = 240;
        goalSpeed = START_SPEED;
        goalDir = 1;
        restBall();
    }

    private void restBall() {
        ballX = BALL_X;
        ballY = BALL_Y;
        aiming = flying = false;
    }

    protected void play() {
        // The goal moves in every mode, including while aiming.
        moveGoal();
        if (flying) {
            fly();
        } else if (aiming) {
            if (isTouched) {
                // Pulled back from the ball, the kick goes the other way; a long pull is capped.
                pullX = BALL_X - x;
                pullY = BALL_Y - y;
                float len = (float) Math.sqrt(pullX * pullX + pullY * pullY);
                if (len > MAX_PULL) {
                    // Both parts are scaled by the same factor, so the direction is kept; for
                    // example, (0, 300) becomes (0, 200).
                    pullX *= MAX_PULL / len;
                    pullY *= MAX_PULL / len;
                }
            } else {
                aiming = false;
                // A short pull or one that would kick downwards is taken back, not kicked.
                if (pullY > 0 && pullX * pullX + pullY * pullY >= MIN_PULL * MIN_PULL) {
                    vx = pullX * POWER;
                    vy = pullY * POWER;
                    flying = true;
                    if (renderGame.soundOn) assets.throwS.play();
                }
            }
        } else if (justTouched && Math.abs(x - BALL_X) < 100 && Math.abs(y - BALL_Y) < 100) {
            aiming = true;
            pullX = pullY = 0;
        }
    }

    private void moveGoal() {
        float half = assets.w(assets.fotballGoalR) / 2;
        goalX += goalDir * goalSpeed * delta;
        // At either edge the goal is clamped and turned back, so it always stays fully on screen.
        if (goalX < half) {
            goalX = half;
            goalDir = 1;
        } else if (goalX > 480 - half) {
            goalX = 480 - half;
            goalDir = -1;
        }
    }

    private void fly() {
        float lastY = ballY, lastX = ballX;
        ballX += vx * delta;
        ballY += vy * delta;
        // Position is advanced with the old speed before gravity is applied, so each step moves by
        // the speed at the start of the frame.
        vy -= GRAVITY * delta;
        float r = assets.w(assets.fotballR) / 2;
        float line = GOAL_Y + assets.h(assets.fotballGoalR) / 2;
        // A shot is judged only on the frame it passes upward through the line, and it is judged
        // once.
        if (lastY < line && ballY >= line) {
            // Judged where the ball crosses the goal's middle line.
            float cx = lastX + (ballX - lastX) * (line - lastY) / (ballY - lastY);
            float left = goalX - assets.w(assets.fotballGoalR) / 2, right = left + assets.w(assets.fotballGoalR);
            float spike = assets.w(assets.fotballSpikesR);
            // A goal needs the whole ball between the inner edges of the two spikes.
            if (cx - r >= left + spike && cx + r <= right - spike) {
                score++;
                goalSpeed += SPEED_UP;
                if (renderGame.soundOn) assets.landS.play();
                restBall();
            } else if (cx + r > left && cx - r < right) {
                renderGame.game.rumbleScreen(0.4f, 10);
                gameOver();
            } else {
                gameOver();
            }
        } else if (ballY < BALL_Y || ballX < -r || ballX > 480 + r) {
            // Fell short or left the side: it can never reach the goal.
            gameOver();
        }
    }

    protected void drawGame() {
        batch.disableBlending();
        batch.draw(assets.fotballBk, 0, 0, assets.w(assets.fotballBk), assets.h(assets.fotballBk));
        batch.enableBlending();
        TextureRegion goal = assets.fotballGoalR, spikes = assets.fotballSpikesR;
        float left = goalX - assets.w(goal) / 2;
        batch.draw(goal, left, GOAL_Y, assets.w(goal), assets.h(goal));
        // The spikes cover each post at the line where the ball is judged.
        float sy = GOAL_Y + assets.h(goal) / 2 - assets.h(spikes) / 2;
        batch.draw(spikes, left, sy, assets.w(spikes), assets.h(spikes));
        batch.draw(spikes, left + assets.w(goal) - assets.w(spikes), sy, assets.w(spikes), assets.h(spikes));
        if (aiming) {
            // The dots follow the arc the kick would take, one every 0.08 s of flight.
            TextureRegion dot = assets.fotballDotR;
            for (int i = 1; i <= 12; i++) {
                float t = i * 0.08f;
                // Each dot is the position after t seconds under constant gravity, with t from
                // 0.08 s to 0.96 s.
                float dx = BALL_X + pullX * POWER * t, dy = BALL_Y + pullY * POWER * t - GRAVITY * t * t / 2;
                batch.draw(dot, dx - assets.w(dot) / 2, dy - assets.h(dot) / 2, assets.w(dot), assets.h(dot));
            }
        }
        TextureRegion ball = assets.fotballR;
        batch.draw(ball, ballX - assets.w(ball) / 2, ballY - assets.h(ball) / 2, assets.w(ball), assets.h(ball));
    }

    protected TextureRegion scorePanel() {
        return assets.fotballScoreR;
    }

    protected void disposeGame() {
        assets.loadFotballGame(false);
    }
}
