/*
 * Runs a bacteria-tapping mini-game. reset scatters 17 bacteria of nine types around (240, 440)
 * and picks a target type, which drawLevel shows near the bottom. Tapping a live bacterium of that
 * type kills it; it keeps drifting while it fades, and once fully faded, update removes it, counts
 * a success and picks a new target. The fifth success pays 20 coins, adds health and plays a
 * two-second victory animation, after which dispose ends the game. update draws before moving the
 * bacteria, so each frame shows the positions from the previous update.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Micro {


	public boolean active;
	private float delta;
	
	private float x;
	private float y;
	
	private boolean justTouched;
	private boolean isTouched;
	private boolean completedGame;
	private int successful;
	private int level;
	
	private float victoryT;
	
	private int targetType;
	
	Random gen = new Random();
	Array<Bacteria> bact = new Array<Bacteria>();
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;

	Skeleton victSkel;
	AnimationState victState;
	
	Micro(RenderGame renderGame){
		batch = renderGame.batch;
		game = renderGame;
		assets = game.assetLoader;
		
		victSkel = new Skeleton(assets.medicData);
		victSkel.setX(240);
		victSkel.setY(260);
		victState = new AnimationState(new AnimationStateData(assets.medicData));

	}

	private void startSuccessAnimation(){
		victState.clearTracks();
		victState.setAnimation(0, "animation", false);	
	}
	public void reset(){
		completedGame = false;
		victoryT = -1;
		successful = 0;
		
		bact.clear();
		
		for(int i = 0; i < 17; i++){
			// The radius is uniform from 0 to 170, so positions gather more densely near the
			// centre; angle 90 with radius 100 gives (240, 540).
			float rad = gen.nextFloat() * 170;
			int ang = gen.nextInt(360);
			float xx = 240 + MathUtils.cosDeg(ang) * rad;
			float yy = 440 + MathUtils.sinDeg(ang) * rad;
			
			int type = gen.nextInt(9);
			
			bact.add(new Bacteria(xx, yy, type, assets.bactR[type], gen.nextInt(360)));	
		}
		setNewTarget();
	}
	public void setNewTarget(){
		// The type is taken from a random bacterium in the list, so it is always a type present at
		// that moment, and types with more members are more likely. Random.nextInt throws if bact
		// is empty.
		targetType = bact.get(gen.nextInt(bact.size)).type;
	}
	public void update(float dt){
		
		this.delta = dt;
		
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
    	y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
     	   dispose();
     	   game.delay = 0.2f;
     	   return;
        }
		drawGame();
		
		// Walking backwards means removeIndex does not skip the next bacterium.
		for(int i = bact.size - 1; i >= 0; i--){
			Bacteria b = bact.get(i);
			b.update();
			if(b.alpha <= 0){
				successful++;
				bact.removeIndex(i);
				setNewTarget();
				
				// The check is for exactly 5, so bacteria that were already fading and are removed
				// later do not pay again.
				if(successful == 5){
					game.coins+=20;
					victoryT = 2;
					startSuccessAnimation();
					game.bars.modifyHealth(1);
					if(game.soundOn) assets.successS.play();
					completedGame = true;
				}
			}
			// The alive check stops a fading bacterium from being hit again, and completedGame the
			// hidden ones after the win. The break limits a tap to one kill.
			if(justTouched && !completedGame){
				if(b.bounds.contains(x, y) && b.alive){
					if(targetType == b.type){
						if(game.soundOn) assets.laserS.play();
						b.kill();
						break;
					}
				}
			}
		}
		
		// When the timer reaches 0, dispose ends the game; the overlay for this frame has already
		// been drawn.
		if(victoryT > -1){
			victoryT-=delta;
			if(victoryT <= 0){
				victoryT = 0;
				dispose();
			}
		}
	}
	public void drawGame(){
		
		batch.begin();
		
		batch.disableBlending();
        batch.draw(assets.microBk, 0, 0, 480, 800); 
        batch.enableBlending();
		
        drawLevel();

        batch.setColor(1,1,1,1);
        if(victoryT > 0){
        	
        	batch.draw(assets.blackR, 0, 0, 480, 800);
        	victState.update(delta);
        	victState.apply(victSkel);
        	victSkel.updateWorldTransform();
        	
        	game.renderer.draw(batch,victSkel);
        }

        batch.end();
	}
	public void drawLevel(){
		

		assets.font.getData().setScale(1f);
		assets.font.setColor(1,1,1,batch.getColor().a);
		// The counter is centred in a 300-wide box starting at x 45, and the target icon below is
		// centred at (240, 108).
		assets.font.draw(batch, successful+"/5", 45, 772, 300, Align.center, true);
		
		
		batch.draw(assets.bactR[targetType], 240 - assets.w(assets.bactR[targetType])/2f, 108 - assets.h(assets.bactR[targetType])/2f
				, assets.w(assets.bactR[targetType]), assets.h(assets.bactR[targetType]));
		
		// Bacteria are hidden as soon as the victory timer starts.
		if(victoryT==-1) 
			for(Bacteria b : bact) {b.draw();}
		
	}
	
	public void dispose(){
		active = false;
		assets.loadMicro(false);
		game.disposeMiniGame();
	}
	
	
	private class Bacteria{
		Vector2 pos = new Vector2();
		Vector2 targetPos = new Vector2();
		
		private float rotation;
		private float rotSpeed;
		
		int type;
		
		TextureRegion texture;
		
		private float moveSpeed;
		private float alpha;
		
		boolean alive;
		Circle bounds; 
		
		public Bacteria(float x, float y, int type, TextureRegion texture, int rotation){
			this.rotation = rotation;
			pos.set(x, y);
			this.type = type;
			this.texture = texture;
			
			alpha = 1;
			alive = true;
			// The tap radius starts at 30; update resets it to 35 on every frame, centred on the
			// moving position.
			bounds = new Circle(x,y, 30);
			newTarget();
			
			moveSpeed = gen.nextFloat() * .6f + 1f;
			rotSpeed = gen.nextFloat() * 40 + 15f;
			
		}
		
		public void update(){
			rotation+=rotSpeed*delta;
			// lerp covers the fraction moveSpeed*delta of the remaining distance each frame, so
			// motion slows near the target; at 60 fps with moveSpeed 1.2, that is 2% per frame.
			// Below a squared distance of 2.5, about 1.6 units, a fresh target is picked.
			pos.lerp(targetPos, (moveSpeed * delta));
			
			if(pos.dst2(targetPos) < 2.5f){
				newTarget();
			}
			
			// A killed bacterium fades at 1.5 per second and is clamped at 0, where the loop in
			// Micro.update removes it.
			if(!alive)
				alpha-= delta * 1.5f;
			
			if(alpha < 0) alpha = 0;
			
			bounds.set(pos.x, pos.y, 35);
		}
		public void newTarget(){
			float rad = gen.nextFloat() * 170;
			int ang = gen.nextInt(360);
			float xx = 240 + MathUtils.cosDeg(ang) * rad;
			float yy = 440 + MathUtils.sinDeg(ang) * rad;
			targetPos.set(xx, yy);
		}
		
		public void kill(){
			alive = false;
		}
		public void draw(){
			batch.setColor(1,1,1,alpha);
			// Rotates around the texture centre; rotation is in degrees and grows by 15 to 55 per
			// second.
			batch.draw(texture, pos.x - assets.w(texture)/2f, pos.y - assets.h(texture)/2f
					, assets.w(texture)/2f, assets.h(texture)/2f
					, assets.w(texture), assets.h(texture), 1, 1, rotation);
			batch.setColor(1,1,1,1);
		}
		
		
	}
}
