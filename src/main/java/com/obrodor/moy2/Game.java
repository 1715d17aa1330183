/*
 * Runs a libGDX virtual-pet game on a fixed 480x800 virtual screen. render first polls the
 * AssetLoader each frame until it reports done, then switches for good to the running state. In
 * that state it fades in music, updates and draws RenderGame, asks before exiting on the back key
 * and shakes the camera. It also shows a downloaded promotion, either as a full-screen image or as
 * a confirm dialog. The Downloader reports each loaded promotion part through customAdLoaded, and
 * render consumes those flags once promptTimer runs out.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Game implements ApplicationListener {
	SpriteBatch batch;
	OrthographicCamera cam;
	Random gen = new Random();
	RenderGame rendergame;
	Language lang;
	String language;
	Downloader downloader;
	
	protected static final int STATE_LOADING = 0, STATE_RUNNING = 1, MUSIC_NORMAL = 0, 
			MUSIC_DANCE = 1, MUSIC_BUG = 2, MUSIC_FOOTBALL = 3, MUSIC_BLOCK = 4, MUSIC_MEDIC = 5;
	protected static final float MUSIC_VOLUME = 0.4f;
	
	Preferences prefs;
	AssetLoader assetLoader;
	
	/**
	 * Moves from STATE_LOADING to STATE_RUNNING once, when the asset loader finishes, and is never
	 * set back.
	 */
	int state = STATE_LOADING;
	private float delta, x,y;
	private Communicator communicator;
	/**
	 * Seconds of running state that must pass before a downloaded promotion may be shown.
	 */
	private float promptTimer = 3f;
	
	private boolean justTouched, customImageReady, customPackageReady, customTextReady, displayCustom, resetScreen;
	/**
	 * delay is a cooldown that stops a held back key from opening many exit dialogs, and the
	 * rumble fields hold the remaining and total shake time.
	 */
	private float delay, rumbleT, rumblePower, totalRumbleT;
	
	/**
	 * Both shapes are in virtual 480x800 coordinates: a tap inside the rectangle but outside the
	 * circle accepts the promotion, and any other tap dismisses it.
	 */
	Rectangle customAdRect = new Rectangle(64, 100, 350, 592);
	Circle customAdCircle = new Circle(397, 681, 40);
	
	Game(Communicator com) {
		communicator = com;
	}

	@Override
	public void create() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		language = communicator.getLanguage();
		lang = new Language(language);
		downloader = new Downloader(this);
		assetLoader = new AssetLoader(this);

		prefs = Gdx.app.getPreferences("moy2"); 
		batch = new SpriteBatch();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 480f, 800f);
		batch.setProjectionMatrix(cam.combined);

		rendergame = new RenderGame(this, communicator, assetLoader, prefs, batch, lang, cam);
		rendergame.bars.load();
		rendergame.garden.load();
	}

	public void setName() {
		Input.TextInputListener listener = new Input.TextInputListener() {
			public void input (String text) {
				// Names longer than 10 characters are cut to their first 10.
				if (text.length() > 10) text = text.substring(0,10);
				rendergame.name = text;
				prefs.putString("name", text);
				prefs.flush();
			}

			public void canceled () {
				rendergame.name = "Cuddles";
				prefs.putString("name", "Cuddles");
				prefs.flush();
			}
		};
		Gdx.input.getTextInput(listener, lang.name_pet, "Moy", "");
	}

	@Override
	public void render() {	
		// Maps screen pixels to virtual units and flips y, because input counts from the top. On a
		// 1080x1920 screen a touch at (540, 480) becomes x=240, y=(1920-480)*800/1920=600.
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		
		// Caps the step at 0.04 s so that a stall does not push the game forward in one big jump.
		delta = Math.min(.04f, Gdx.graphics.getDeltaTime());
		Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1);
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if (delay >= 0) delay -= delta;
		
		if (state == STATE_RUNNING) {
			
			if (assetLoader.activeMusic != null){ // active music--getting the sounds like they should be
				if (rendergame.musicOn && assetLoader.activeMusic.getVolume() < MUSIC_VOLUME){
					// Volume rises by delta/4 per frame, about 0.25 per second, so it reaches 0.4
					// in about 1.6 s before being clamped.
					assetLoader.activeMusic.setVolume(assetLoader.activeMusic.getVolume() + delta/4);
					if (assetLoader.activeMusic.getVolume() > MUSIC_VOLUME) assetLoader.activeMusic.setVolume(MUSIC_VOLUME);
				}
				
				if (rendergame.musicOn && !assetLoader.activeMusic.isPlaying()) assetLoader.activeMusic.play();
				if (!rendergame.musicOn && assetLoader.activeMusic.isPlaying()) assetLoader.activeMusic.pause();
			}
			
			if (promptTimer > 0) promptTimer -= delta;
			// The promotion needs a ready package, an expired timer and a package not already
			// stored in prefs, and off desktop it must not be this app's own package. An image
			// wins over text, and all three flags are cleared, so each download is offered at most
			// once.
			if (customPackageReady && promptTimer <= 0 && !prefs.contains(downloader.packageName) && (Gdx.app.getType() == Application.ApplicationType.Desktop || !downloader.packageName.equals(communicator.getPackage()))) {
				if (customImageReady) displayCustom = true;
				else if (customTextReady) showDownloadPrompt();
				
				customImageReady = false;
				customTextReady = false;
				customPackageReady = false;
			}
			
			if (rendergame.adTimer >= 0) { 
				rendergame.adTimer -= delta; 
			}
			
			shakeScreen();
			// The game is frozen while the promotion covers the screen.
			if (!displayCustom) 		rendergame.update(delta);
			
			if (!rendergame.miniGame){ // if not playing a minigame
				rendergame.draw(); // draw normal game
				
				if (!displayCustom && Gdx.input.isKeyPressed(Input.Keys.BACK) && delay < 0 && rendergame.delay < 0) {
					delay = 0.5f;
					communicator.confirm(new ConfirmInterface() {
						public void yes() {Gdx.app.exit();} public void no() {
						}}
					, lang.exit);
				}
				
				if (rendergame.takingPic) rendergame.takeSS();
			} 
			
			
			
			if (displayCustom) {
				batch.begin();
				renderCustomAd();
				batch.end();
			}

		} else if (state == STATE_LOADING) {
			assetLoader.update();
			if (assetLoader.done) {
				rendergame.initiate();
				if (!prefs.contains("name")) {
					rendergame.moy.setEgg();
				}
				state = STATE_RUNNING;
			}
		}

	}

	public void shakeScreen() {
		if (rumbleT > 0) {
			// Strength falls off linearly. With power 10 over 1 s, at 0.5 s left each axis moves
			// by up to ±5 units.
			float power = rumblePower * (rumbleT/totalRumbleT);
			float newX = 240f + (gen.nextFloat()-.5f)*2*power;
			float newY = 400f + (gen.nextFloat()-.5f)*2*power;
			
			cam.position.x = newX;
			cam.position.y = newY;
			cam.update();
			batch.setProjectionMatrix(cam.combined);
		
			rumbleT-= delta;
			
			// Sets a flag so that the next call recentres the camera and drops the last random
			// offset.
			if (rumbleT <= 0) resetScreen = true;
			
		} else if (resetScreen) {
			resetScreen = false;
			cam.position.x = 240f;
			cam.position.y = 400f;
			cam.update();
			batch.setProjectionMatrix(cam.combined);
		}
	}
	
	public void rumbleScreen(float time, float power) {
		// A new shake replaces the current one only if it lasts at least as long as the time still
		// left.
		if (time < rumbleT) return;
		rumblePower = power; totalRumbleT = time; rumbleT = time;
	}
	
	public void renderCustomAd() {
		batch.setColor(1,1,1,1);
		batch.draw(assetLoader.blackR, 0, 0, 480, 800);
		batch.draw(downloader.customAdR, 40, 88, assetLoader.w(downloader.customAdR)*1.6f, assetLoader.h(downloader.customAdR)*1.6f);
		
		if (justTouched) {
			// Accepting stores the package in prefs, which blocks it at the check in render, and
			// adds 1000 coins. Dismissing stores nothing.
			if (customAdRect.contains(x, y) && !customAdCircle.contains(x, y)) {
				prefs.putBoolean(downloader.packageName, true);
				rendergame.coins += 1000;
				displayCustom = false;
				downloader.dispose();
				communicator.openURL("market://details?id="+downloader.packageName);
			} else {
				displayCustom = false;
				downloader.dispose();
			}
		}
	}
	
	public void showDownloadPrompt() {
		// The downloader is released before the dialog opens, and afterwards only packageName and
		// promoText are read.
		downloader.dispose();
		communicator.confirm( new ConfirmInterface() {public void yes() {
			prefs.putBoolean(downloader.packageName, true);
			rendergame.coins += 1000;
			communicator.openURL("market://details?id="+downloader.packageName);
		} public void no() {}}
		, downloader.promoText);
	}
	
	// 0 = image, 1 = package, 2 = text
	public void customAdLoaded(int type) {
		if (type == 0) customImageReady = true;
		else if (type == 1) customPackageReady = true;
		else if (type == 2) customTextReady = true;
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		// Saving and notifications run only after loading has finished and rendergame has been
		// initiated.
		if (state != STATE_LOADING) {
			rendergame.saveData();
			if (assetLoader.music.isPlaying()) assetLoader.music.pause();
			if (rendergame.notificationsOn) rendergame.bars.setNotification();
			
			if (downloader != null) {
				downloader.dispose();
				displayCustom = false;
			}
		}
	}

	@Override
	public void resume() {
		// Back and menu catching are set again on resume, and bars and garden reload as in create.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		rendergame.bars.load();
		rendergame.garden.load();
	}

	@Override
	public void dispose() {
		assetLoader.dispose();
		batch.dispose();
	}

}
