/*
 * Wraps one smoke particle effect loaded from the internal data folder: callers place it with
 * setSmokePos, move it off-screen with removeSmoke, and advance and draw it each frame with
 * drawParticles inside an open batch.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class Particles {
	protected static final int MAX_EFFECTS = 40;
	SpriteBatch batch; 
	RenderGame game;
	ParticleEffectPool effectPool;
	Array<ParticleEffectPool.PooledEffect> effects;
	ParticleEffect smoke;
	float diamondX, diamondY;
	
	public Particles(RenderGame game) {	
		this.effects = new Array<ParticleEffectPool.PooledEffect>();
		this.game = game;
		this.batch = game.batch;
		smoke = new ParticleEffect();
		smoke.load(Gdx.files.internal("data/smoke"), Gdx.files.internal("data"));
	}
	
	public void removeSmoke(){
		// Hiding only moves the effect far off-screen; it keeps running.
		smoke.setPosition(-999, -999);
	}
	
	public void setSmokePos(float x, float y){
		smoke.setPosition(x, y);
	}

	public void drawParticles(float deltaTime) {
		smoke.draw(batch, deltaTime);
	}
}
