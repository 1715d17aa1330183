package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

/**
 * Drag-and-drop mini-game: six X-ray pieces start in side circles and must be dropped on their
 * matching spots. Placing all six gives the reward, shows the victory animation for 2 time units,
 * then disposes.
 */
public class XRay {
public boolean active;	//Whether this object is in use or not
private int level;
private int activePiece = -1;
private boolean completedGame;
private float victoryT;		//Timer used for delay after victory
boolean[] piecePlaced = new boolean[6]; //Whether the particular piece is in place or not
Vector2[] piecePos = new Vector2[6];	//Positions of the pieces of the X-ray, either at the side or at their place
Circle[] sideBounds = new Circle[6]; 	//Bounding circles for the six pieces
Circle[] correctPlace = new Circle[6];	//Correct bounding circles of the six pieces
private boolean isTouched, justTouched; //tracking for touch
private float x;
private float y;
private float delta;
Random gen = new Random(); 		//Random number generator for choosing levels
SpriteBatch batch;
RenderGame renderGame;
AssetLoader assetLoader;
Skeleton victSkel;
AnimationState victState;

XRay(RenderGame r) {
	this.batch = r.batch;
	this.renderGame = r;
	this.assetLoader = r.assetLoader;
	for (int i = 0; i < 6; i++) {
		sideBounds[i] = new Circle();
		piecePos[i] = new Vector2();
		correctPlace[i] = new Circle();
	}
	// Centred horizontally on the 480-wide virtual screen.
	this.victSkel = new Skeleton(assetLoader.medicData);
	victSkel.setX(240);
	victSkel.setY(260);
	victState = new AnimationState(new AnimationStateData(assetLoader.medicData));
}

private void startSuccessAnimation() {
	// Clearing first makes a repeat win restart the animation from frame 0; track 0 plays once
	// without looping.
	victState.clearTracks();
	victState.setAnimation(0, "animation", false);
}

//Reset game
public void reset() {
	//Pick a random level and clear all placed pieces
	activePiece = -1;
	completedGame = false;
	// nextInt(3) yields 0..2, the only levels setLevel defines. Other values would leave the
	// previous layout.
	setLevel(gen.nextInt(3));
	// Must be -1, not 0: update counts down whenever victoryT > -1.
	victoryT = -1;
	for (int i = 0; i < 6; i++)
		piecePlaced[i] = false;
}

public void setLevel(int l) {
	//Sets up levels with different contours, including the locations of bounding circles
	this.level = l;
	switch (l) {
		case 0:	//Hand
			// Side circles (radius 70) are the pick-up areas. Correct circles (radius 20) are the
			// drop tolerance for a piece's centre.
			sideBounds[0].set(70, 70, 70);
			sideBounds[1].set(300, 210, 70);
			sideBounds[2].set(330, 60, 70);
			sideBounds[3].set(215, 90, 70);
			sideBounds[4].set(130, 210, 70);
			sideBounds[5].set(400, 170, 70);
		for (int i = 0; i < 6; i++)
			piecePos[i].set(sideBounds[i].x, sideBounds[i].y);
		
			correctPlace[0].set(213, 393, 20);
			correctPlace[1].set(116, 556, 20);
			correctPlace[2].set(204, 463, 20);
			correctPlace[3].set(353, 512, 20);
			correctPlace[4].set(196, 651, 20);
			correctPlace[5].set(269, 651, 20);
		break; 
		case 1: //Bones
			sideBounds[0].set(75, 70, 70);
			sideBounds[1].set(70, 205, 70);
			sideBounds[2].set(193, 95, 70);
			sideBounds[3].set(400, 95, 70);
			sideBounds[4].set(300.5f, 190, 70);
			sideBounds[5].set(420, 220.5f, 70);
		for (int i = 0; i < 6; i++)
			piecePos[i].set(sideBounds[i].x, sideBounds[i].y);
		
			correctPlace[0].set(95, 540, 20);
			correctPlace[1].set(153, 556, 20);
			correctPlace[2].set(193, 532, 20);
			correctPlace[3].set(297, 548, 20);
			correctPlace[4].set(362.5f, 543.5f, 20);
			correctPlace[5].set(400, 545.5f, 20);
		break; 
		case 2: //Chest
			sideBounds[0].set(80, 90, 70);
			sideBounds[1].set(75, 205, 70);
			sideBounds[2].set(215, 95, 70);
			sideBounds[3].set(400, 95, 70);
			sideBounds[4].set(230.5f, 220, 70);
			sideBounds[5].set(410, 220.5f, 70);
		for (int i = 0; i < 6; i++)
			piecePos[i].set(sideBounds[i].x, sideBounds[i].y);
		
			correctPlace[0].set(138, 433, 20);
			correctPlace[1].set(265.5f, 477, 20);
			correctPlace[2].set(346, 503.5f, 20);
			correctPlace[3].set(144, 540, 20);
			correctPlace[4].set(155, 619, 20);
			correctPlace[5].set(319, 608, 20);
		break;
	}
}

public void update(float d) {
	this.delta = d;
	//Gather Input: Position and Touches
	x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
	// Maps to a 480x800 virtual space and flips y, since input origin is top-left and drawing
	// origin is bottom-left. On a 1080x1920 screen, a touch at (540, 480) becomes (240, 600).
	y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
	justTouched = Gdx.input.justTouched();
	isTouched = Gdx.input.isTouched();
	// Back is honoured only while renderGame.delay is negative.
	if (!Gdx.input.isKeyPressed(Keys.BACK) || renderGame.delay >= 0) {
		movePieces();	//Move the X-ray pieces into position
		drawGame();		//Draw the X-ray and the victory animation
		if (victoryT > -1) { //When successful
			victoryT -= d;
			if (victoryT <= 0) {
				victoryT = 0;
				dispose();	//Remove from system after delay
			}
		}
	}
	else  {
		dispose();	//Back press will forfeit game
		renderGame.delay = 0.2f;
	}
}

public void movePieces() {
	//Check for movement of X-ray pieces
	for (int i = 0; i < 6; i++) { //First check for touches
		// Side circles can overlap (level 0: pieces 1 and 5 are about 108 apart, under 140), so
		// the lower index wins.
		if (sideBounds[i].contains(x, y) && !piecePlaced[i]) { //Don't allow placed pieces to be picked up again
			if (justTouched) {
				activePiece = i;
				break;
			}
		}
	}
	// Release is handled before dragging, so the drop is tested at the position from the last
	// frame the finger was down.
	if (!isTouched && activePiece > -1) { //When piece is released
		if (correctPlace[activePiece].contains(piecePos[activePiece])) { //Check for placement at the correct spot
			// Snaps to the exact centre so the placed piece lines up with the contour.
			piecePos[activePiece].x = correctPlace[activePiece].x;
			piecePos[activePiece].y = correctPlace[activePiece].y;
			piecePlaced[activePiece] = true;
			if (renderGame.soundOn)
				assetLoader.skeletonS.play();
			// Only a successful placement can complete the set, so the victory check runs here
			// alone.
			checkForVictory();
		}
		else { //Or return to its side bounding circle
			piecePos[activePiece].x = sideBounds[activePiece].x;
			piecePos[activePiece].y = sideBounds[activePiece].y;
		}
		activePiece = -1;
	}
	if (activePiece > -1 && isTouched) { //If piece is being dragged, move it accordingly
		piecePos[activePiece].set(x, y);
	}
}

public void drawGame() {
	// The full-screen background is opaque, so blending is off for it and turned back on for the
	// pieces.
	batch.begin();
	batch.disableBlending();
	batch.draw(assetLoader.xRayBk, 0, 0, 480, 800);
	batch.enableBlending();
	drawLevel();
	
	// Resets tint to opaque white before the overlay and skeleton.
	batch.setColor(1, 1, 1, 1);
	// The overlay and animation update only during the countdown after a win.
	if (victoryT > 0) {
		batch.draw(assetLoader.blackR, 0, 0, 480, 800);
		victState.update(delta);
		victState.apply(victSkel);
		victSkel.updateWorldTransform();
		renderGame.renderer.draw(batch, victSkel); 
	}
	batch.end();
}

public void checkForVictory() {
	int checkCount = 0;
	for (int i = 0; i < 6; i++) {
		if (piecePlaced[i]) {
			checkCount++;
		}
	}
	// Placed pieces can't be picked up again, so this is reached once per game.
	if (checkCount >= 6) { //When all pieces are in place, play success sequence
		renderGame.coins += 20;
		startSuccessAnimation();
		renderGame.bars.modifyHealth(1);
		if (renderGame.soundOn)
			assetLoader.successS.play();
		victoryT = 2;
		completedGame = true;
	}
}

public void drawLevel() {
	//Draw all relevant images for X-ray level
	if (level == 0) {
		batch.draw(assetLoader.contourHandR, 60, 310, assetLoader.w(assetLoader.contourHandR)*1.5f, assetLoader.h(assetLoader.contourHandR)*1.5f);
		for (int i = 0; i < 6; i++) {
			// Idle pieces draw at natural size. Held or placed ones draw at 1.5x, and the .75
			// offset keeps them centred on piecePos.
			if (activePiece != i && !piecePlaced[i])
				batch.draw(assetLoader.xrayHandR[i], piecePos[i].x-assetLoader.w(assetLoader.xrayHandR[i])*.5f, piecePos[i].y-assetLoader.h(assetLoader.xrayHandR[i])*.5f, assetLoader.w(assetLoader.xrayHandR[i]), assetLoader.h(assetLoader.xrayHandR[i]));
			else
				batch.draw(assetLoader.xrayHandR[i], piecePos[i].x-assetLoader.w(assetLoader.xrayHandR[i])*.75f, piecePos[i].y-assetLoader.h(assetLoader.xrayHandR[i])*.75f, assetLoader.w(assetLoader.xrayHandR[i])*1.5f, assetLoader.h(assetLoader.xrayHandR[i])*1.5f);
		}
	}
	else if (level == 1) {
		batch.draw(assetLoader.contourBonesR, 36, 455, assetLoader.w(assetLoader.contourBonesR)*1.5f, assetLoader.h(assetLoader.contourBonesR)*1.5f);
		for (int i = 0; i < 6; i++) {
			// Both branches draw bones at 1.5x, so this level shows no size change when picked up.
			if (activePiece != i && !piecePlaced[i])
				batch.draw(assetLoader.boneR[i], piecePos[i].x-assetLoader.w(assetLoader.boneR[i])*.75f, piecePos[i].y-assetLoader.h(assetLoader.boneR[i])*.75f, assetLoader.w(assetLoader.boneR[i])*1.5f, assetLoader.h(assetLoader.boneR[i])*1.5f);
			else
				batch.draw(assetLoader.boneR[i], piecePos[i].x-assetLoader.w(assetLoader.boneR[i])*.75f, piecePos[i].y-assetLoader.h(assetLoader.boneR[i])*.75f, assetLoader.w(assetLoader.boneR[i])*1.5f, assetLoader.h(assetLoader.boneR[i])*1.5f);
		}
	}
	else if (level == 2) {
		batch.draw(assetLoader.contourChestR, 25, 380, assetLoader.w(assetLoader.contourChestR)*1.5f, assetLoader.h(assetLoader.contourChestR)*1.5f);
		for (int i = 0; i < 6; i++) {
			if (activePiece != i && !piecePlaced[i])
				batch.draw(assetLoader.chestR[i], piecePos[i].x-assetLoader.w(assetLoader.chestR[i])*.5f, piecePos[i].y-assetLoader.h(assetLoader.chestR[i])*.5f, assetLoader.w(assetLoader.chestR[i]), assetLoader.h(assetLoader.chestR[i]));
			else
				batch.draw(assetLoader.chestR[i], piecePos[i].x-assetLoader.w(assetLoader.chestR[i])*.75f, piecePos[i].y-assetLoader.h(assetLoader.chestR[i])*.75f, assetLoader.w(assetLoader.chestR[i])*1.5f, assetLoader.h(assetLoader.chestR[i])*1.5f);
		}
	}
}

public void dispose() {
	active = false;
	assetLoader.loadXRay(false);
	renderGame.disposeMiniGame();
}

}
