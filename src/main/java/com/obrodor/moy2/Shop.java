/*
 * Runs an in-game shop screen. Each frame, update maps the touch into a 480x800 virtual space and
 * advances the coin animation. It then either steps a slide tween or sends a tap to the close,
 * return and page buttons and to a 3x3 grid of item slots. A slot tap buys, equips or opens a
 * color sub-menu, based on per-item state arrays (0 locked, 1 owned, 2 has colors); food, plants
 * and sounds instead keep lists of owned ids padded with -1. Changing category slides the old page
 * out, then setNewCategory swaps the category and slides the new page in. Ownership arrays go to
 * Preferences under name+index keys in save, are read back in the constructor, and draw renders
 * the header, coin counter and the current category's grid.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

public class Shop {
	/**
	 * active is set by loadShop and cleared by closeShop; tweening stays true for the whole slide
	 * and makes update ignore taps.
	 */
	public boolean active, tweening, boughtCoins;
	
	RenderGame game;
	
	/**
	 * One-based page number; the item id of a grid position is (currentPage - 1) * 9 + position.
	 */
	private int currentPage = 1;
	/**
	 * Touch position in virtual 480x800 coordinates with y pointing up, plus the frame time stored
	 * by update for the tween and coin timers.
	 */
	private float x, y, delta;
	private boolean justTouched;
	
	/**
	 * Category the color menu was opened from; the return button goes back to it and itemEquipped
	 * reads it while in SHOP_COLOR.
	 */
	public int prevCat;
	private int pages;
	/**
	 * Index into ITEM_COLORS for the next colored item drawn, advanced by setSubMenuColor.
	 */
	private int subMenuColor;
	public int colorID;
	private int colorPrice;
	private float colorScale;
	private int futureCategory;
	/**
	 * tweenX is the horizontal offset added to every grid element and used, as an absolute value,
	 * to lift the header buttons; tweenOffset is where the current slide starts.
	 */
	private float tweenX = 0, tweenT, tweenTarget, tweenOffset;
	private boolean tweenRight, followUpTween;
	private boolean fromGarden;
	/**
	 * Per-color ownership of the item shown in the color menu, chosen by getColorArray.
	 */
	private int[] colorArray;
	TextureRegion[] colorTexture;
	/**
	 * Current frame of the spinning coin, cycled 0..9 by updateCoin.
	 */
	private int coinF;
	private float coinT;
	/**
	 * Codes 0..8 are the rows of costArray and lockArray, and main-menu slot i opens category i;
	 * SHOP_COLOR and SHOP_MAIN fall outside those arrays, so every lookup by category excludes
	 * them first.
	 */
	protected static final int SHOP_FOOD = 0, SHOP_EYES = 1, SHOP_BODY = 2, SHOP_HAT = 3, SHOP_GLASSES = 4, SHOP_SHIRT = 5, SHOP_INTERIOR = 6, SHOP_GARDEN = 7, SHOP_SOUNDS = 8, SHOP_COLOR = 9, SHOP_MAIN = 11;
	
	protected static final float TWEEN_TIME = 0.4f;
	
	/**
	 * RGB tints in the 0..1 range passed straight to batch.setColor.
	 */
	protected static final float[]ORANGE = {1.0f, 0.7019608f, 0.5019608f}, RED = {0.78431374f, 0.5137255f, 0.5137255f}, YELLOW = {0.94509804f, 0.8666667f, 0.5529412f},
			BLUE = {0.58431375f, 0.69411767f, 0.8509804f}, GREEN = {0.4509804f, 0.7529412f, 0.4509804f}, PINK = {0.8235294f, 0.6f, 0.6901961f}, PURPLE = {0.74509805f, 0.5411765f, 0.8f},
			BROWN = {0.6313726f, 0.44313726f, 0.3137255f}, BLACK = {0.2f, 0.2f, 0.2f};
	/**
	 * The index into this table is the color slot in the color menu and the value stored in the
	 * per-color ownership arrays.
	 */
	protected static final float[][]ITEM_COLORS = {ORANGE, RED, YELLOW, BLUE, GREEN, PINK, PURPLE, BROWN, BLACK};
	protected static final int[]GLASSES_COST = {500, 550, 400, 450, 300, 350, 600, 700, 800, 1000, 800};
	protected static final int[]BODY_COST = {600, 600, 600, 600, 600, 600, 600, 600, 600, 800, 800, 800, 800, 1000, 1000, 1000};
	protected static final int[]HAT_COST = {700, 800, 400, 600, 650, 700, 750, 800, 900, 950, 950, 800, 700, 600, 500, 500, 950, 1100, 1000, 1000, 700, 900, 1100, 1300};
	protected static final int[]PLANT_COST = {50, 50, 50, 50, 50};
	protected static final int[]SHIRT_COST = {700, 700, 500, 550, 600, 750, 500, 500, 400, 900, 900, 500, 450, 450, 450, 450, 900, 900, 800, 850, 950, 950, 1000, 1000, 1000, 600, 1100, 1100, 1100, 1500, 1500, 1500, 1500, 1600, 1200, 1800, 1800};
	protected static final int[]FOOD_COST = {50, 30, 20, 30, 25, 30, 35, 30, 30, 20, 20, 20, 25, 25, 30, 30};
	protected static final int[]INTERIOR_COST = {0, 0, 500, 500, 500, 500, 500, 500, 500, 500, 500, 700, 800, 800, 800, 800, 1000, 1000, 1000, 1000, 1000, 1000};
	protected static final int[]EYES_COST = {300, 300, 300, 300, 300, 300, 200, 400, 400, 400, 400, 400, 500, 500, 500, 600, 600, 600, 600, 800, 800};
	protected static final int[]SOUND_COST = {200, 200, 200, 200, 200, 200, 300, 300, 400, 400};
	protected static final float[]FOOD_VALUE = {0.3f, 0.15f, 0.1f, 0.15f, 0.125f, 0.15f, 0.2f, 0.2f, 0.2f, 0.1f, 0.1f, 0.1f, 0.15f, 0.15f, 0.15f, 0.15f};
	/**
	 * costArray and lockArray must list their arrays in the same order as category codes 0..8.
	 */
	private int[][]costArray = {FOOD_COST, EYES_COST, BODY_COST, HAT_COST, GLASSES_COST, SHIRT_COST, INTERIOR_COST, PLANT_COST, SOUND_COST};
	/**
	 * foodArray is a list of owned food ids filled front to back, with -1 for empty entries;
	 * foodQuantity is indexed by food id, not by list position.
	 */
	public int[]foodArray = new int[FOOD_COST.length], foodQuantity = new int[FOOD_COST.length];
	// item states: 0 = locked, 1 = owned, 2 = comes in colors
	private int[]shirtArray = {0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, eyeArray = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[]hatArray = {0, 0, 2, 2, 2, 2, 2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0};
	/**
	 * Interior items 0 and 1 are owned from the start.
	 */
	private int[]interiorArray = {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * Same list-plus-quantity scheme as food; the constructor grants one of seed 0.
	 */
	public int[]plantArray = new int[PLANT_COST.length], plantQuantity = new int[PLANT_COST.length];
	private int[]glassesArray = {0, 0, 0, 0, 2, 2, 2, 0, 2, 0, 2};
	private int[]bodyArray = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * List of purchased sound ids, -1 meaning empty; there is no quantity, because a sound is
	 * bought only once.
	 */
	public int[]soundArray = new int[SOUND_COST.length];
	/**
	 * Holds references to the same arrays rather than copies, so loadArray's in-place writes and
	 * purchases are seen through both names.
	 */
	private int[][]lockArray = {foodArray, eyeArray, bodyArray, hatArray, glassesArray, shirtArray, interiorArray, plantArray, soundArray};
	
	/**
	 * Each per-item color array holds nine color states followed by the item id, which
	 * getColorArray searches for.
	 */
	private int[]SHIRT8_COLOR, SHIRT18_COLOR, SHIRT21_COLOR, SHIRT25_COLOR;
	private int[][]SHIRT_COLOR_ARRAY;
	
	private int[]HAIR2_COLOR, HAIR3_COLOR, HAIR4_COLOR, HAIR5_COLOR, HAIR6_COLOR, HAIR12_COLOR, HAIR20_COLOR;
	private int[][]HAIR_COLOR_ARRAY;
	
	private int[]GLASSES4_COLOR, GLASSES5_COLOR, GLASSES6_COLOR, GLASSES8_COLOR, GLASSES10_COLOR;
	private int[][]GLASSES_COLOR_ARRAY;
	
	public int category = SHOP_MAIN;
	
	/**
	 * Hit areas in the same 480x800 virtual space that update maps touches into.
	 */
	Circle returnShopCirc = new Circle(359, 762, 40);
	Circle closeShopCirc = new Circle(440, 762, 40);
	Circle nextPageCirc = new Circle(337, 678, 40);
	Circle prevPageCirc = new Circle(144, 678, 40);
	/**
	 * Slot hit boxes in row-major order: index 0 is top-left, index 8 bottom-right.
	 */
	Rectangle[]slotRect = new Rectangle[9];
	
	Preferences prefs;
	SpriteBatch batch;
	AssetLoader assets;
	Communicator communicator;
	
	Shop(RenderGame game, SpriteBatch batch, AssetLoader assets, Preferences prefs){
		this.prefs = prefs;
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		communicator = game.communicator;
		// The -1 fill runs before loadArray, so saved values replace it and a fresh install keeps
		// every list empty.
		for(int i = 0; i < FOOD_COST.length; i++){
			foodArray[i] = -1;
		}
		for(int i = 0; i < PLANT_COST.length; i++){
			plantArray[i] = -1;
		}
		for(int i = 0; i < SOUND_COST.length; i++){
			soundArray[i] = -1;
		}
		// Starting grant of one seed 0; saved preferences override it once they exist.
		plantArray[0] = 0;
		plantQuantity[0] = 1;
		
		// one entry per color, the last entry holds the item id
		SHIRT8_COLOR = new int[ITEM_COLORS.length + 1];
		SHIRT18_COLOR = new int[ITEM_COLORS.length + 1];
		SHIRT21_COLOR = new int[ITEM_COLORS.length + 1];
		SHIRT25_COLOR = new int[ITEM_COLORS.length + 1];
		SHIRT_COLOR_ARRAY = new int[][]{SHIRT8_COLOR, SHIRT18_COLOR, SHIRT21_COLOR, SHIRT25_COLOR};
		
		// The id in the last entry is how getColorArray matches an item to its color row.
		SHIRT8_COLOR[ITEM_COLORS.length] = 8;
		SHIRT18_COLOR[ITEM_COLORS.length] = 18;
		SHIRT21_COLOR[ITEM_COLORS.length] = 21;
		SHIRT25_COLOR[ITEM_COLORS.length] = 25;
		
		HAIR2_COLOR = new int[ITEM_COLORS.length + 1];
		HAIR3_COLOR = new int[ITEM_COLORS.length + 1];
		HAIR4_COLOR = new int[ITEM_COLORS.length + 1];
		HAIR5_COLOR = new int[ITEM_COLORS.length + 1];
		HAIR6_COLOR = new int[ITEM_COLORS.length + 1];
		HAIR12_COLOR = new int[ITEM_COLORS.length + 1];
		HAIR20_COLOR = new int[ITEM_COLORS.length + 1];
		HAIR_COLOR_ARRAY = new int[][]{HAIR2_COLOR, HAIR3_COLOR, HAIR4_COLOR, HAIR5_COLOR, HAIR6_COLOR, HAIR12_COLOR, HAIR20_COLOR};
		
		HAIR2_COLOR[ITEM_COLORS.length] = 2;
		HAIR3_COLOR[ITEM_COLORS.length] = 3;
		HAIR4_COLOR[ITEM_COLORS.length] = 4;
		HAIR5_COLOR[ITEM_COLORS.length] = 5;
		HAIR6_COLOR[ITEM_COLORS.length] = 6;
		HAIR12_COLOR[ITEM_COLORS.length] = 12;
		HAIR20_COLOR[ITEM_COLORS.length] = 20;
		
		GLASSES4_COLOR = new int[ITEM_COLORS.length + 1];
		GLASSES5_COLOR = new int[ITEM_COLORS.length + 1];
		GLASSES6_COLOR = new int[ITEM_COLORS.length + 1];
		GLASSES8_COLOR = new int[ITEM_COLORS.length + 1];
		GLASSES10_COLOR = new int[ITEM_COLORS.length + 1];
		GLASSES_COLOR_ARRAY = new int[][]{GLASSES4_COLOR, GLASSES5_COLOR, GLASSES6_COLOR, GLASSES8_COLOR, GLASSES10_COLOR};
		
		GLASSES4_COLOR[ITEM_COLORS.length] = 4;
		GLASSES5_COLOR[ITEM_COLORS.length] = 5;
		GLASSES6_COLOR[ITEM_COLORS.length] = 6;
		GLASSES8_COLOR[ITEM_COLORS.length] = 8;
		GLASSES10_COLOR[ITEM_COLORS.length] = 10;
		
		// The top row starts at y 504 because y grows upward after update's flip.
		slotRect[0] = new Rectangle(16, 504, 137, 120);
		slotRect[1] = new Rectangle(171, 504, 137, 120);
		slotRect[2] = new Rectangle(324, 504, 137, 120);
		
		slotRect[3] = new Rectangle(16, 298, 137, 130);
		slotRect[4] = new Rectangle(171, 298, 137, 130);
		slotRect[5] = new Rectangle(324, 298, 137, 130);
		
		slotRect[6] = new Rectangle(16, 87, 137, 130);
		slotRect[7] = new Rectangle(171, 87, 137, 130);
		slotRect[8] = new Rectangle(324, 87, 137, 130);
		
		// Loading runs last so saved ownership overrides every default set above.
		loadColorArray(SHIRT_COLOR_ARRAY, "shirt");
		loadColorArray(HAIR_COLOR_ARRAY, "hair");
		loadColorArray(GLASSES_COLOR_ARRAY, "glasses");
		loadArray(foodQuantity, "foodQuantity");
		loadArray(foodArray, "foodArray");
		loadArray(plantQuantity, "plantQuantity");
		loadArray(plantArray, "plantArray");
		loadArray(eyeArray, "eyeArray");
		loadArray(hatArray, "hatArray");
		loadArray(soundArray, "soundArray");
		loadArray(bodyArray, "bodyArray");
		loadArray(shirtArray, "shirtArray");
		loadArray(glassesArray, "glassesArray");
		loadArray(interiorArray, "interiorArray");
	}
	/**
	 * Keys are the name followed by the index, e.g. hatArray index 3 is stored as "hatArray3".
	 */
	public void saveArray(int[]array, String name){
		for(int i = 0; i < array.length; i++){
			prefs.putInteger(name+i, array[i]);
		}
	}
	/**
	 * Indices with no saved key keep their current value, so items added to an array later keep
	 * their initial state.
	 */
	public void loadArray(int[]array, String name){
		for(int i = 0; i < array.length; i++){
			if(prefs.contains(name+i))
				array[i] = prefs.getInteger(name+i);
		}
	}
	/**
	 * For a 1080x1920 screen, a touch at (540, 480) maps to x = 540*480/1080 = 240 and y =
	 * (1920-480)*800/1920 = 600.
	 */
	public void update(float d){
		delta = d;
		x = Gdx.input.getX() * 480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f/Gdx.graphics.getHeight();
		
		justTouched = Gdx.input.justTouched();
		// On desktop, each tap prints the virtual coordinates, which helps place hit areas.
		if(Gdx.app.getType() == Application.ApplicationType.Desktop && justTouched){
			System.out.println("x: "+x+" y: "+y);
		}
		updateCoin();
		// Taps are ignored until the slide finishes, so a category cannot change mid-tween.
		if(tweening){
			tween();
		}
		else if(justTouched){
			if(closeShopCirc.contains(x, y)){
				closeShop();
			}
			else if(returnShopCirc.contains(x, y)){
				// From the color menu, return goes back to the item's category; from any other
				// category it goes to the main menu; on the main menu it does nothing.
				if(category == SHOP_COLOR)
					loadCategory(prevCat, true);
				else if(category != SHOP_MAIN)
					loadCategory(SHOP_MAIN, true);
				if(fromGarden){
					fromGarden = false;
				}
			}
			// Adds the page offset, e.g. page 2, position 4 gives slot 13.
			for(int i = 0; i < 9; i++){
				if(slotRect[i].contains(x, y)){
					touchedSlot((currentPage - 1) * 9 + i);
				}
			}
			// Paging wraps both ways: next on the last page goes to 1, previous on page 1 goes to
			// the last page.
			if(category != SHOP_MAIN && category != SHOP_COLOR && pages > 1){
				if(nextPageCirc.contains(x, y)){
					if(game.soundOn)
						assets.tapS.play(0.6f);
					currentPage++;
					if(currentPage > pages) currentPage = 1;
				}
				else if(prevPageCirc.contains(x, y)){
					if(game.soundOn)
						assets.tapS.play(0.6f);
					currentPage--;
					if(currentPage < 1) currentPage = pages;
				}
			}
		}
	}
	/**
	 * Routes a slot index by category; in the main menu the slot becomes the category code, and in
	 * other categories an index past the item count is ignored.
	 */
	public void touchedSlot(int slot){
		if(category == SHOP_MAIN){
			loadCategory(slot, false);
		}
		else if(category == SHOP_COLOR){
			buyItem(slot, colorPrice, colorArray);
		}
		else if(category == SHOP_FOOD){
			if(slot < FOOD_COST.length)
				buyConsumable(slot, FOOD_COST[slot], foodArray, foodQuantity);
		}
		else if(category == SHOP_GARDEN){
			if(slot < PLANT_COST.length)
				buyConsumable(slot, PLANT_COST[slot], plantArray, plantQuantity);
		}
		else if(category == SHOP_SOUNDS){
			if(slot < SOUND_COST.length)
				buySound(slot, SOUND_COST[slot], soundArray);
		}
		else{
			if(slot < costArray[category].length)
				buyItem(slot, costArray[category][slot], lockArray[category]);
		}
	}
	/**
	 * Reverses loadShop: unloads shop art and restores either the garden or the room's wall and
	 * floor, which loadShop had replaced with -1.
	 */
	public void closeShop(){
		assets.loadShop(false);
		active = false;
		if(fromGarden){
			game.garden.loadGarden();
			fromGarden = false;
		}
		else{
			assets.loadWall(game.wall);
			assets.loadFloor(game.floor);
		}
	}
	/**
	 * Setting followUpTween makes the first slide carry the old page away; tween then calls
	 * setNewCategory, which slides the new page in.
	 */
	public void loadCategory(int cat, boolean right)
	{
		futureCategory = cat;
		followUpTween = true;
		startTween(right);
	}
	/**
	 * Scans for the row whose last entry equals item id n; with no match it returns a new all-zero
	 * array of nine entries that is not stored in any field.
	 */
	public int[]getColorArray(int n, int[][]colorArrays){
		for(int j = 0; j < colorArrays.length; j++){
			if(colorArrays[j][ITEM_COLORS.length] == n){
				return colorArrays[j];
			}
		}
		return new int[ITEM_COLORS.length];
	}
	/**
	 * Writes everything that loading in the constructor reads back, using the same key names.
	 */
	public void save(){
		saveColorArray(SHIRT_COLOR_ARRAY, "shirt");
		saveColorArray(HAIR_COLOR_ARRAY, "hair");
		saveColorArray(GLASSES_COLOR_ARRAY, "glasses");
		saveArray(foodArray, "foodArray");
		saveArray(foodQuantity, "foodQuantity");
		saveArray(plantQuantity, "plantQuantity");
		saveArray(plantArray, "plantArray");
		saveArray(hatArray, "hatArray");
		saveArray(eyeArray, "eyeArray");
		saveArray(shirtArray, "shirtArray");
		saveArray(bodyArray, "bodyArray");
		saveArray(soundArray, "soundArray");
		saveArray(glassesArray, "glassesArray");
		saveArray(interiorArray, "interiorArray");
	}
	/**
	 * Keys are the name followed by the decimal row and color indices, e.g. "shirt" row 1, color 2
	 * gives "shirt12"; the id entry is not saved.
	 */
	public void saveColorArray(int[][]array, String name){
		for(int i = 0; i < array.length; i++){
			for(int j = 0; j < ITEM_COLORS.length; j++){
				prefs.putInteger(name+i+j, array[i][j]);
			}
		}
	}
	/**
	 * Preferences.getInteger returns 0 for a missing key, so on a fresh install every color loads
	 * as locked.
	 */
	public void loadColorArray(int[][]array, String name){
		for(int i = 0; i < array.length; i++){
			for(int j = 0; j < ITEM_COLORS.length; j++){
				array[i][j] = prefs.getInteger(name+i+j);
			}
		}
	}
	/**
	 * Used both for normal items, where slot is the item id, and for the color menu, where slot is
	 * a color index and array is colorArray; a locked item with too few coins does nothing.
	 */
	public void buyItem(int slot, int price, int[]array){
		if(array[slot] == 2){	//if item comes in colors, open its color menu
			loadColorCategory(slot, false);
		}
		else if(array[slot] == 1){	//if item owned, equip it
			game.equipItem(slot, category);
		}
		else if(array[slot] == 0 && game.coins >= price){	//if item locked and there is enough money, buy it
			game.coins -= price;
			array[slot] = 1;
			game.equipItem(slot, category);
			if(game.soundOn)
				assets.buy_itemS.play();
		}
	}
	/**
	 * The color menu charges the item's base price for each color; colorID and prevCat let
	 * drawColorMenu and itemEquipped know which item and category it belongs to.
	 */
	public void loadColorCategory(int n, boolean direction){
		prevCat = category;
		colorID = n;
		switch(category){
		case SHOP_GLASSES:
			colorPrice = GLASSES_COST[n];
			colorScale = 0.5f;
			colorArray = getColorArray(n, GLASSES_COLOR_ARRAY);
			colorTexture = assets.glassesR;
			break;
		case SHOP_SHIRT:
			colorPrice = SHIRT_COST[n];
			colorScale = 0.5f;
			colorArray = getColorArray(n, SHIRT_COLOR_ARRAY);
			colorTexture = assets.shirtR;
			break;
		case SHOP_HAT:
			colorPrice = HAT_COST[n];
			colorScale = 0.5f;
			colorArray = getColorArray(n, HAIR_COLOR_ARRAY);
			colorTexture = assets.hatR;
			break;
		}
		
		futureCategory = SHOP_COLOR;
		followUpTween = true;
		startTween(direction);
	}
	/**
	 * Charges only when the coins suffice and the sound is not already owned, then stores the id
	 * in the first empty (-1) list entry.
	 */
	public void buySound(int slot, int price, int[]array){
		if(game.coins < price){
			return;
		}
		if(soundLocked(slot)){
			game.coins -= price;
			if(game.soundOn)
				assets.buy_itemS.play();
		}
		else{
			return;
		}
		for(int i = 0; i < array.length; i++){
			if(array[i] == -1){
				array[i] = slot;
				break;
			}
		}
	}
	/**
	 * Example: with foodArray {3, -1, ...}, buying 5 gives {3, 5, -1, ...} and foodQuantity[5] =
	 * 1, while buying 3 again only raises foodQuantity[3]; an owned id is found before the first
	 * -1 as long as the list has no gaps.
	 */
	public void buyConsumable(int slot, int price, int[]array, int[]quantityArray){
		if(game.coins < price){
			return;
		}
		game.coins -= price;
		if(game.soundOn)
			assets.buy_itemS.play();
		for(int i = 0; i < array.length; i++){
			if(array[i] == slot){
				quantityArray[slot]++;
				break;
			}
			else if(array[i] == -1){
				array[i] = slot;
				quantityArray[slot]++;
				break;
			}
		}
	}
	/**
	 * Quadratic ease-in-out from b to b+c over duration d. With c = 480 and d = 0.4: t = 0.1 gives
	 * 60, and t = 0.2 (the midpoint) gives 240.
	 */
	public float easeInOutQuad(float t, float b, float c, float d) {
		if ((t/=d/2) < 1) return c/2*t*t + b;
		return -c/2 * ((--t*(t-2))-1) + b;
	}
	/**
	 * A leaving slide starts at 0 and moves 480 away. An entering slide starts 480 off on the
	 * opposite side and moves to 0, so with right = true the old page exits right and the new one
	 * arrives from the left.
	 */
	public void startTween(boolean right){
		tweenRight = right;
		tweenTarget = 480;
		tweenOffset = 0;
		if(!followUpTween){
			if(right)
				tweenOffset = -480;
			else
				tweenOffset = 480;
		}
		tweenT = 0;
		tweening = true;
	}
	/**
	 * Clamping tweenT means the last frame lands exactly on the target. Because setNewCategory
	 * restarts the tween before tweenX is computed, that same frame already places the new page
	 * off-screen at tweenT 0.
	 */
	public void tween(){
		if(tweenT >= TWEEN_TIME){
			return;
		}
		tweenT += delta;
		if(tweenT >= TWEEN_TIME){
			tweenT = TWEEN_TIME;
			tweening = false;
			if(followUpTween){
				setNewCategory();
			}
		}
		if(tweenRight){
			tweenX = tweenOffset + easeInOutQuad(tweenT, 0, tweenTarget, TWEEN_TIME);
		}
		else{
			tweenX = tweenOffset - easeInOutQuad(tweenT, 0, tweenTarget, TWEEN_TIME);
		}
	}
	/**
	 * Entry point that opens the shop on category n. The room's wall and floor are cleared with
	 * -1, and the page count is ceil(items / 9), e.g. 37 shirts give 5 pages.
	 */
	public void loadShop(int n){
		active = true;
		if(n == SHOP_GARDEN){
			fromGarden = true;
		}
		assets.loadFloor(-1);
		assets.loadWall(-1);
		assets.loadShop(true);
		category = n;
		currentPage = 1;
		if(category == SHOP_MAIN || category == SHOP_COLOR){
			pages = 1;
		}
		else{
			pages = MathUtils.ceil((float)lockArray[category].length / 9);
		}
	}
	/**
	 * Clears followUpTween before startTween, so this second slide is an entering one and ends the
	 * tween chain.
	 */
	private void setNewCategory(){
		followUpTween = false;
		category = futureCategory;
		startTween(tweenRight);
		if(category == SHOP_MAIN || category == SHOP_COLOR){
			pages = 1;
		}
		else{
			pages = MathUtils.ceil((float)lockArray[category].length / 9);
		}
		currentPage = 1;
	}
	/**
	 * Applies the current tint, then advances it and wraps after the ninth color; drawSubMenu
	 * resets it to 2, so colored items on a page are tinted yellow, blue, green and so on in
	 * order.
	 */
	public void setSubMenuColor(){
		batch.setColor(ITEM_COLORS[subMenuColor][0], ITEM_COLORS[subMenuColor][1], ITEM_COLORS[subMenuColor][2], 1);
		subMenuColor++;
		if(subMenuColor > 8)
			subMenuColor = 0;
	}
	/**
	 * Icons are placed by hand over the slotRect grid and shifted by tweenX so they slide with the
	 * page.
	 */
	public void drawMainMenu(){
		batch.draw(assets.shopIconR[0], 43 + tweenX, 500, assets.w(assets.shopIconR[0]), assets.h(assets.shopIconR[0]));
		batch.draw(assets.shopIconR[1], 187 + tweenX, 510, assets.w(assets.shopIconR[1]), assets.h(assets.shopIconR[1]));
		batch.draw(assets.shopIconR[2], 342 + tweenX, 510, assets.w(assets.shopIconR[2]), assets.h(assets.shopIconR[2]));
		batch.draw(assets.shopIconR[3], 36 + tweenX, 298, assets.w(assets.shopIconR[3]), assets.h(assets.shopIconR[3]));
		batch.draw(assets.shopIconR[4], 179 + tweenX, 300, assets.w(assets.shopIconR[4]), assets.h(assets.shopIconR[4]));
		batch.draw(assets.shopIconR[5], 339 + tweenX, 298, assets.w(assets.shopIconR[5]), assets.h(assets.shopIconR[5]));
		batch.draw(assets.shopIconR[6], 42.5f + tweenX, 90, assets.w(assets.shopIconR[6]), assets.h(assets.shopIconR[6]));
		batch.draw(assets.shopIconR[7], 194 + tweenX, 84, assets.w(assets.shopIconR[7]), assets.h(assets.shopIconR[7]));
		batch.draw(assets.shopIconR[8], 340 + tweenX, 88, assets.w(assets.shopIconR[8]), assets.h(assets.shopIconR[8]));
	}
	/**
	 * Layout: marginX = j * 148.7 and each row subtracts three columns' width. For example, j = 4
	 * gives 594.8 - 446.1 = 148.7 with marginY 209, the middle cell. Price elements use marginX *
	 * 1.04, so their columns sit slightly wider apart than the item art.
	 */
	public void drawSubMenu(TextureRegion[]texture, int[]price, float scale, int[]lockArray){
		subMenuColor = 2;
		for(int j = 0; j < 9; j++){
			int slot = j + (currentPage - 1) * 9;
			if(slot >= lockArray.length)
				break;
			float marginX = j * 148.7f, marginY = 0;
			if(j > 2 && j < 6){
				marginX -= 446.09998f;
				marginY = 209;
			}
			else if(j > 5){
				marginX -= 892.19995f;
				marginY = 419;
			}
			if(lockArray[slot] == 2 && category != SHOP_FOOD && category != SHOP_GARDEN && category != SHOP_SOUNDS)
				setSubMenuColor();
			batch.draw(texture[slot], 93 + marginX + tweenX - assets.w(texture[slot]) / 2f * scale, 510 - marginY, assets.w(texture[slot]) * scale, assets.h(texture[slot]) * scale);
			// Resets the tint so the price background and text after a colored item are drawn
			// untinted.
			batch.setColor(1, 1, 1, 1);
			if(lockArray[slot] == 2 && category != SHOP_GARDEN && category != SHOP_FOOD && category != SHOP_SOUNDS){
				batch.draw(assets.price_bk_colorR, 85.5f + marginX * 1.04f + tweenX - assets.w(assets.price_bk_colorR) / 2f, 447 - marginY, assets.w(assets.price_bk_colorR), assets.h(assets.price_bk_colorR));
			}
			else{
				batch.draw(assets.price_bkR, 85.5f + marginX * 1.04f + tweenX - assets.w(assets.price_bkR) / 2f, 447 - marginY, assets.w(assets.price_bkR), assets.h(assets.price_bkR));
			}
			assets.font.getData().setScale(0.9f);
			// Sound prices show only while the sound is unowned; other categories show the price
			// while locked, and food and seeds always show it because they can be bought again.
			if(category == SHOP_SOUNDS){
				if(soundLocked(slot))
					assets.font.draw(batch, Integer.toString(price[slot]), -12.5f + marginX * 1.04f + tweenX, 491 - marginY, 200, Align.center, true);
			}
			else if(lockArray[slot] == 0 || (category == SHOP_FOOD || category == SHOP_GARDEN))
				assets.font.draw(batch, Integer.toString(price[slot]), -12.5f + marginX * 1.04f + tweenX, 491 - marginY, 200, Align.center, true);
			// Items with color variants get no equipped badge here; the color menu shows it per
			// color.
			if(lockArray[slot] != 2 && itemEquipped(slot))
				batch.draw(assets.shopEquippedR, 67 + marginX * 1.04f + tweenX, 453 - marginY, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
		}
	}
	/**
	 * A sound counts as locked unless its id appears in soundArray.
	 */
	private boolean soundLocked(int slot) {
		for(int i = 0; i < SOUND_COST.length; i++){
			if(soundArray[i] == slot){
				return false;
			}
		}
		return true;
	}
	/**
	 * Each body is the shared body shape tinted with Moy.BDY_COL for that slot, with two untinted
	 * eyes on top; the price shows only while the body is locked.
	 */
	public void drawBodyMenu(int[]price, int[]lockArray){
		for(int j = 0; j < BODY_COST.length; j++){
			int slot = j + (currentPage - 1) * 9;
			if(slot >= lockArray.length)
				break;
			float marginX = j * 148.7f, marginY = 0;
			if(j > 2 && j < 6){
				marginX -= 446.09998f;
				marginY = 209;
			}
			else if(j > 5){
				marginX -= 892.19995f;
				marginY = 419;
			}
			batch.setColor(Moy.BDY_COL[slot][0], Moy.BDY_COL[slot][1], Moy.BDY_COL[slot][2], 1);
			batch.draw(assets.colorBodyR, 92 + marginX + tweenX - assets.w(assets.colorBodyR) / 2f, 510 - marginY, assets.w(assets.colorBodyR), assets.h(assets.colorBodyR));
			batch.setColor(1, 1, 1, 1);
			batch.draw(assets.colorEyeR, 69.6f + marginX + tweenX - assets.w(assets.colorEyeR) / 2f, 537 - marginY, assets.w(assets.colorEyeR), assets.h(assets.colorEyeR));
			batch.draw(assets.colorEyeR, 112.5f + marginX + tweenX - assets.w(assets.colorEyeR) / 2f, 537 - marginY, assets.w(assets.colorEyeR), assets.h(assets.colorEyeR));
			batch.draw(assets.price_bkR, 85.5f + marginX * 1.04f + tweenX - assets.w(assets.price_bkR) / 2f, 447 - marginY, assets.w(assets.price_bkR), assets.h(assets.price_bkR));
			assets.font.getData().setScale(0.9f);
			if(lockArray[slot] == 0)
				assets.font.draw(batch, Integer.toString(price[slot]), -12.5f + marginX * 1.04f + tweenX, 491 - marginY, 200, Align.center, true);
			if(itemEquipped(slot))
				batch.draw(assets.shopEquippedR, 67 + marginX * 1.04f + tweenX, 453 - marginY, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
		}
	}
	/**
	 * Always shows nine cells, one per ITEM_COLORS entry, each drawing the same item texture in
	 * that color, with the price only while colorArray marks the color locked.
	 */
	public void drawColorMenu(){
		for(int j = 0; j < 9; j++){
			
			float marginX = j * 148.7f, marginY = 0;
			if(j > 2 && j < 6){
				marginX -= 446.09998f;
				marginY = 209;
			}
			else if(j > 5){
				marginX -= 892.19995f;
				marginY = 419;
			}
			batch.setColor(ITEM_COLORS[j][0], ITEM_COLORS[j][1], ITEM_COLORS[j][2], 1);
			batch.draw(colorTexture[colorID], 93 + marginX + tweenX - assets.w(colorTexture[colorID]) / 2f * colorScale, 510 - marginY, assets.w(colorTexture[colorID]) * colorScale, assets.h(colorTexture[colorID]) * colorScale);
			batch.setColor(1, 1, 1, 1);

			batch.draw(assets.price_bkR, 85.5f + marginX * 1.04f + tweenX - assets.w(assets.price_bkR) / 2f, 447 - marginY, assets.w(assets.price_bkR), assets.h(assets.price_bkR));
			assets.font.getData().setScale(0.9f);
			if(colorArray[j] == 0)
				assets.font.draw(batch, Integer.toString(colorPrice), -12.5f + marginX * 1.04f + tweenX, 491 - marginY, 200, Align.center, true);

			if(itemEquipped(j))
				batch.draw(assets.shopEquippedR, 67 + marginX * 1.04f + tweenX, 453 - marginY, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
		}
	}
	/**
	 * n is a list position, not an item id, e.g. foodArray {3, 5, -1} with foodQuantity[5] = 2
	 * gives 2 for n = 1 and 0 for n = 2.
	 */
	public int getQuantity(int[]array, int[]quantityArray, int n){
		return (array[n] == -1) ? 0 : quantityArray[array[n]];
	}
	public float getValue(float[]array, int n){
		return array[n];
	}
	/**
	 * In the color menu both the item id and the color must match the equipped ones. Interior
	 * slots map through RenderGame's wall and floor index tables, so a match on either counts.
	 */
	private boolean itemEquipped(int slot) {
		switch(category){
		case SHOP_GLASSES:
			if(game.glasses == slot)
				return true;
			break;
		case SHOP_SHIRT:
			if(game.shirt == slot)
				return true;
			break;
		case SHOP_HAT:
			if(game.hat == slot)
				return true;
			break;
		case SHOP_COLOR:
			if((prevCat == SHOP_HAT && game.hat == colorID && game.hatColor == slot) ||
					(prevCat == SHOP_GLASSES && game.glasses == colorID && game.glassesColor == slot) ||
					(prevCat == SHOP_SHIRT && game.shirt == colorID && game.shirtColor == slot))
				return true;
			break;
		case SHOP_FOOD:
			break;
		case SHOP_EYES:
			if(game.pupils == slot)
				return true;
			break;
		case SHOP_INTERIOR:
			if(game.wall == game.getIndex(slot, RenderGame.WALL_INDEXES) || game.floor == game.getIndex(slot, RenderGame.FLOOR_INDEXES))
				return true;
			break;
		case SHOP_BODY:
			if(game.body == slot)
				return true;
			break;
		case SHOP_GARDEN:
			break;
		case SHOP_SOUNDS:
			break;
		case SHOP_MAIN:
			break;
		}
		return false;
	}
	/**
	 * Advances one coin frame every RenderGame.COIN_CD seconds and loops after frame 9; time past
	 * the threshold is dropped, not carried over.
	 */
	private void updateCoin(){
		coinT += delta;
		if(coinT > RenderGame.COIN_CD){
			coinT = 0;
			coinF++;
			if(coinF > 9){
				coinF = 0;
			}
		}
	}
	/**
	 * The full-screen background is drawn with blending off, and blending is restored for
	 * everything after it. The exit and return buttons move up by the absolute tweenX, so they
	 * lift away during either slide direction.
	 */
	public void draw(){
		batch.begin();
		batch.disableBlending();
		batch.draw(assets.shopR, 0, 0, assets.w(assets.shopR), assets.h(assets.shopR));
		batch.enableBlending();
		if(tweenX >= 0)
			batch.draw(assets.shopExitR, 411, 732 + tweenX, assets.w(assets.shopExitR), assets.h(assets.shopExitR));
		else
			batch.draw(assets.shopExitR, 411, 732 - tweenX, assets.w(assets.shopExitR), assets.h(assets.shopExitR));
		if(category != SHOP_MAIN){
			if(tweenX >= 0)
				batch.draw(assets.shop_returnR, 330, 732 + tweenX, assets.w(assets.shop_returnR), assets.h(assets.shop_returnR));
			else
				batch.draw(assets.shop_returnR, 330, 732 - tweenX, assets.w(assets.shop_returnR), assets.h(assets.shop_returnR));
			if(pages > 1){
				batch.draw(assets.arrow_leftR, 140 - assets.w(assets.arrow_leftR) / 2f + tweenX, 645, assets.w(assets.arrow_leftR), assets.h(assets.arrow_leftR));
				batch.draw(assets.arrow_rightR, 340 - assets.w(assets.arrow_rightR) / 2f + tweenX, 645, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
				assets.font.getData().setScale(1.2f);
				assets.font.draw(batch, Integer.toString(currentPage), 0 + tweenX, 705, 480, Align.center, true);
			}
		}
		assets.font.getData().setScale(0.8f);
		assets.font.draw(batch, Integer.toString(game.coins), 60, 779);
		batch.draw(assets.coinR[coinF], 10, 741, assets.w(assets.coinR[coinF]), assets.h(assets.coinR[coinF]));
		// Picks the grid drawer for the category; bodies use drawBodyMenu because they are tinted
		// shapes, not per-item textures.
		switch(category){
		case SHOP_BODY:
			drawBodyMenu(BODY_COST, bodyArray);
			break;
		case SHOP_HAT:
			drawSubMenu(assets.hatR, HAT_COST, 0.5f, hatArray);
			break;
		case SHOP_EYES:
			drawSubMenu(assets.shopEyeR, EYES_COST, 1, eyeArray);
			break;
		case SHOP_FOOD:
			drawSubMenu(assets.foodR, FOOD_COST, 1, foodArray);
			break;
		case SHOP_GLASSES:
			drawSubMenu(assets.glassesR, GLASSES_COST, 0.5f, glassesArray);
			break;
		case SHOP_MAIN:
			drawMainMenu();
			break;
		case SHOP_SHIRT:
			drawSubMenu(assets.shirtR, SHIRT_COST, 0.5f, shirtArray);
			break;
		case SHOP_INTERIOR:
			drawSubMenu(assets.shopInteriorR, INTERIOR_COST, 1, interiorArray);
			break;
		case SHOP_COLOR:
			drawColorMenu();
			break;
		case SHOP_GARDEN:
			drawSubMenu(assets.seedR, PLANT_COST, 1, plantArray);
			break;
		case SHOP_SOUNDS:
			drawSubMenu(assets.soundIconR, SOUND_COST, 1, soundArray);
			break;
		}
		batch.end();
	}
}
