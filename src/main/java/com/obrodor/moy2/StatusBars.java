/*
 * Tracks four needs (hunger, energy, fun, health) clamped to 0..1, plus age and dirt, and persists
 * them in Preferences. load restores saved values, adds the minutes since the stored mark to each
 * minute counter, then calls statUpdate. After that, secCounter turns frame time into minutes.
 * statUpdate turns each full block of counter minutes into a 0.05 drop and advances age and dirt.
 * draw renders the bars. setNotification schedules a reminder for the stat expected to run out
 * first.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

public class StatusBars {
	protected static final int MINS_TO_GET_DIRTY = 44;
	protected static final int TICKS_HUNGER = 18;
	protected static final int TICKS_ENERGY = 28;
	protected static final int TICKS_FUN = 20;
	protected static final int TICKS_HEALTH = 24;
	protected static final int TICKS_SLEEP = 6;
	/**
	 * Minutes to spend in each age stage before the next, indexed by game.age.
	 */
	protected static final float[] MINS_TO_AGE = {7200f, 10080f, 17280f, 525600f};
	protected static final float Sx = Gdx.graphics.getWidth() / 480f, Sy = Gdx.graphics.getHeight() / 800f; 
	Random gen = new Random();
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	public float hunger, energy, happiness, fun, health, t;
	/**
	 * Each mins_ counter holds minutes not yet turned into a drop; statUpdate keeps it below its
	 * TICKS value.
	 */
	private int mins_hunger, mins_energy, mins_fun, mins_health, time_elapsed;	
	public boolean animation_active;
	public String notification_text, notification_title;
	public int mins_age, notification_time;
	private int mins_dirt;
	private Preferences prefs;
	
	StatusBars(RenderGame game, SpriteBatch batch, AssetLoader assets) {
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		this.prefs = game.prefs;
	}
	
	
	public void load(){
		// First run only: stores the start minute and seeds default stats; the minute counters
		// then read as 0, the getInteger default.
		if(!prefs.contains("initiate_time")){
			prefs.putLong("initiate_time", System.currentTimeMillis() / 60000);
			prefs.putFloat("hunger", 0.65f);
			prefs.putFloat("energy", 0.7f);
			prefs.putFloat("fun", 0.3f);
			prefs.putFloat("health", 0.6f);
			prefs.flush();
		}
		
		// Minutes since the stored mark (last save or first run): saved with 5 on mins_hunger and
		// reopened 100 minutes later gives 105, so statUpdate applies 5 drops and keeps 15.
		time_elapsed = (int) (System.currentTimeMillis() / 60000 - prefs.getLong("initiate_time"));
		mins_energy = prefs.getInteger("mins_energy") + time_elapsed;
		energy = prefs.getFloat("energy");
		mins_age = prefs.getInteger("mins_age") + time_elapsed;
		mins_health = prefs.getInteger("mins_health") + time_elapsed;
		mins_fun = prefs.getInteger("mins_fun") + time_elapsed;
		mins_hunger = prefs.getInteger("mins_hunger") + time_elapsed;
		mins_dirt = prefs.getInteger("mins_dirt") + time_elapsed;
		health = prefs.getFloat("health");
		fun = prefs.getFloat("fun");
		hunger = prefs.getFloat("hunger");
		statUpdate();
	}

	public void update(float delta){
		secCounter(delta);
		happiness = hunger + energy + fun + health;
	}
	
	public void secCounter(float delta) {
		// Subtracting 60 rather than zeroing keeps the leftover seconds; at most one minute is
		// counted per call.
		t += delta;	
		if (t >= 60) {
			t -= 60;
			mins_dirt++;
			mins_age++;
			mins_health++;
			mins_energy++;
			mins_fun++;
			mins_hunger++;
			statUpdate();
		}
	}

	public void draw() {
		// Colour runs from green at 1 through yellow at 0.5 to red at 0: 0.75 gives (0.5, 1, 0)
		// and 0.25 gives (1, 0.5, 0).
		if(fun > 0.5){
			batch.setColor(2 - fun*2, 1, 0, 1);
		} else if(fun == 0.5){
			batch.setColor(1, 1, 0, 1);			
		} else{
			batch.setColor(1, fun*2, 0, 1);			
		}
		// This local t hides the seconds field; the 0.05 floor keeps an empty bar 7 units tall,
		// against 64 when full.
		float t = fun;
		if(t < 0.05f) t = 0.05f;
		batch.draw(assets.barR, 10, 561, assets.w(assets.barR), 60*t + 4);
		batch.setColor(1, 1, 1, 1);
		if(hunger > 0.5){
			batch.setColor(2 - hunger*2, 1, 0, 1);
		} else if(hunger == 0.5){
			batch.setColor(1, 1, 0, 1);			
		} else{
			batch.setColor(1, hunger*2, 0, 1);			
		}
		t = hunger;
		if(t < 0.05f) t = 0.05f;
		batch.draw(assets.barR, 10, 474.4f, assets.w(assets.barR), 60*t + 4);
		batch.setColor(1, 1, 1, 1);
		if(energy  > 0.5){
			batch.setColor(2 - energy*2, 1, 0, 1);
		} else if(energy == 0.5){
			batch.setColor(1, 1, 0, 1);			
		} else{
			batch.setColor(1, energy*2, 0, 1);			
		}
		t = energy;
		if(t < 0.05f) t = 0.05f;
		batch.draw(assets.barR, 10, 388, assets.w(assets.barR), 60*t + 4);
		batch.setColor(1, 1, 1, 1);
		if(health > 0.5){
			batch.setColor(2 - health*2, 1, 0, 1);
		} else if(health == 0.5){
			batch.setColor(1, 1, 0, 1);			
		} else{
			batch.setColor(1, health*2, 0, 1);			
		}
		t = health;
		if(t < 0.05f) t = 0.05f;
		batch.draw(assets.barR, 10, 301.5f, assets.w(assets.barR), 60*t + 4);
		batch.setColor(1, 1, 1, 1);
		batch.draw(assets.statsR, 7, 295, assets.w(assets.statsR), assets.h(assets.statsR));
	}

	public void statUpdate() {
		if(mins_hunger >= TICKS_HUNGER){
			// All whole blocks apply at once and the remainder is kept, so a long offline gap is
			// handled in one call.
			int d = mins_hunger / TICKS_HUNGER;
			mins_hunger = mins_hunger % TICKS_HUNGER;
			modifyHunger(d * - 0.05f);
		}

		if(mins_energy >= TICKS_ENERGY){
			int d = mins_energy / TICKS_ENERGY;
			mins_energy = mins_energy % TICKS_ENERGY;
			modifyEnergy(d * - 0.05f);
		}

		if(mins_fun >= TICKS_FUN){
			int d = mins_fun / TICKS_FUN;
			mins_fun = mins_fun % TICKS_FUN;
			modifyFun(d * - 0.05f);
		}

		if(mins_health >= TICKS_HEALTH){
			int d = mins_health / TICKS_HEALTH;
			mins_health = mins_health % TICKS_HEALTH;
			modifyHealth(d * - 0.05f);
		}
		// Age advances at most one stage per call and its counter restarts at 0, dropping extra
		// minutes; MINS_TO_AGE is indexed only while game.age is below RenderGame.AGE_OLD.
		if(game.age < RenderGame.AGE_OLD && mins_age >= MINS_TO_AGE[game.age]){
			game.age++;
			mins_age = 0;
			prefs.putInteger("age", game.age);
			prefs.flush();
		}
		if(mins_dirt >= MINS_TO_GET_DIRTY){
			mins_dirt = 0;
			game.moy.dirty = true;
		}
	}

	public void modifyHunger(float val) {
		// Adds val only when the stat is not negative, then clamps to 0..1.
		if(hunger >= 0) hunger += val;
		if(hunger < 0) {
			hunger = 0;
		} else if(hunger > 1){
			hunger = 1;
		}
	}

	public void modifyEnergy(float val) {
		if(energy >= 0) energy += val;
		if(energy < 0) {
			energy = 0;
		} else if(energy > 1){
			energy = 1;
		}
	}

	public void modifyFun(float val) {
		if(fun >= 0) fun += val;
		if(fun < 0) {
			fun = 0;
		} else if(fun > 1){
			fun = 1;
		}
	}

	public void modifyHealth(float val) {
		if(health >= 0) health += val;
		if(health < 0) {
			health = 0;
		} else if(health > 1){
			health = 1;
		}
	}
	
	public void save(){
		// The current minute becomes the new mark, so the next load counts offline time from this
		// save.
		prefs.putLong("initiate_time", System.currentTimeMillis() / 60000);
		prefs.putInteger("mins_health", mins_health);
		prefs.putInteger("mins_energy", mins_energy);
		prefs.putInteger("mins_fun", mins_fun);
		prefs.putInteger("mins_hunger", mins_hunger);
		prefs.putInteger("mins_age", mins_age);
		prefs.putInteger("mins_dirt", mins_dirt);
		prefs.putFloat("hunger", hunger);
		prefs.putFloat("energy", energy);
		prefs.putFloat("fun", fun);
		prefs.putFloat("health", health);
		prefs.flush();
	}
	
	public void setNotification(){
		// Estimated minutes until each stat hits zero: drops left times minutes per drop, so
		// hunger 0.5 gives 10 x 18 = 180.
		float hu = (hunger / 0.05f) * TICKS_HUNGER;
		float en = (energy / 0.05f) * TICKS_ENERGY;
		float fu = (fun / 0.05f) * TICKS_FUN;
		float he = (health / 0.05f) * TICKS_HEALTH;
		int type = 0;
		
		Map<String, Float> d = new Hashtable<String, Float>();
		d.put("hunger", hu);
		d.put("energy", en);
		d.put("fun", fu);
		d.put("health", he);
		Float min = Float.POSITIVE_INFINITY;
		String str = "";
		
		for(Map.Entry<String, Float> e : d.entrySet()){
			// Strict comparison keeps the smallest estimate, with ties going to whichever entry
			// the Hashtable yields first.
			if(min.compareTo(e.getValue()) > 0){
				str = e.getKey();
				min = e.getValue();
			}
		}
		
		// Reminders are never set sooner than 10 minutes.
		if(min <= 10f) min = 10f;
		notification_time = MathUtils.round(min);
		
		// Type codes passed on: hunger 0, health 1, fun 2, energy 3.
		if(str == "hunger"){
			type = 0;
			notification_title = "Moy 2";
			notification_text = game.name + game.lang.notif_hunger;
		} else if(str == "energy"){
			type = 3;
			notification_title = "Moy 2";
			notification_text = game.name + game.lang.notif_energy;
		} else if(str == "fun"){
			type = 2;
			notification_title = "Moy 2";
			notification_text = game.name + game.lang.notif_fun;
		} else if(str == "health"){
			type = 1;
			notification_title = "Moy 2";
			notification_text = game.name + game.lang.notif_health;
		}
		
		game.communicator.setNotification(notification_title, notification_text, notification_time, type);
	}
}
