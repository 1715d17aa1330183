/*
 * Runs a garden mini-game in which nine pots are shown three to a page, and each plant asks in
 * turn for water, then fertilizer, then water again. After enough care a plant grows a stage, and
 * after its last stage it must be dug up, which leaves a coin. Each frame, update scales the touch
 * to a 480x800 space, advances coins and animations, draws, then passes input to at most one
 * active mode (page slide, shovel, planting, fertilizing, watering) before falling back to pot and
 * page taps. Per-pot arrays indexed by page*3+slot hold each plant's state; save and load keep
 * them in preferences, and simulateTime ages them while running.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Random;

public class Garden {
	// page only has 3 plants per page
	private int page;
	private int futurePage;
	private float time;
	private float tweenT;
	private float tweenX = 0;
	private boolean tweenRight;
	private boolean tweening;
	private float tweenTarget;
	private boolean followUpTween;
	private float tweenOffset;
	private int coinF;
	private float coinT;
	private float notifScale;
	private float notifDeg;
	private float moveHand;
	private float moveHandDeg;
	private float handGuideAlpha;
	/**
	 * Horizontal shift of each of the three pot slots from the screen centre 240, so slot 0 sits
	 * near x 79 and slot 2 near x 408.
	 */
	private float[] xOffset = {-161,0,168};
	/**
	 * Slot 0-2 on the current page; plantSelected below is the matching 0-8 pot index. Both use -1
	 * for no selection and are set and cleared together.
	 */
	private int potSelected = -1;
	private int currentSeed = -1;
	
	Random gen = new Random();

	//Timers and other variables for watering the plant
	protected static final float TWEEN_TIME = 0.5f;
	private boolean wateringPlant;
	private boolean fertilizingPlant;
	private float angle;
	private float targetAngle;
	private float delta;
	private int plantSelected = -1;
	private float waterCD;
	private float waterT;
	private float[] waterY = new float[DROPS];
	private float[] waterX = new float[DROPS];
	private float x,y;
	private float[] waterAlpha = new float[DROPS];
	private float fertilizeCD;
	private float fertilizeT;
	private float[] fertilizeY = new float[DROPS];
	private float[] fertilizeX = new float[DROPS];
	private float[] fertilizeAlpha = new float[DROPS];
	private boolean justTouched;
	private boolean plantingSeed;
	private boolean removingPlant;
	/**
	 * Per-pot state for all nine pots: minutes until the next need shows, treatments since the
	 * last growth, and minutes since the last growth.
	 */
	private float[] treatmentCD = new float[9];
	private int[] timesNourished = new int[9];
	private float[] plantLifetime = new float[9];
	/**
	 * Minutes a plant must live, besides being nourished enough, before it can grow a stage.
	 */
	protected final static int ONE_DAY = 1440;
	// 1440 minutes is one day
	protected final static int NONE = 0;
	protected static final int WATER = 1;
	protected static final int FERTILIZER = 2;
	protected static final int SHOVEL = 3;
	protected static final int DROPS = 10;
	/**
	 * Pixel nudges per seed type, indexed by plantType, so each texture sits centred on its pot.
	 */
	private int[] TINY_OFFSET = {-12,-3,-3,-1,6};
	private int[] PLANT_OFFSET = {-5,-3,-3,-1,6};
	private int[] DEAD_OFFSET = {8,-22,12,0,6};
	private int[] TINY_OFFSET_VERTICAL = {0,0,0,0,-35};
	private int[] PLANT_OFFSET_VERTICAL = {0,0,0,0,-51};
	private int[] DEAD_OFFSET_VERTICAL = {0,0,0,0,-37};
	private int seedsAvailable;
	private int seedTypesAvailable;
	
	/**
	 * Stock per seed type as of the last getSeedsAvailable call.
	 */
	private int[] seeds = new int[Shop.PLANT_COST.length];
	
	/**
	 * A value of -1 marks an empty pot; otherwise it holds WATER, FERTILIZER or SHOVEL.
	 */
	private int[] plantNeed = new int[] {-1,-1,-1,-1,-1,-1,-1,-1,-1};
	private int[] plantType = new int[] {-1,-1,-1,-1,-1,-1,-1,-1,-1}; // seed type
	private int[] plantProgress = new int[9]; //0 for empty, 1 for sprout, 2 for tiny plant, 3 for mature, 4 for dead
	ArrayList<Coin> coinArray = new ArrayList<Coin>();
	/**
	 * Touch areas in the 480x800 virtual coordinates that update maps input into.
	 */
	Circle closeGardenCirc = new Circle(440, 762, 40);
	public boolean active;
	Circle[] plantCirc = new Circle[3];
	Circle[] toolCircle = new Circle[3];
	Circle nextSeedCircle = new Circle(348,558,40);
	Circle prevSeedCircle = new Circle(130,558,40);
	Circle seedCircle = new Circle(240,558,40);
	Circle prevPageCircle = new Circle(50,72,40);
	Circle nextPageCircle = new Circle(430,72,40);
	Circle gardenShopCircle = new Circle(43,688,55);
	
	RenderGame game;
	Preferences prefs;
	SpriteBatch batch;
	AssetLoader assetLoader;
	
	public Garden (RenderGame game) {
		this.game = game;
		prefs = game.prefs;
		batch = game.batch;
		assetLoader = game.assetLoader;
		plantCirc[0] = new Circle(76,213,65);
		plantCirc[1] = new Circle(240,213,65);
		plantCirc[2] = new Circle(406,213,65);
		toolCircle[0] = new Circle(72,507,50);
		toolCircle[1] = new Circle(240,507,50);
		toolCircle[2] = new Circle(406,507,50);
	}

	public void load() {
		// Restores only if a save exists; otherwise every pot keeps its empty defaults.
		if (prefs.contains("plantNeed0")) {
			for (int i =0; i< 9; i++) {
				plantNeed[i] = prefs.getInteger("plantNeed"+i);
				plantType[i] = prefs.getInteger("plantType"+i);
				plantLifetime[i] = prefs.getFloat("plantLifetime"+i);
				plantProgress[i] = prefs.getInteger("plantProgress"+i);
				timesNourished[i] = prefs.getInteger("timesNourished"+i);
				treatmentCD[i] = prefs.getFloat("treatmentCD"+i);
			}
			// Offline minutes are current epoch minutes minus the stored start minute; with a
			// stored 1000 and now 1090, each planted pot gains 90 minutes of lifetime and loses 90
			// from its cooldown.
			int time_elapsed = (int) ((System.currentTimeMillis()/60000L) - prefs.getLong("initiate_time"));
			agePlants(time_elapsed);
		}
	}

	/**
	 * Only occupied pots age. A pot grows at most one stage per call, because agePlant zeroes its
	 * lifetime; 3000 offline minutes with four treatments still yields one stage.
	 */
	private void agePlants(int minutes) {
		for (int i = 0; i<9; i++) {
			if (plantType[i] > -1) {
				plantLifetime[i] += minutes;
				treatmentCD[i] -= minutes;
				// Needs both a full day of lifetime and at least four treatments.
				if (plantLifetime[i] >= ONE_DAY && timesNourished[i] > 3) {
					agePlant (i);
				}
			}
		}
	}

	/**
	 * Resets the growth counters and advances the stage 1 to 2 to 3 to 4. Reaching 4 makes the
	 * plant need the shovel, with no cooldown, so it can be tapped at once; stage 4 stays at 4.
	 */
	private void agePlant(int plant) {
		timesNourished[plant] = 0;
		plantLifetime[plant] = 0;
		if (plantProgress[plant] <= 3) {
			plantProgress[plant]++;
			if (plantProgress[plant] == 4) {
				plantNeed[plant] = SHOVEL;
				treatmentCD[plant] = 0;
			}
		}
	}

	/**
	 * Empties the pot and drops a coin above the selected slot on the current page. It reads
	 * potSelected for the coin position, so the selection is cleared only afterwards.
	 */
	private void killPlant(int plant) {
		treatmentCD[plant] = 0;
		plantLifetime[plant] = 0;
		plantType[plant] = -1;
		plantNeed[plant] = -1;
		plantProgress[plant] = 0;
		coinArray.add(new Coin (240+xOffset[potSelected],320,page));
		plantSelected = -1;
		potSelected = -1;
	}
	
	/**
	 * Accumulates seconds and ages plants by one minute per 60 seconds. A delta over 60 still
	 * counts one minute per call, and the remainder is carried over.
	 */
	public void simulateTime(float delta) {
		time += delta;
		if (time >= 60) {
			time -= 60;
			agePlants(1);
		}
	}
	
	/**
	 * Collectible worth 100 coins, bound to the page it appeared on and cycling through ten
	 * animation frames.
	 */
	private class Coin {
		private int coinF;
		private float coinT;
		Circle bounds = new Circle();
		public int coinPage;
		public boolean active;
		
		Coin (float x, float y, int page) {
			coinPage = page;
			bounds.set(x,y,35);
			active  = true;
		}
		
		public void collected() {
			active = false;
			game.coins+=100;
			if (game.soundOn) {
				assetLoader.coinS.play();
			}
		}
		
		public void update() {
			// Uses the outer delta that update stores each frame.
			coinT += delta;
			if (coinT > RenderGame.COIN_CD) {
				coinT = 0;
				coinF++;
				if (coinF > 9) {
					coinF = 0;
				}
			}
		}
		
		public void draw() {
			// Drawn only on its own page, and shifted by tweenX so it slides with that page.
			if (coinPage == page) {
				batch.draw(assetLoader.coinR[coinF], 
					bounds.x-assetLoader.w(assetLoader.coinR[coinF])/2+tweenX, 
					bounds.y-assetLoader.h(assetLoader.coinR[coinF])/2, 
					assetLoader.w(assetLoader.coinR[coinF]), 
					assetLoader.h(assetLoader.coinR[coinF]));
			}
		}
	}

	private void updateCoins() {
		// Walks backwards so that removing an entry does not skip the next one.
		for (int i = coinArray.size()-1; i >= 0; i--) {
			Coin c = coinArray.get(i);
			c.update();
			if (justTouched    
				&& c.bounds.contains(x,y)
				&& c.coinPage == page) {
				c.collected();
			}
			if (!c.active) {
				coinArray.remove(i);
			}
		}
		
	}
	
	public void update(float delta) {
		this.delta = delta;
		// Screen pixels are scaled to 480x800 and y is flipped, since input has its origin at the
		// top; a touch at (540, 960) on a 1080x1920 screen maps to (240, 400).
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		if (handGuideAlpha > 0 ) {
			handGuideAlpha -= delta;
		}
		//Always update coins
		updateCoins();
		
		if (justTouched) {
			if (closeGardenCirc.contains(x, y)) {
				leaveGarden();
			} else if (gardenShopCircle.contains(x,y)) {
				loadShopShortcut();
			}
		}
		updateEyeCandy();
		// Drawing happens before this frame's mode handling, so what is drawn reflects the state
		// before this touch is processed.
		draw();
		
		// Only the first active mode in this order runs, and it consumes the frame's input.
		if (tweening) {
			tween();
			return;
		}
		
		if (removingPlant) {
			removePlant();
			return;
		}
		
		if (plantingSeed) {
			updatePlantSeed();
			return;
		}
		
		if (fertilizingPlant) {
			fertilize();
			return;
		}
		
		if (wateringPlant) {
			waterPlant();
			return;
		}

		if (justTouched) {
			for (int i =0; i<3; i++) {
				// Pot index from slot and page, e.g. page 2, slot 1 gives pot 7.
				int plantID = i+(page*3);
				if (potSelected == -1 
					&& plantSelected == -1 
					&& plantCirc[i].contains(x, y)) {
					// An empty pot starts planting if seeds exist. An occupied pot is selectable
					// only once its cooldown has run out. An empty pot with no seeds shows the
					// hint hand for 1.5 s.
					if (plantNeed[plantID] == -1
						&& seedsAvailable > 0) {
						startPlantingSeed(i,plantID);
					} else if (plantNeed[plantID] > -1) {
						if (treatmentCD[plantID] <= 0) {
							selectedPot(i, plantID);
						}
					} else if (seedsAvailable == 0 
						&& plantNeed[plantID] == -1) {
						handGuideAlpha = 1.5f;
					}
					// Stops after the first pot that contains the touch.
					break;
				}
			}

			if (nextPageCircle.contains(x, y)) {
				if (game.soundOn) assetLoader.tapS.play(.6f);
				int p = page+1;
				// Pages wrap within 0..2.
				if (p> 2) p=0;
				futurePage = p;
				// A page change is two slides: the old page slides out, then tween swaps the page
				// and slides the new one in from the other side.
				followUpTween = true;
				startTween(false);
				return;
			}
			if (prevPageCircle.contains(x, y)) {
				if (game.soundOn) assetLoader.tapS.play(.6f);
				int p = page-1;
				if (p< 0) p=2;
				futurePage = p;
				followUpTween = true;
				startTween(true);
				return;
			}
		}
	}

	/**
	 * Quadratic ease from b to b+c over duration d, slow at both ends; with c 480 and d 0.5, t
	 * 0.25 gives 240, the midpoint.
	 */
	public float easeInOutQuad(float t, float b, float c, float d) {
		t/=d/2;
		if (t < 1) return c/2*t*t + b;
		t--;
		return -c/2 * (t*(t-2) - 1) + b;
	}
	
	/**
	 * With followUpTween set, the offset is 0 and the page slides from 0 to ±480, leaving the
	 * screen. Without it, the page starts at -480 (right) or +480 (left) and eases back to 0.
	 */
	public void startTween (boolean right) {
		tweenRight = right;
		tweenTarget = 480;
		tweenOffset = 0;
		if (!followUpTween) {
			if (right) {
				tweenOffset = -480;
			} else {
				tweenOffset = 480;
			}
		}
		tweenT = 0;
		tweening = true;
	}
	
	/**
	 * On finishing the first phase, this swaps the page and restarts at tweenT 0. The lines below
	 * then place the new page fully off-screen in that same frame, so it never flashes at the
	 * centre.
	 */
	public void tween () {
		if (tweenT < TWEEN_TIME) {
			tweenT +=delta;
			if (tweenT >= TWEEN_TIME) {
				tweenT = TWEEN_TIME;
				tweening = false;
				if (followUpTween) {
					page = futurePage;
					followUpTween =false;
					startTween(tweenRight);
				}
			}
			if (tweenRight)
				tweenX = tweenOffset+easeInOutQuad(tweenT, 0, tweenTarget, TWEEN_TIME);
			else
				tweenX = tweenOffset-easeInOutQuad(tweenT, 0, tweenTarget, TWEEN_TIME);
		}	
	}	
	
	/**
	 * Waits for a tap on the tool circle above the selected slot, then digs up the plant.
	 */
	private void removePlant() {
		if (justTouched) {
			for (int i = 0; i < 3; i++) {
				int plantID = i+(page*3);
				if (toolCircle[i].contains(x, y)
					&& potSelected == i) {
					killPlant(plantID);
					removingPlant = false;
					if (game.soundOn) assetLoader.digS.play();
					return;
				}
			}
		}
	}
	
	/**
	 * Tapping the tool circle sets the target tilt to 180. The bag rotates at 400 degrees per
	 * second (0.45 s) and then pours for 2 s, spawning a particle every 0.14 s into the first free
	 * one of ten slots. After pouring it rotates back at 200 degrees per second (0.9 s), and the
	 * plant then needs water.
	 */
	void fertilize() {
		if (fertilizeT > 0) {
			fertilizeT -=delta;
			fertilizeCD-=delta;
			if (fertilizeCD < 0) {
				fertilizeCD = .14f;
				for (int i = 0; i < DROPS; i++) {
					if (fertilizeAlpha[i] <=0) {
						fertilizeAlpha[i] = 1;
						fertilizeX[i] = 215+gen.nextFloat()*25;
						fertilizeY[i] = 445+gen.nextFloat()*10;
						break;
					}
				}
			}
			
			for (int i = 0; i < DROPS; i++) {
				if (fertilizeAlpha[i] > 0) {
					// Each particle fades over 0.5 s while falling 240 px per second, so it
					// travels about 120 px.
					fertilizeAlpha[i]-=delta*2;
					fertilizeY[i]+=delta*-240;
					if (fertilizeAlpha[i] <=0) {
						fertilizeAlpha[i] = 0;
					}
				}
			}
			
			
			if (fertilizeT <=0) {
				targetAngle = 0;
			}
		}
		
		if (angle < targetAngle ) {
			//the delay with the pouring
			angle+=delta*400;
			if (angle >= targetAngle) {
				angle = targetAngle;
				fertilizeT = 2;
				if (game.soundOn) assetLoader.fertilizerS.play();
			}
		} else if (angle > targetAngle) {
			angle-=delta*200;
			if (angle <= targetAngle) {
				angle = targetAngle;
				fertilizingPlant = false;
				plantNeed[plantSelected] = WATER;
				treatedPlant();
			}
		}
		// A tap while the bag tilts back sets the target to 180 again, so the angle climbs and
		// another pour starts.
		if (justTouched) {
			for (int i = 0; i < 3; i++) {
				if (toolCircle[i].contains(x, y)
					&& potSelected == i) {
					targetAngle = 180;
					return;
				}
			}
		}
	}
	
	/**
	 * Starts a 60-minute wait before the next need shows and counts the treatment toward the four
	 * needed to grow.
	 */
	private void treatedPlant() {		
			treatmentCD[plantSelected] = 60;
			timesNourished[plantSelected]++;
			potSelected = -1;
			plantSelected = -1;
	}

	/**
	 * Same tilt-and-pour cycle as fertilize: a 60 degree tilt at 150 degrees per second (0.4 s), a
	 * 3 s pour, a return at 75 degrees per second (0.8 s), after which the plant needs fertilizer.
	 */
	void waterPlant() {
		
		if (waterT > 0) {
			waterT -=delta;
			waterCD-=delta;
			if (waterCD < 0) {
				waterCD = .14f;
				for (int i = 0; i < DROPS; i++) {
					if (waterAlpha[i] <=0) {
						waterAlpha[i] = 1;
						waterX[i] = 215+gen.nextFloat()*25;
						waterY[i] = 445+gen.nextFloat()*10;
						break;
					}
				}
			}
			
			for (int i = 0; i < DROPS; i++) {
				if (waterAlpha[i] > 0) {
					waterAlpha[i]-=delta*2;
					waterY[i]+=delta*-240;
					if (waterAlpha[i] <=0) {
						waterAlpha[i] = 0;
					}
				}
			}
			
			
			if (waterT <=0) {
				targetAngle = 0;
			}
		}

		if (angle < targetAngle ) {
			//the delay with the pouring
			angle+=delta*150;
			if (angle >= targetAngle) {
				angle = targetAngle;
				waterT = 3;
				if (game.soundOn) assetLoader.wateringS.play();
			}
		} else if (angle > targetAngle) {
			angle-=delta*75;
			if (angle <= targetAngle) {
				angle = targetAngle;
				wateringPlant = false;
				plantNeed[plantSelected] = FERTILIZER;
				treatedPlant();
			}
		}
		if (justTouched) {
			for (int i = 0; i < 3; i++) {
				if (toolCircle[i].contains(x, y)
					&& potSelected == i) {
					targetAngle = 60;
					return;
				}
			}
		}

	}

	/**
	 * Selects the pot and enters the mode that matches its need; any other need value leaves
	 * everything unchanged.
	 */
	void selectedPot(int pot, int plant) {
		switch (plantNeed[plant]) {
			case WATER:
				potSelected = pot;
				plantSelected = plant;
				wateringPlant = true;
				break;
			case FERTILIZER:
				potSelected = pot;
				plantSelected = plant;
				fertilizingPlant = true;
				break;
			case SHOVEL:
				potSelected = pot;
				plantSelected = plant;
				removingPlant = true;
				break;
		}
	}
	
	
	/**
	 * Arrow taps cycle the seed type. Tapping the seed icon, or the already selected pot, plants
	 * the seed; tapping another empty pot moves the selection there.
	 */
	void updatePlantSeed () {
		if (justTouched) {
			if (nextSeedCircle.contains(x,y)) {
				getNextAvailableSeed(true);
			} else if (prevSeedCircle.contains(x,y)) {
				getNextAvailableSeed(false);
			} else if (seedCircle.contains(x,y)) {
				plantSeed();
			}
			for (int i = 0; i<3; i++) {
				int plantID = i+(page*3);
				if (plantCirc[i].contains(x, y)) {
					if (potSelected == i) {
						plantSeed();
						return;
					} else if (plantNeed[plantID] == -1) {
						potSelected = i;
						plantSelected = plantID;
						return;
					}
				}
			} 
		}
	}
	
	/**
	 * Uses one seed of the current type from the shop stock, sets stage 1 with water as the first
	 * need, then recounts the stock so the seed checks in update stay current.
	 */
	private void plantSeed() {
		if (game.soundOn) assetLoader.plantS.play();
		plantNeed[plantSelected] = WATER;
		plantType[plantSelected] = currentSeed;
		plantProgress[plantSelected] = 1;
		plantingSeed = false;
		game.shop.plantQuantity[currentSeed]--;
		potSelected = -1;
		plantSelected = -1;
		getSeedsAvailable();
	}
	
	
	/**
	 * Totals stock per type through the shop; seedTypesAvailable counts the types with any stock,
	 * and draw uses it to decide whether to show the seed arrows.
	 */
	private void getSeedsAvailable() {
		seedsAvailable = 0;
		seedTypesAvailable = 0;
		for (int i = 0; i < Shop.PLANT_COST.length; i++) {
			int avail = game.shop.getQuantity(
					game.shop.plantArray,
					game.shop.plantQuantity,
					i
			);
			seeds[i] = avail;
			seedsAvailable+=avail;
			if (avail > 0) {
				seedTypesAvailable++;
			}
		}
	}
	
	/**
	 * Entering the garden clears every mode and selection, but the page and slide state are kept.
	 */
	public void loadGarden() {
		//load garden specific assets
		assetLoader.loadGarden(true);
		assetLoader.loadWall(-1);
		assetLoader.loadFloor(-1);
		game.miniGame = true;
		active = true;
		getSeedsAvailable();
		plantingSeed = false;
		wateringPlant = false;
		removingPlant = false;
		fertilizingPlant = false;
		potSelected = -1;
		plantSelected = -1;
		handGuideAlpha = 0;
	}

	/**
	 * Chooses the next stocked seed after the last one used; from the initial -1 it picks the
	 * first stocked type from index 0.
	 */
	private void startPlantingSeed(int pot, int plant) {
		plantSelected = plant;
		potSelected = pot;
		plantingSeed = true;
		getNextAvailableSeed(true);
	}
	
	/**
	 * Steps at most once through every type, wrapping, and stops at the first with stock; if none
	 * has stock, currentSeed stays as it was. With 5 types, currentSeed 3 and stock only in type
	 * 1, going forward tries 4, then 0, then picks 1.
	 */
	private void getNextAvailableSeed (boolean next) {
		int j = currentSeed;
		for (int i = 0; i < Shop.PLANT_COST.length; i++) {
			if (next) {
				j++;
				if (j >= Shop.PLANT_COST.length) {
					j = 0;
				}
			} else {
				j--;
				if (j < 0) {
					j = Shop.PLANT_COST.length-1;
				}
			}
			if (game.shop.plantQuantity[j] > 0) {
				currentSeed = j;
				break;
			} 
		}
	}
	
	private void loadShopShortcut() {
		active = false;
		game.miniGame = false;
		assetLoader.loadGarden(false);
		game.shop.loadShop(Shop.SHOP_GARDEN);
	}
	
	private void leaveGarden() {
		active = false;
		game.miniGame = false;
		assetLoader.loadGarden(false);
		assetLoader.loadWall(game.wall);
		assetLoader.loadFloor(game.floor);
	}
	
	/**
	 * Writes six keys per pot; load detects a save by the presence of plantNeed0.
	 */
	public void save() {
		for (int i =0; i < 9; i++) {
			prefs.putInteger("plantNeed"+i,plantNeed[i]);
			prefs.putInteger("plantType"+i,plantType[i]);
			prefs.putFloat("plantLifetime"+i,plantLifetime[i]);
			prefs.putInteger("plantProgress"+i,plantProgress[i]);
			prefs.putInteger("timesNourished"+i,timesNourished[i]);
			prefs.putFloat("treatmentCD"+i,treatmentCD[i]);
		}
	}
	
	/**
	 * Uses one begin/end pair. The full-screen background is drawn with blending off, then the
	 * HUD, the pots shifted by tweenX, the plants and the mode overlays; the hint hand and coins
	 * come last so they sit on top.
	 */
	public void draw() {
		batch.begin();
		batch.disableBlending();
		batch.draw(assetLoader.gardenR,0,0,480,800);
		batch.enableBlending();
		assetLoader.font.getData().setScale(.8f);
		assetLoader.font.draw(batch, Integer.toString(game.coins), 60, 779);
		
		batch.draw(assetLoader.coinR[coinF], 10,
				731+10,
				assetLoader.w(assetLoader.coinR[coinF]),
				assetLoader.h(assetLoader.coinR[coinF])
		);
		
		batch.draw(
			assetLoader.shopExitR, 
			411, 
			722+10,
			assetLoader.w(assetLoader.shopExitR), 
			assetLoader.h(assetLoader.shopExitR)
		);
		
		batch.draw(
			assetLoader.gardenShopR, 
			10, 
			646,
			assetLoader.w(assetLoader.gardenShopR), 
			assetLoader.h(assetLoader.gardenShopR)
		);

		batch.draw(
				assetLoader.arrow_leftR, 
				50-assetLoader.w(assetLoader.arrow_leftR)/2,
				40, 
				assetLoader.w(assetLoader.arrow_leftR), 
				assetLoader.h(assetLoader.arrow_leftR)
		);
		
		batch.draw(
				assetLoader.arrow_rightR, 
				430-assetLoader.w(assetLoader.arrow_rightR)/2,
				40, 
				assetLoader.w(assetLoader.arrow_rightR), 
				assetLoader.h(assetLoader.arrow_rightR)
		);
		
		assetLoader.font.getData().setScale(.8f);
		// Page number shown counting from 1.
		assetLoader.font.draw(
				batch,
				Integer.toString(page+1),
				0,
				72+40,
				480,
				Align.center, true
		);
		batch.draw(
				assetLoader.potR, 
				20+tweenX, 
				177, 
				assetLoader.w(assetLoader.potR), 
				assetLoader.h(assetLoader.potR)
		);
		batch.draw(
				assetLoader.potR, 
				181+tweenX, 
				177, 
				assetLoader.w(assetLoader.potR), 
				assetLoader.h(assetLoader.potR)
		);
		batch.draw(
				assetLoader.potR, 
				348+tweenX, 
				179,
				assetLoader.w(assetLoader.potR), 
				assetLoader.h(assetLoader.potR)
		);
		
		drawPlants();
		
		if (plantingSeed) {
			// Pointing hand over the selected slot, bobbing by up to 25 px.
			batch.draw(
				assetLoader.handR,
				173+xOffset[potSelected],
				320+moveHand, 
				assetLoader.w(assetLoader.handR)/2,
				assetLoader.h(assetLoader.handR)/2,
				assetLoader.w(assetLoader.handR),
				assetLoader.h(assetLoader.handR),
				.8f,
				.8f,
				130f
			);
			batch.draw(
				assetLoader.seedR[currentSeed], 
				240-assetLoader.w(assetLoader.seedR[currentSeed])/2,
				540,
				assetLoader.w(assetLoader.seedR[currentSeed]), 
				assetLoader.h(assetLoader.seedR[currentSeed])
			);
			assetLoader.font.draw(
				batch,
				Integer.toString(game.shop.plantQuantity[currentSeed]),
				0,
				530,
				480,
				Align.center, true
			);
			// The seed arrows appear only when at least one seed type has stock.
			if (seedTypesAvailable > 0) {
				batch.draw(
					assetLoader.arrow_leftR, 
					130-(assetLoader.w(assetLoader.arrow_leftR)/2)*.7f,
					535, 
					assetLoader.w(assetLoader.arrow_leftR)*.7f, 
					assetLoader.h(assetLoader.arrow_leftR)*.7f
			);
			
				batch.draw(
					assetLoader.arrow_rightR, 
					350-(assetLoader.w(assetLoader.arrow_leftR)/2)*.7f,
					535, 
					assetLoader.w(assetLoader.arrow_rightR)*.7f, 
					assetLoader.h(assetLoader.arrow_rightR)*.7f
				);
			}
		}							
		
		if (removingPlant) {
			batch.draw(
				assetLoader.shovelR, 
				240+xOffset[potSelected]-(assetLoader.w(assetLoader.shovelR)/2),
				480, 
				assetLoader.w(assetLoader.shovelR), 
				assetLoader.h(assetLoader.shovelR)
			);
		}	
		
		
		if (wateringPlant) {
			drawWateringPlant();
		}

		if (fertilizingPlant) {
			drawFertilizingPlant();
		}
		
		if (handGuideAlpha > 0) {
			// Alpha is clamped to 1, so the 1.5 s hint stays fully visible for half a second and
			// then fades.
			float tmp = handGuideAlpha;
			if (tmp >1) {
				tmp = 1;
			}
			batch.setColor(1,1,1,tmp);
			batch.draw(assetLoader.handR, 
				5,
				545, 
				assetLoader.w(assetLoader.handR)/2,
				assetLoader.h(assetLoader.handR)/2,
				assetLoader.w(assetLoader.handR), 
				assetLoader.h(assetLoader.handR), 
				0.7f,
				0.7f,
				-20
			);
			batch.setColor(1,1,1,1);
		}
		
		for (Coin c : coinArray) {
			c.draw();
		}
		
		batch.end();
	}

	void drawFertilizingPlant() {
		// The bag moves left and down as it tilts: at 180 degrees it is 10 px left and 20 px
		// lower.
		batch.draw(assetLoader.fertilizerR, 
			240-(angle)/18+xOffset[potSelected]-(assetLoader.w(assetLoader.fertilizerR)/2), 
			480-(angle)/9, 
			assetLoader.w(assetLoader.fertilizerR)/2, 
			assetLoader.h(assetLoader.fertilizerR)/2, 
			assetLoader.w(assetLoader.fertilizerR), 
			assetLoader.h(assetLoader.fertilizerR),
			1.0f,
			1.0f,
			-angle
		);
			
		if (fertilizeT > 0) {
			for (int i = 0; i < DROPS; i++) {
				batch.setColor(1, 1, 1,fertilizeAlpha[i]);
				batch.draw(assetLoader.manureR, fertilizeX[i]
					+xOffset[potSelected], fertilizeY[i], 
					assetLoader.w(assetLoader.manureR), 
					assetLoader.h(assetLoader.manureR)
				);
			}
			batch.setColor(1, 1, 1,1);
		}
	}

	void drawWateringPlant() {
		// The horizontal shift works out to angle/60*40, so at the full 60 degree tilt the can
		// moves 40 px left and 10 px down.
		batch.draw(assetLoader.wateringCanR, 
			240-(angle)/(TWEEN_TIME*120)*40+xOffset[potSelected]-(assetLoader.w(assetLoader.wateringCanR)/2), 
			470-(angle)/6, 
			assetLoader.w(assetLoader.wateringCanR)/2, 
			assetLoader.h(assetLoader.wateringCanR)/2, 
			assetLoader.w(assetLoader.wateringCanR), 
			assetLoader.h(assetLoader.wateringCanR),
			1.0f,
			1.0f,
			-angle
		);
		if (waterT > 0) {
			for (int i = 0; i < DROPS; i++) {
				batch.setColor(1, 1, 1,waterAlpha[i]);
				batch.draw(assetLoader.waterR, waterX[i]+xOffset[potSelected], waterY[i], assetLoader.w(assetLoader.waterR), assetLoader.h(assetLoader.waterR));
			}
			batch.setColor(1, 1, 1,1);
		}
	}

	/**
	 * The growth stage picks the texture and the seed type picks its offsets. The badge shows
	 * under the same condition that makes a pot tappable in update: a pending need and an expired
	 * cooldown.
	 */
	private void drawPlants() {
		for (int i =0; i<3; i++) {
			int plantID = i+(page*3);
			if (plantProgress[plantID] == 1) {
				batch.draw(
					assetLoader.sproutR, 
					240+tweenX+xOffset[i] - (assetLoader.w(assetLoader.sproutR)/2), 
					255, 
					assetLoader.w(assetLoader.sproutR), 
					assetLoader.h(assetLoader.sproutR)
				);
			} else if (plantProgress[plantID] == 2) {
				TextureRegion texture = assetLoader.tinyPlantR[plantType[plantID]];
				batch.draw(
					texture,
					240+tweenX+xOffset[i]+TINY_OFFSET[plantType[plantID]]-(assetLoader.w(texture)/2),
					255+TINY_OFFSET_VERTICAL[plantType[plantID]],
					assetLoader.w(texture),
					assetLoader.h(texture)
				);
			} else if (plantProgress[plantID] == 3) {
				TextureRegion texture = assetLoader.plantR[plantType[plantID]];
				batch.draw(
					texture, 
					240+tweenX+xOffset[i]+PLANT_OFFSET[plantType[plantID]]-(assetLoader.w(texture)/2),
					255+PLANT_OFFSET_VERTICAL[plantType[plantID]],
					assetLoader.w(texture),
					assetLoader.h(texture)
				);
			} else if (plantProgress[plantID] == 4) {
				TextureRegion texture = assetLoader.deadPlantR[plantType[plantID]];
				batch.draw(texture, 
					240+tweenX+xOffset[i]+DEAD_OFFSET[plantType[plantID]]-(assetLoader.w(texture)/2),  
					255+DEAD_OFFSET_VERTICAL[plantType[plantID]],
					assetLoader.w(texture),
					assetLoader.h(texture)
				);
			}
			if (plantNeed[plantID] > -1 
					&& treatmentCD[plantID] <= 0) {
				batch.draw(
					assetLoader.gardenNotificationR, 
					250+tweenX+xOffset[i], 
					160,
					assetLoader.w(assetLoader.gardenNotificationR)/2, 
					assetLoader.h(assetLoader.gardenNotificationR)/2, 
					assetLoader.w(assetLoader.gardenNotificationR),
					assetLoader.h(assetLoader.gardenNotificationR),
					notifScale, 
					notifScale,
					0
				);
			}
		}
	}
	
	/**
	 * Advances the header coin frames, pulses the badge scale between 0.7 and 1.1 every 1.2 s, and
	 * swings the hand by ±25 px every 1.8 s.
	 */
	private void updateEyeCandy() {
		coinT += delta;
		if (coinT > RenderGame.COIN_CD) {
			coinT = 0;
			coinF++;
			if (coinF > 9) {
				coinF = 0;
			}
		}
		notifDeg += delta*300f;
		notifScale = .9f + MathUtils.sinDeg(notifDeg)*.2f;
		moveHandDeg += delta*200f;
		moveHand = MathUtils.sinDeg(moveHandDeg)*25f;
	}
	
}
