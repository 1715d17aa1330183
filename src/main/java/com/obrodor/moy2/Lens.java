/*
 * Runs a tap-the-sharp-letter mini-game. reset picks a word from WORDS, and newLetters lays out
 * six slots in a two-by-three grid: one shows the word's next letter sharply and the others show
 * blurred random letters. Tapping the sharp slot fades all slots out together; when the fade ends,
 * update appends the letter and deals the next set, or, once the word is complete, pays 20 coins,
 * adds health and plays a two-second victory animation before dispose ends the game. reset must
 * run before the first update, because newLetters reads correctWord.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Lens {


	public boolean active;
	private float delta;
	
	private float x;
	private float y;
	
	private boolean justTouched;
	private boolean isTouched;
	private boolean completedGame;
	private float letterAlpha = 1f;
	private float letterTargetAlpha = 1f;
	
	/**
	 * -1 while playing; set to 2 seconds on a win and counted down in update, and drawGame shows
	 * the overlay only while it is above 0.
	 */
	private float victoryT;
	
	/**
	 * Letters placed so far, as indices into assets.letterR, with -1 marking an empty slot; five
	 * entries cover the longest entry in WORDS.
	 */
	private int[] word = {-1,-1,-1,-1,-1};
	private int wordLength;
	
	private int[] correctWord;
	private int correctLetter;
	private int correctLens;
	
	/**
	 * Each word is a list of indices into assets.letterR and assets.blurredR, and its length sets
	 * how many rounds the game lasts.
	 */
	protected static final int[] FROJO = {1, 6, 5, 3, 5};
	protected static final int[] HOUSE = {2, 5, 8, 7, 0};
	protected static final int[] MOY = {4, 5, 9};
	protected static final int[] JOY = {3, 5, 9};
	protected static final int[] EYE = {0, 9, 0};
	protected static final int[] FOFO = {1, 5, 1, 5};
	protected static final int[][] WORDS = {FROJO, HOUSE, MOY, JOY, EYE, FOFO};
	
	Random gen = new Random();
	Array<Letter> letter = new Array<Letter>();
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;

	Skeleton victSkel;
	AnimationState victState;
	
	Lens(RenderGame renderGame){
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
		letterAlpha = 1;
		letterTargetAlpha = 1;
		completedGame = false;
		victoryT = -1;
		for(int i = 0; i < 5; i++)
			word[i] = -1;
		wordLength = 0;
		newWord();
	}
	public void newWord(){
		correctWord = WORDS[gen.nextInt(WORDS.length)];
		newLetters();
	}
	public void newLetters(){
		letter.clear();
		
		correctLetter = correctWord[wordLength];
		
		// Slots 0-2 form the left column (x 133) and slots 3-5 the right column (x 347), with rows
		// 194 apart starting at y 137; slot 4, for example, sits at (347, 331).
		correctLens = gen.nextInt(6);
		
		if(correctLens<3){
			letter.add(new Letter(133, correctLens * 194 + 137, correctLetter, correctLens, assets.letterR[correctLetter]));
		}else{
			letter.add(new Letter(347, (correctLens - 3) * 194 + 137, correctLetter, correctLens, assets.letterR[correctLetter]));
		}
		
		// lens counts slots in the same order (i*3 + j), so the loop fills the five slots other
		// than correctLens. A blurred decoy may show the same letter index, because only the slot
		// number decides a hit.
		int lens = 0;
		
		for(int i = 0; i < 2; i++){
			for(int j = 0; j < 3; j++){
				if(lens != correctLens){
					int type = gen.nextInt(10);
					
					letter.add(new Letter(i * 214 + 133, j * 194 + 137, type,lens, assets.blurredR[type]));
				}
				lens++;
			}
		}
	}
	
	public void update(float dt){
		
		this.delta = dt;
		
		// Maps screen pixels to the 480x800 virtual space with y flipped; on a 1080x1920 screen, a
		// touch at (540, 480) becomes (240, 600).
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
    	y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		
		// Acts only while game.delay is negative, then sets it to 0.2, and returns so nothing is
		// drawn after dispose.
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
     	   dispose();
     	   game.delay = 0.2f;
     	   return;
        }
		
		
		// The shared alpha moves toward its target at 1.5 per second, so fading from 1 to 0 takes
		// about two thirds of a second.
		if(letterAlpha < letterTargetAlpha){
    		letterAlpha+=(delta*1.5f);
    		if(letterAlpha > 1) letterAlpha = 1;
    	}else if(letterAlpha > letterTargetAlpha){
    		letterAlpha-=(delta*1.5f);
    		if(letterAlpha <= 0){
    			letterAlpha=0;
    			
    			// The letter is stored only when the fade-out ends, so the new set of slots is
    			// also dealt at this point.
    			word[wordLength++] = correctLetter;
    			
    			if(wordLength == correctWord.length){
    				//game done!
    				game.coins+=20;
    				victoryT=2;
    				game.bars.modifyHealth(1);
    				startSuccessAnimation();
    				completedGame = true;
    				if(game.soundOn)assets.successS.play();
    			}else{
    				newLetters();
    			}
    			// Setting the target back to 1 makes the next set fade in from 0.
    			letterTargetAlpha = 1;
    		}
    	}
		
		for(int i = letter.size - 1; i >= 0; i--){
			Letter l = letter.get(i);
			l.update(letterAlpha);
			
			if(justTouched){
				if(l.bounds.contains(x, y)){
					// letterAlpha == 1 blocks taps during a fade, and the length check blocks taps
					// once the word is complete.
					if(letterAlpha == 1 && wordLength < correctWord.length && correctLens == l.lens){
						if(game.soundOn)assets.clickS.play();
						letterTargetAlpha = 0;
						break;
					}
				}
			}
		}
		
		
		drawGame();
		
		// Drawing has already happened this frame; when the timer reaches 0, dispose ends the
		// game.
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
        batch.draw(assets.lensBk, 0, 0, 480, 800); 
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

		for(Letter l : letter){
			l.draw();
		}
		
		if(word[0] > -1) batch.draw(assets.letterR[word[0]], 110 - assets.w(assets.letterR[word[0]])/2f, 697 - assets.h(assets.letterR[word[0]])/2f, assets.w(assets.letterR[word[0]]), assets.h(assets.letterR[word[0]]));
		if(word[1] > -1) batch.draw(assets.letterR[word[1]], 170 - assets.w(assets.letterR[word[1]])/2f, 697 - assets.h(assets.letterR[word[1]])/2f, assets.w(assets.letterR[word[1]]), assets.h(assets.letterR[word[1]]));
		if(word[2] > -1) batch.draw(assets.letterR[word[2]], 230 - assets.w(assets.letterR[word[2]])/2f, 697 - assets.h(assets.letterR[word[2]])/2f, assets.w(assets.letterR[word[2]]), assets.h(assets.letterR[word[2]]));
		if(word[3] > -1) batch.draw(assets.letterR[word[3]], 290 - assets.w(assets.letterR[word[3]])/2f, 697 - assets.h(assets.letterR[word[3]])/2f, assets.w(assets.letterR[word[3]]), assets.h(assets.letterR[word[3]]));
		if(word[4] > -1) batch.draw(assets.letterR[word[4]], 350 - assets.w(assets.letterR[word[4]])/2f, 697 - assets.h(assets.letterR[word[4]])/2f, assets.w(assets.letterR[word[4]]), assets.h(assets.letterR[word[4]]));
		
	}
	
	/**
	 * The shared exit path for the back key and for the end of the victory timer: it unloads this
	 * game's assets and hands control back to game.
	 */
	public void dispose(){
		active = false;
		assets.loadLensGame(false);
		game.disposeMiniGame();
	}
	
	
	private class Letter{
		Vector2 pos = new Vector2();
		int lens;
		int type;
		
		TextureRegion texture;
		
		private float alpha;
		
		Circle bounds; 
		
		public Letter(float x, float y, int type, int lens, TextureRegion texture){
			pos.set(x, y);
			this.lens = lens;
			this.type = type;
			this.texture = texture;
			
			alpha = 1;
			
			// The tap area is a circle of radius 62 around the slot centre, in virtual
			// coordinates.
			bounds = new Circle(x,y, 62);
		}
		
		/**
		 * Every letter receives the same shared alpha, so all six slots fade together.
		 */
		public void update(float alpha){
			this.alpha = alpha;
		}
		
		public void draw(){
			batch.setColor(1,1,1,alpha);
			batch.draw(texture, pos.x - assets.w(texture)/2f, pos.y - assets.h(texture)/2f, assets.w(texture), assets.h(texture));
			batch.setColor(1,1,1,1);
		}
		
		
	}
}
