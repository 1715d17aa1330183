/*
 * Runs the main room screen of the virtual pet on a fixed 480 by 800 coordinate space. Each frame,
 * update converts the touch, then hands control to one mode in turn: the egg, an active mini-game,
 * the fortune wheel, the shop, or the room with its settings overlay, dishwasher and paged bottom
 * menu. The room menu and sub-menu route taps to feeding by drag, starting mini-games, wardrobe
 * and sound shops, lights out, the medicine wheel and the garden, while the side buttons handle
 * ads, rating, naming and screenshots. draw renders the same state and relies on delta, x, y and
 * justTouched from the latest update, because some draw helpers also advance animations and take
 * scroll taps. The constructor reads saved looks and settings from Preferences, initiate must
 * follow once skeleton data is loaded, and saveData writes the state back.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.nio.ByteBuffer;
import java.util.Random;

public class RenderGame {

      /**
       * The AGE_ values index StatusBars.MINS_TO_AGE and assetLoader.ageR in drawAgeBar and pick
       * the camera zoom in setAgeZoom. GAMES_MADE caps the game tiles, so the third game row,
       * gameRow 2, shows only games 8 and 9.
       */
      protected static final int GAMES_MADE = 10, AGE_BABY = 0, AGE_TEEN = 1, AGE_ADULT = 2, AGE_OLD = 3;
      /**
       * activeItem holds one of these ids. The page arrows set FOOD, WARDROBE, MEDICINE or SOUNDS
       * as each page's default, and the right half of page 0 switches to GAMES. drawSubMenu and
       * the sub-menu touch switch react only to FOOD, GAMES, WARDROBE and SOUNDS between them.
       */
      protected static final int ITEM_FOOD = 0, ITEM_GAMES = 1, ITEM_WARDROBE = 2, ITEM_SUN = 3, ITEM_MEDICINE = 4, ITEM_WASHER = 5, ITEM_SOUNDS = 6, ITEM_GARDEN = 7;
      /**
       * COIN_CD is seconds per frame of the coin animation, so its ten frames loop every 0.8 s.
       * RETURN_SPEED is the speed, in virtual pixels per second, at which a released food icon
       * flies back to its tile.
       */
      protected static final float COIN_CD = 0.08f, RETURN_SPEED = 600f;
      /**
       * ADS_CD is the value adTimer is reset to after an interstitial; showInterstitial then waits
       * until adTimer is below zero again.
       */
      protected static final int SETTINGS_SCALE = 0, SETTINGS_TEXT = 1, ADS_CD = 250;
      /**
       * SHORTCUTS is indexed by floor(x / 96) across the wardrobe strip, five columns over 480
       * pixels. DRINK_INDEXES lists food ids that get the slurp sound. FLOOR_INDEXES and
       * WALL_INDEXES split interior item numbers 0 to 21 so each number is in exactly one list,
       * and equipItem stores the item's position in its list rather than the item number.
       */
      protected static final int[] SHORTCUTS = new int[] { Shop.SHOP_SHIRT, Shop.SHOP_GLASSES, Shop.SHOP_HAT, Shop.SHOP_EYES, Shop.SHOP_BODY }, DRINK_INDEXES = new int[] { 9, 10, 11 }, FLOOR_INDEXES = new int[] { 0, 2, 4, 6, 8, 10, 12, 14, 16, 20, 21 }, WALL_INDEXES = new int[] { 1, 3, 5, 7, 9, 11, 13, 15, 17, 18, 19 };
      /**
       * Fade rates per second for alpha[0], the dark overlay and settings panel, and alpha[1], the
       * on/off marks: the panel takes about 0.67 s to appear and the marks about 0.33 s.
       */
      protected static final float[] ALPHA_SPEED = new float[] { 1.5f, 3.0f };
      /**
       * Clothing, colors and movingFood use -1 for none. equipItem writes -1 when the worn item is
       * picked again, and moveFood resets movingFood to -1 once the finger lifts.
       */
      public int activeMenu, activeItem, glasses = -1, hat = -1, shirt = -1, shirtColor = -1, movingFood = -1, hatColor = -1, glassesColor = -1;
      /**
       * x and y hold the latest touch in virtual coordinates and delta the latest frame time.
       * update sets them first, so every helper and draw method in the frame reads the same
       * values.
       */
      private float rewardUserT, coinT, y, x, delta, fortuneRotation, fortuneT, fortuneSpinSpeed, antennaDeg, antennaGlowAlpha, movingValue, checkVideoAdT;
      /**
       * Row indices page the sub-menu in groups of four tiles; the totals are recomputed by
       * drawSubMenu from the highest filled slot.
       */
      private int coinFrame, totalFoodRows, foodRow, gameRow, soundRow, totalSoundRows;
      private boolean drawFood, settings, videoAdReady, fortuneWheel, showRateApp, likedFacebook;
      public int age, floor, wall, body, pupils, coins; // living room floor and wall indexes
      public boolean notificationsOn, musicOn, soundOn, lightOn, miniGame, dishwasherActive, justTouched, poop0, poop1, poop2, takingPic;
      public float delay;
      private Random gen;
      float adTimer;
      SkeletonRenderer renderer;
      ShapeRenderer shapeRenderer;
      Skeleton sunSkel, moonSkel, washerSkel;
      AnimationState sunState, moonState, washerState;
      Array<FlyingCoin> flyingCoins;
      /**
       * Two-stage fade state for the settings screen: setAlpha moves each alpha toward its target,
       * and each target reached starts the next stage.
       */
      private float[] alpha, targetAlpha;
      /**
       * food is the current center of the dragged or returning food icon, food_origin the center
       * of the tile it came from.
       */
      Vector2 food, food_origin;
      /**
       * All hit areas use the virtual 480 by 800 space that update converts touches into, with y
       * growing upward.
       */
      Rectangle itemsPrevRect, leftArrowRect, rightArrowRect, menuRightRect, menuLeftRect, submenuArea, itemsNextRect, moyRect;
      Circle closeSettingsCirc, musicCirc, soundCirc, notificationsCirc, videoAdCirc, rateCirc, settingsCirc, walletCirc, mouthCircle, nameChangeCircle, cameraCirc;
      FirstAid firstAid;
      Lens lens;
      Needles needles;
      Micro micro;
      XRay xRay;
      JumpGame jumpGame;
      DanceGame danceGame;
      BlockGame blockGame;
      FruitGame fruitGame;
      MatchGame matchGame;
      FootballGame fotballGame;
      BugGame bugGame;
      TrampolineGame trampolineGame;
      TileGame tileGame;
      CopterGame copterGame;
      Game game;
      Communicator communicator;
      Language lang;
      Preferences prefs;
      AssetLoader assetLoader;
      OrthographicCamera cam;
      SpriteBatch batch;
      Moy moy;
      Shop shop;
      String name = "";
      Garden garden;
      Particles particles;
      TextureRegion movingTexture;
      StatusBars bars;

      /**
       * Builds the room helpers (particles, bars, shop, moy, garden) and all hit areas; skeletons
       * and mini-games are left for initiate.
       */
      public RenderGame(Game game, Communicator communicator, AssetLoader assetLoader, Preferences prefs, SpriteBatch batch, Language lang, OrthographicCamera cam) {
            flyingCoins = new Array<FlyingCoin>();
            gen = new Random();
            adTimer = 50; // start with small delay in the beginning
            alpha = new float[] { 0, 0 };
            targetAlpha = new float[] { 0, 0 };
            food = new Vector2();
            food_origin = new Vector2();
            // The bottom band up to y 140 is split side by side across the full width: left arrow,
            // left menu half, right menu half, right arrow.
            leftArrowRect = new Rectangle(0, 0, 60, 140);
            rightArrowRect = new Rectangle(420, 0, 60, 140);
            menuLeftRect = new Rectangle(60, 0, 180, 140);
            menuRightRect = new Rectangle(240, 0, 180, 140);
            itemsPrevRect = new Rectangle(0, 150, 50, 100);
            itemsNextRect = new Rectangle(430, 150, 50, 100);
            // moyRect is both the hatch target while in the egg and the jump target afterwards.
            moyRect = new Rectangle(135, 283, 209, 255);
            // videoAdCirc's center is also where rewardUserForVideoAd spawns its flying coins.
            videoAdCirc = new Circle(429f, 686f, 40);
            cameraCirc = new Circle(434f, 588f, 40);
            walletCirc = new Circle(434f, 503f, 40);
            settingsCirc = new Circle(434f, 423f, 40);
            rateCirc = new Circle(434f, 336f, 40);
            mouthCircle = new Circle(239f, 358f, 50);
            nameChangeCircle = new Circle(31f, 762f, 40f);
            submenuArea = new Rectangle(50f, 150f, 380f, 110f);
            closeSettingsCirc = new Circle(393f, 603f, 50f);
            musicCirc = new Circle(350f, 510f, 50f);
            soundCirc = new Circle(350f, 390f, 50f);
            notificationsCirc = new Circle(350f, 272f, 50f);

            this.game = game;
            this.cam = cam;
            this.lang = lang;
            this.prefs = prefs;
            this.communicator = communicator;
            this.assetLoader = assetLoader;
            this.batch = batch;
            renderer = new SkeletonRenderer();
            shapeRenderer = new ShapeRenderer();
            particles = new Particles(this);
            bars = new StatusBars(this, batch, assetLoader);
            shop = new Shop(this, batch, assetLoader, prefs);
            moy = new Moy(this);
            garden = new Garden(this);

            // saveData writes "soundOn", so its presence marks a saved game. Without it, the
            // fields keep their declared values (clothing -1; age, floor, wall, body and pupils 0;
            // an empty name), and only the flags and the 150 starting coins below are set.
            if (prefs.contains("soundOn")) {
                  showRateApp = prefs.getBoolean("showRateApp");
                  likedFacebook = prefs.getBoolean("likedFacebook");
                  notificationsOn = prefs.getBoolean("notificationsOn");
                  musicOn = prefs.getBoolean("musicOn");
                  soundOn = prefs.getBoolean("soundOn");
                  age = prefs.getInteger("age");
                  lightOn = prefs.getBoolean("lightOn");
                  name = prefs.getString("name");
                  coins = prefs.getInteger("coins");
                  moy.dirty = prefs.getBoolean("dirty");
                  floor = prefs.getInteger("floor");
                  wall = prefs.getInteger("wall");
                  body = prefs.getInteger("body");
                  pupils = prefs.getInteger("pupils");
                  glasses = prefs.getInteger("glasses");
                  glassesColor = prefs.getInteger("glassesColor");
                  hat = prefs.getInteger("hat");
                  hatColor = prefs.getInteger("hatColor");
                  shirt = prefs.getInteger("shirt");
                  shirtColor = prefs.getInteger("shirtColor");
            } else {
                  notificationsOn = true;
                  musicOn = true;
                  showRateApp = true;
                  lightOn = true;
                  soundOn = true;
                  coins = 150;
            }
            // Floor and wall assets load only after floor and wall hold either the saved indexes
            // or 0.
            assetLoader.loadWall(wall);
            assetLoader.loadFloor(floor);
      }

      public void initiate() { // create the skeletons and the minigames
            // assetLoader's moonData, sunData and washerData must already be loaded. update's
            // mini-game branch and drawMainMenu's sun, moon and washer drawing use what is built
            // here, so initiate must run before them.
            moonSkel = new Skeleton(assetLoader.moonData);
            moonSkel.setX(326f);
            moonSkel.setY(19f);
            moonState = new AnimationState(new AnimationStateData(assetLoader.moonData));
            moonState.setAnimation(0, "animation", true);
            sunSkel = new Skeleton(assetLoader.sunData);
            sunSkel.setX(325f);
            sunSkel.setY(10f);
            sunState = new AnimationState(new AnimationStateData(assetLoader.sunData));
            sunState.setAnimation(0, "animation", true);
            washerSkel = new Skeleton(assetLoader.washerData);
            // The washer starts on the Idle skin with a non-looping idle animation;
            // prepareDishwasher, startDishwasher and updateDishwasher switch skins from this
            // state.
            washerSkel.setSkin("Idle");
            washerSkel.setSlotsToSetupPose();
            washerSkel.setX(325f);
            washerSkel.setY(10f);
            washerState = new AnimationState(new AnimationStateData(assetLoader.washerData));
            washerState.setAnimation(0, "idle", false);

            matchGame = new MatchGame(this);
            jumpGame = new JumpGame(this);
            fotballGame = new FootballGame(this);
            fruitGame = new FruitGame(this);
            blockGame = new BlockGame(this);
            danceGame = new DanceGame(this);
            bugGame = new BugGame(this);
            firstAid = new FirstAid(this);
            micro = new Micro(this);
            lens = new Lens(this);
            needles = new Needles(this);
            xRay = new XRay(this);
            trampolineGame = new TrampolineGame(this);
            copterGame = new CopterGame(this);
            tileGame = new TileGame(this);
      }

      /**
       * Runs once per frame before draw. Shared inputs are refreshed first, then one mode is
       * updated, tested in this order: egg, mini-game, fortune wheel, shop, and finally the room,
       * where settings, the dishwasher or the normal menus take the input.
       */
      public void update(float delta) {
            this.delta = delta;

            // Status bars and garden time advance every frame whatever mode is active, including
            // mini-games and the shop.
            bars.update(delta);
            garden.simulateTime(delta);

            // Touches are scaled to a fixed 480 by 800 space with y flipped to point up. On a 1080
            // by 1920 screen, a touch at (540, 480) becomes x = 540 * 480 / 1080 = 240 and y =
            // (1920 - 480) * 800 / 1920 = 600.
            x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
            y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
            justTouched = Gdx.input.justTouched();

            // Ad readiness is polled once per second rather than every frame; videoAdReady gates
            // both the TV drawing and the video ad button.
            checkVideoAdT -= delta;
            if (checkVideoAdT < 0) {
                  videoAdReady = communicator.isVideoAdReady();
                  checkVideoAdT = 1f;
            }

            // Walks backwards so removeIndex does not shift coins that have not been updated yet
            // this frame.
            for (int i = flyingCoins.size - 1; i >= 0; i--) {
                  FlyingCoin c = flyingCoins.get(i);
                  c.update(delta);
                  if (!c.active) flyingCoins.removeIndex(i);
            }

            // The reward is paid one second after the ad reports completion. rewardUserT counts
            // that second, and the payout runs on the frame it crosses zero.
            if (rewardUserT > 0) {
                  rewardUserT -= delta;
                  if (rewardUserT <= 0) {
                        rewardUserForVideoAd();
                  }
            }

            // Each frame that completedAdView returns true re-arms rewardUserT to one second and
            // reports back through wasRewardedForAdView in the same step.
            if (communicator.completedAdView()) {
                  rewardUserT = 1f;
                  communicator.wasRewardedForAdView();
            }

            // On desktop, each tap prints its converted coordinates, in the same units as the hit
            // areas.
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                  if (justTouched) System.out.println("x: " + x + " y: " + y);
            }

            if (moy.egg) { // moy is updated while still in the egg
                  moy.update(delta);
                  // While moy.egg is true, only a tap inside moyRect is handled, and it hatches
                  // the egg.
                  if (justTouched && moyRect.contains(x, y)) {
                        moy.hatch();
                  }
            } else if (miniGame) { // miniGame updates occur here
                  // Only the first active mini-game in this chain is updated. loadGame and
                  // loadMedicineGame each set one active flag, and garden.active is checked in the
                  // same chain.
                  if (blockGame.active) {
                        blockGame.update(delta);
                  } else if (danceGame.active) {
                        danceGame.update(delta);
                  } else if (fruitGame.active) {
                        fruitGame.update(delta);
                  } else if (fotballGame.active) {
                        fotballGame.update(delta);
                  } else if (bugGame.active) {
                        bugGame.update(delta);
                  } else if (jumpGame.active) {
                        jumpGame.update(delta);
                  } else if (firstAid.active) {
                        firstAid.update(delta);
                  } else if (lens.active) {
                        lens.update(delta);
                  } else if (garden.active) {
                        garden.update(delta);
                  } else if (micro.active) {
                        micro.update(delta);
                  } else if (needles.active) {
                        needles.update(delta);
                  } else if (xRay.active) {
                        xRay.update(delta);
                  } else if (trampolineGame.active) {
                        trampolineGame.update(delta);
                  } else if (copterGame.active) {
                        copterGame.update(delta);
                  } else if (matchGame.active) {
                        matchGame.update(delta);
                  } else if (tileGame.active) {
                        tileGame.update(delta);
                  }
            } else if (fortuneWheel) { // fortunewheel updates occur here
                  updateFortuneWheel();
            } else if (shop.active) { // shop updates occur here
                  shop.update(delta);
            } else {
                  // The settings fade keeps running in room mode after settings closes; setAlpha
                  // changes nothing once both alphas equal their targets.
                  setAlpha();
                  // update delay
                  if (delay >= 0) delay -= delta;
                  // The coin animation advances only in room mode, so it stands still in the shop,
                  // the wheel and mini-games.
                  updateCoin();
                  // While settings is open, the menus, moy and food dragging are not updated.
                  if (settings) { // settings updates occur here
                        updateSettings();
                  } else {
                        if (!lightOn) { // if the light is off, Moy regains energy
                              // Energy rises by delta / 20 each frame, 0.05 per second of
                              // darkness.
                              bars.modifyEnergy(delta / 20f);
                              if (justTouched) { // if the user presses the screen, the light comes on
                                    lightOn = true;
                                    if (soundOn) assetLoader.sunS.play();
                                    return; // this touch only turns the light on
                              }
                        }
                        // The tap that turns the light on returns above, so moy skips its update
                        // for that frame.
                        moy.update(delta);
                        if (dishwasherActive) { // updates for dishwasher occur here
                              updateDishwasher();
                        } else { // main updates occur here
                              // updateMenu handles taps on the two menu halves before the arrows
                              // and side buttons below; its regions sit beside the arrows, not
                              // over them.
                              updateMenu();
                              moveFood();
                              if (justTouched) {
                                    // activeMenu steps through pages 0 to 3, and each page selects
                                    // its default item. Stepping right from page 3 gives 4, which
                                    // wraps to page 0 with FOOD.
                                    if (rightArrowRect.contains(x, y)) { // when the user presses the right arrow
                                          activeMenu++;
                                          if (soundOn) assetLoader.tapS.play(0.6f);
                                          if (activeMenu == 1) activeItem = ITEM_WARDROBE;
                                          else if (activeMenu == 2) activeItem = ITEM_MEDICINE;
                                          else if (activeMenu == 3) activeItem = ITEM_SOUNDS;
                                          else if (activeMenu > 3) {
                                                activeMenu = 0;
                                                activeItem = ITEM_FOOD;
                                          }
                                          // Every page change is a chance for an interstitial,
                                          // subject to adTimer.
                                          showInterstitial();
                                          // opposite for left arrow
                                    } else if (leftArrowRect.contains(x, y)) {
                                          activeMenu--;
                                          if (soundOn) assetLoader.tapS.play(0.6f);
                                          if (activeMenu == 0) activeItem = ITEM_FOOD;
                                          else if (activeMenu == 1) activeItem = ITEM_WARDROBE;
                                          else if (activeMenu == 2) activeItem = ITEM_MEDICINE;
                                          else if (activeMenu < 0) {
                                                activeMenu = 3;
                                                activeItem = ITEM_SOUNDS;
                                          }
                                          showInterstitial();
                                    } else if (cameraCirc.contains(x, y)) { // take screenshot
                                          takingPic = true;
                                    } else if (walletCirc.contains(x, y)) {
                                          shop.loadShop(Shop.SHOP_MAIN);
                                    } else if (videoAdReady && videoAdCirc.contains(x, y)) { // watch video ad
                                          communicator.showVideoAd();
                                    } else if (settingsCirc.contains(x, y)) {
                                          loadSettings();
                                    } else if (nameChangeCircle.contains(x, y)) { // name change
                                          setName(false);
                                    } else if (rateCirc.contains(x, y)) { // like on Facebook or rate app
                                          // Uses the same test as draw uses to pick the button
                                          // image. While showRateApp or the like flag is set, the
                                          // tap opens the rating page and clears showRateApp;
                                          // otherwise it asks the like question through
                                          // communicator.confirm.
                                          if (showRateApp || likedFacebook) {
                                                communicator.openURL("market://details?id=com.example.pet");
                                                showRateApp = false;
                                          } else if (!likedFacebook) {
                                                // Accepting sets the like flag, so later taps take
                                                // the rating branch; it grants 300 coins, saves at
                                                // once and opens the page. Declining only sets
                                                // showRateApp, which also sends the next tap to the
                                                // rating branch.
                                                communicator.confirm(new ConfirmInterface() {
                                                      public void yes() {
                                                            likedFacebook = true;
                                                            coins += 300;
                                                            showRateApp = true;
                                                            saveData();
                                                            communicator.openURL("https://pages.example/virtual-pet-game");
                                                      }

                                                      public void no() {
                                                            showRateApp = true;
                                                      }
                                                }, lang.like_fb);
                                          }
                                    } else if (y > 150f && y <= 260f && activeItem == ITEM_WARDROBE) { // wardrobe has a fast access menu
                                          int index = MathUtils.floor(x / 96f);
                                          shop.loadShop(SHORTCUTS[index]);
                                    } else if (submenuArea.contains(x, y)) {
                                          // different action for each activeItem when touching sub-menu
                                          int index = (int) ((x - 50) / 95f);
                                          if (index > 3) index = 3;
                                          switch (activeItem) {
                                                case ITEM_FOOD:
                                                      // Food cannot be picked up while moy is jumping.
                                                      if (!moy.jumping) {
                                                            // without any food, touching the first tile opens the food shop
                                                            if (shop.foodArray[0] == -1 && index == 0) {
                                                                  shop.loadShop(Shop.SHOP_FOOD);
                                                            }
                                                            // tile keeps the on-screen column for the icon's
                                                            // home position, while index becomes the slot in
                                                            // shop.foodArray: tile 2 on row 1 is slot 2 + 1 * 4
                                                            // = 6. The slot must exist, be filled and have a
                                                            // quantity above zero.
                                                            int tile = index;
                                                            index = index + foodRow * 4;
                                                            if (index < Shop.FOOD_COST.length && shop.foodArray[index] > -1 && shop.getQuantity(shop.foodArray, shop.foodQuantity, index) > 0) {
                                                                  startMovingFood(tile, index); // initiates moving food from table to Moy
                                                            }
                                                      }
                                                      break;
                                                case ITEM_GAMES:
                                                      // Game tiles map straight to game numbers, so row 2
                                                      // tile 1 loads game 9, and tiles 2 and 3 of that row
                                                      // are ignored.
                                                      index = index + gameRow * 4;
                                                      if (index < GAMES_MADE) loadGame(index);
                                                      break;
                                                case ITEM_SOUNDS:
                                                      // same as food
                                                      if (shop.soundArray[0] == -1 && index == 0) {
                                                            shop.loadShop(Shop.SHOP_SOUNDS);
                                                      }
                                                      index = index + soundRow * 4;
                                                      if (index < Shop.SOUND_COST.length && shop.soundArray[index] > -1) {
                                                            // With sound on, the pet sound plays and the mouth
                                                            // animation uses that sound's entries in
                                                            // Moy.timesOpenMouth and Moy.speedOpenMouth. With
                                                            // sound off, the user is asked to enable sound
                                                            // instead, and accepting only sets soundOn.
                                                            if (soundOn) {
                                                                  assetLoader.moySound[shop.soundArray[index]].play();
                                                                  moy.openMouth(Moy.timesOpenMouth[shop.soundArray[index]], Moy.speedOpenMouth[shop.soundArray[index]]);
                                                            } else {
                                                                  communicator.confirm(new ConfirmInterface() {
                                                                        public void yes() {
                                                                              soundOn = true;
                                                                        }

                                                                        public void no() {
                                                                        }
                                                                  }, lang.enable_sound);
                                                            }
                                                      }
                                                      break;
                                          }
                                    } else if (moyRect.contains(x, y)) { // touch Moy to make him jump
                                          moy.jump();
                                    }

                              }
                        }

                  }
            }
      }

      // set name you want your virtual pet to have
      public void setName(boolean startUp) {
            // On start-up the dialog is prefilled with "Moy", otherwise with the current name.
            // Cancelling keeps the old name.
            String tmpName = name;
            if (startUp) tmpName = "Moy";
            Gdx.input.getTextInput(new Input.TextInputListener() {
                  public void input(String text) {
                        // Text is cut to at most 10 characters, then stored and flushed right
                        // away, independent of saveData.
                        text = text.length() > 10 ? text.substring(0, 10) : text;
                        name = text;
                        prefs.putString("name", text);
                        prefs.flush();
                  }

                  public void canceled() {
                  }
            }, lang.name_pet, tmpName, "");
      }

      // when user drags food from table to the Moy area
      private void startMovingFood(int tile, int foodIndex) {
            // The icon starts under the finger. Its home, food_origin, is the center of its tile
            // at (tile * 94 + 99, 204), the spot where drawSubMenu draws it, so tile 3 returns to
            // x = 381. movingFood keeps the food id, and movingValue is what modifyHunger receives
            // if the food is eaten.
            food.x = x;
            food.y = y;
            movingFood = shop.foodArray[foodIndex];
            movingTexture = assetLoader.foodR[shop.foodArray[foodIndex]];
            movingValue = shop.getValue(Shop.FOOD_VALUE, shop.foodArray[foodIndex]);
            drawFood = true;
            food_origin.x = tile * 94 + 99;
            food_origin.y = 204f;
      }

      /**
       * Called every room frame. While a food id is held, the icon follows the finger. After
       * release it is either eaten, which hides it, or flown back until it is within 0.3 of home.
       */
      public void moveFood() {
            // if user is currently moving food
            if (movingFood > -1) {
                  if (Gdx.input.isTouched()) {
                        food.x = x;
                        food.y = y;
                  } else { // user let go of the food
                        // Eating needs the icon's center inside mouthCircle on release and hunger
                        // below 1; otherwise nothing is used up and the food flies home.
                        if (mouthCircle.contains(food.x, food.y) && bars.hunger < 1f) {
                              drawFood = false; // food should be drawn no more because Moy has/will consume the food
                              bars.modifyHunger(movingValue);
                              // foodQuantity is indexed by food id, not by slot, the same way
                              // drawSubMenu reads the count labels.
                              shop.foodQuantity[(movingFood)]--;
                              // Food ids in DRINK_INDEXES get the slurp sound and openMouth(1,
                              // 0.7f); every other food gets the eating sound and openMouth(7,
                              // 1f).
                              if (getIndex(movingFood, DRINK_INDEXES) > -1) {
                                    if (soundOn) assetLoader.slurpS.play();
                                    moy.openMouth(1, 0.7f);
                              } else {
                                    if (soundOn) assetLoader.eatingS.play();
                                    moy.openMouth(7, 1f);
                              }
                        }
                        movingFood = -1;
                  }
                  // food should return to its original position
            } else if (food.dst(food_origin) > 0.3f) {
                  float dirX = (food_origin.x - food.x);
                  float dirY = (food_origin.y - food.y);
                  // The direction is normalized to unit length, so the step depends only on
                  // RETURN_SPEED and delta. The distance here is above 0.3, so hyp is never zero.
                  float hyp = (float) Math.sqrt(dirX * dirX + dirY * dirY);
                  dirX /= hyp;
                  dirY /= hyp;

                  // Within 15 pixels of home, the icon slows to a twelfth of RETURN_SPEED, 50
                  // pixels per second. At 60 frames per second it moves about 0.83 pixels a frame
                  // instead of 10, easing onto the tile.
                  if (food.dst(food_origin) < 15) {
                        food.x += delta * dirX * RETURN_SPEED / 12f;
                        food.y += delta * dirY * RETURN_SPEED / 12f;
                  } else {
                        food.x += delta * dirX * RETURN_SPEED;
                        food.y += delta * dirY * RETURN_SPEED;
                  }
                  // The icon is hidden once it is within 0.3 of home; later frames skip the
                  // movement because the distance test above fails.
                  if (food.dst(food_origin) <= 0.3f) {
                        drawFood = false;
                  }
            }
      }

      /**
       * Returns from any mini-game to the room. The camera is recentred at (240, 400) and its
       * projection pushed to the batch, the font color is reset to white, and the floor, wall and
       * normal music are loaded again, since the game loaders set floor and wall to -1.
       */
      public void disposeMiniGame() {
            showInterstitial();
            miniGame = false;
            cam.position.set(240, 400, 0);
            cam.update();
            batch.setProjectionMatrix(cam.combined);
            assetLoader.font.setColor(1, 1, 1, 1);

            assetLoader.loadFloor(floor);
            assetLoader.loadWall(wall);
            assetLoader.loadMusic(Game.MUSIC_NORMAL);
      }

      // every minigame loads its own instructions and music
      public void loadGame(int game) {
            // Floor and wall are set to -1 before the game's instructions and assets load;
            // disposeMiniGame loads the saved floor and wall back.
            assetLoader.loadFloor(-1);
            assetLoader.loadWall(-1);
            assetLoader.loadInstructions(game);
            miniGame = true;

            // Game numbers follow the tile order of the games sub-menu, 0 to 9. Each branch loads
            // that game's assets and music, resets it, and sets the active flag that update's
            // mini-game chain checks.
            if (game == 0) {
                  assetLoader.loadBlockGame(true);
                  assetLoader.loadMusic(Game.MUSIC_BLOCK);
                  blockGame.reset();
                  blockGame.active = true;
            } else if (game == 1) {
                  assetLoader.loadDanceGame(true);
                  assetLoader.loadMusic(Game.MUSIC_DANCE);
                  danceGame.reset();
                  danceGame.active = true;
            } else if (game == 2) {
                  assetLoader.loadFruitGame(true);
                  assetLoader.loadMusic(Game.MUSIC_FOOTBALL);
                  fruitGame.reset();
                  fruitGame.active = true;
            } else if (game == 3) {
                  assetLoader.loadFotballGame(true);
                  assetLoader.loadMusic(Game.MUSIC_FOOTBALL);
                  fotballGame.reset();
                  fotballGame.active = true;
            } else if (game == 4) {
                  assetLoader.loadBugGame(true);
                  assetLoader.loadMusic(Game.MUSIC_BUG);
                  bugGame.reset();
                  bugGame.active = true;
            } else if (game == 5) {
                  assetLoader.loadJumpGame(true);
                  assetLoader.loadMusic(Game.MUSIC_BUG);
                  jumpGame.reset();
                  jumpGame.active = true;
            } else if (game == 6) {
                  assetLoader.loadTrampolineGame(true);
                  assetLoader.loadMusic(Game.MUSIC_FOOTBALL);
                  trampolineGame.reset();
                  trampolineGame.active = true;
            } else if (game == 7) {
                  assetLoader.loadCopterGame(true);
                  assetLoader.loadMusic(Game.MUSIC_BLOCK);
                  copterGame.reset();
                  copterGame.active = true;
            } else if (game == 8) {
                  assetLoader.loadMatchGame(true);
                  assetLoader.loadMusic(Game.MUSIC_BUG);
                  matchGame.reset();
                  matchGame.active = true;
            } else if (game == 9) {
                  assetLoader.loadTileGame(true);
                  assetLoader.loadMusic(Game.MUSIC_DANCE);
                  tileGame.reset();
                  tileGame.active = true;
            }
      }

      /**
       * Adds 40 coins and spawns 15 flying coins at videoAdCirc's center; update advances them and
       * removes each one once it is inactive.
       */
      private void rewardUserForVideoAd() {
            coins += 40;
            for (int i = 0; i < 15; i++) flyingCoins.add(new FlyingCoin(this, 429f, 686f));
      }

      public void updateSettings() {
            // Taps count only once alpha[0] equals exactly 1, which setAlpha reaches by clamping
            // to the target. The close circle starts the reverse fade with the marks; the other
            // three circles flip their flags without saving them.
            if (justTouched && alpha[0] == 1) {
                  if (closeSettingsCirc.contains(x, y)) {
                        targetAlpha[1] = 0;
                  } else if (musicCirc.contains(x, y)) {
                        musicOn = !musicOn;
                  } else if (soundCirc.contains(x, y)) {
                        soundOn = !soundOn;
                  } else if (notificationsCirc.contains(x, y)) {
                        notificationsOn = !notificationsOn;
                  }
            }
      }

      /**
       * Linear search that returns the position of the first match, or -1; getIndex(4,
       * FLOOR_INDEXES) is 2.
       */
      public int getIndex(int n, int[] array) {
            for (int i = 0; i < array.length; i++) {
                  if (array[i] == n) return i;
            }
            return -1;
      }

      public void draw() {
            // When the shop is open, it draws itself instead of the room. Otherwise the background
            // and moy are drawn under the age zoom, the camera is reset for the interface, and the
            // overlays are drawn last so they cover everything else.
            if (!shop.active) {
                  batch.begin();
                  // Blending is off for the three background layers, so their alpha is ignored and
                  // they overwrite the frame.
                  batch.disableBlending();
                  // With the light off, the backgrounds and moy are drawn at 70 percent
                  // brightness.
                  if (!lightOn) batch.setColor(0.7f, 0.7f, 0.7f, 1f);
                  batch.draw(assetLoader.main_menuR, 0, 0, assetLoader.w(assetLoader.main_menuR), assetLoader.h(assetLoader.main_menuR));
                  batch.draw(assetLoader.floorR, 0, 150, assetLoader.w(assetLoader.floorR), assetLoader.h(assetLoader.floorR));
                  batch.draw(assetLoader.wallR, 0, 385, assetLoader.w(assetLoader.wallR), assetLoader.h(assetLoader.wallR));
                  batch.enableBlending();
                  // The batch is ended before the projection changes, so the backgrounds are
                  // flushed under the normal camera and only moy gets the age zoom.
                  batch.end();
                  setAgeZoom();
                  batch.begin();

                  moy.draw();

                  // reset color
                  batch.setColor(1, 1, 1, 1);
                  if (!lightOn) batch.setColor(0.7f, 0.7f, 0.7f, 1f);

                  batch.end();
                  resetCamera();

                  // draw main menu
                  resetCamera();
                  batch.begin();
                  batch.setColor(1, 1, 1, 1);

                  // Font scale 0.8 covers the coin count and the name; drawSubMenu switches to 0.7
                  // later in the same frame.
                  assetLoader.font.getData().setScale(0.8f);
                  batch.draw(assetLoader.coinR[coinFrame], 430, 745, assetLoader.w(assetLoader.coinR[coinFrame]), assetLoader.h(assetLoader.coinR[coinFrame]));
                  // The count is right-aligned in a 200-wide box ending at x = 422, just left of
                  // the coin icon at 430, which shows coinFrame from updateCoin.
                  assetLoader.font.draw(batch, Integer.toString(coins), 222, 785, 200, Align.right, true);

                  batch.draw(assetLoader.pencilR, 17, 749, assetLoader.w(assetLoader.pencilR), assetLoader.h(assetLoader.pencilR));
                  assetLoader.font.draw(batch, name, 62, 785, 480, Align.left, true);
                  drawAgeBar();
                  drawTV();
                  // Uses the same test as the rateCirc touch handler, so the image always matches
                  // what a tap does.
                  if (showRateApp || likedFacebook) {
                        batch.draw(assetLoader.button_rateR, 399, 299, assetLoader.w(assetLoader.button_rateR), assetLoader.h(assetLoader.button_rateR));
                  } else if (!likedFacebook) {
                        batch.draw(assetLoader.facebookR, 388, 291, assetLoader.w(assetLoader.facebookR), assetLoader.h(assetLoader.facebookR));
                  }

                  batch.draw(assetLoader.side_menuR, 398, 394, assetLoader.w(assetLoader.side_menuR), assetLoader.h(assetLoader.side_menuR));
                  bars.draw();
                  drawMainMenu();
                  drawSubMenu();

                  if (drawFood) {
                        batch.draw(movingTexture, food.x - assetLoader.w(movingTexture) / 2f, food.y - assetLoader.h(movingTexture) / 2f, assetLoader.w(movingTexture), assetLoader.h(movingTexture));
                  }

                  for (FlyingCoin c : flyingCoins) {
                        c.draw();
                  }

                  // draw settings menu
                  if (settings) drawSettings();

                  // draw fortune wheel
                  if (fortuneWheel) {
                        // Wheel overlay: a half-transparent black screen, then the wheel rotated
                        // about its own center by -fortuneRotation, the fixed pointer arrow at y
                        // 580 above it, and the center icon on top.
                        batch.setColor(1, 1, 1, 0.5f);
                        batch.draw(assetLoader.blackR, 0, 0, 480, 800);
                        batch.setColor(1, 1, 1, 1);
                        batch.draw(assetLoader.fortuneR, 240f - (assetLoader.w(assetLoader.fortuneR) / 2f), 400f - (assetLoader.h(assetLoader.fortuneR) / 2f), assetLoader.w(assetLoader.fortuneR) / 2f, assetLoader.h(assetLoader.fortuneR) / 2f, assetLoader.w(assetLoader.fortuneR), assetLoader.h(assetLoader.fortuneR), 1f, 1f, -fortuneRotation);
                        batch.draw(assetLoader.fortuneArrowR, 240f - (assetLoader.w(assetLoader.fortuneArrowR) / 2f), 580f, assetLoader.w(assetLoader.fortuneArrowR), assetLoader.h(assetLoader.fortuneArrowR));
                        batch.draw(assetLoader.fortuneIconR, 240f - (assetLoader.w(assetLoader.fortuneIconR) / 2f), 400f - (assetLoader.h(assetLoader.fortuneIconR) / 2f), assetLoader.w(assetLoader.fortuneIconR), assetLoader.h(assetLoader.fortuneIconR));
                  }
                  batch.end();
            } else {
                  shop.draw();
            }
      }

      /**
       * Called with the batch already begun. The panel scales with alpha[0] and slides in from the
       * right and below: at alpha[0] = 0.5 it is drawn at (160, 175) at half size. The on/off
       * marks use alpha[1], so they appear only after the panel is full size.
       */
      public void drawSettings() {
            batch.setColor(1, 1, 1, alpha[0]);
            batch.draw(assetLoader.blackR, 0, 0, 480, 800);
            batch.setColor(1, 1, 1, 1);
            batch.draw(assetLoader.settingsR, 60f + (1f - alpha[0]) * 200f, 165f + (1f - alpha[0]) * 20f, assetLoader.w(assetLoader.settingsR) / 2f, assetLoader.h(assetLoader.settingsR) / 2f, assetLoader.w(assetLoader.settingsR), assetLoader.h(assetLoader.settingsR), alpha[0], alpha[0], 0f);

            batch.setColor(1, 1, 1, alpha[1]);
            if (musicOn) {
                  batch.draw(assetLoader.shopEquippedR, 330f, 489f, assetLoader.w(assetLoader.shopEquippedR), assetLoader.h(assetLoader.shopEquippedR));
            } else {
                  batch.draw(assetLoader.crossR, 332f, 489f, assetLoader.w(assetLoader.crossR), assetLoader.h(assetLoader.crossR));
            }
            if (soundOn) {
                  batch.draw(assetLoader.shopEquippedR, 330f, 370f, assetLoader.w(assetLoader.shopEquippedR), assetLoader.h(assetLoader.shopEquippedR));
            } else {
                  batch.draw(assetLoader.crossR, 332f, 371f, assetLoader.w(assetLoader.crossR), assetLoader.h(assetLoader.crossR));
            }

            if (notificationsOn) {
                  batch.draw(assetLoader.shopEquippedR, 330f, 252f, assetLoader.w(assetLoader.shopEquippedR), assetLoader.h(assetLoader.shopEquippedR));
            } else {
                  batch.draw(assetLoader.crossR, 332f, 252f, assetLoader.w(assetLoader.crossR), assetLoader.h(assetLoader.crossR));
            }
            batch.setColor(1, 1, 1, 1);
      }

      /**
       * The progress ring is drawn with ShapeRenderer, so the batch is ended around it and begun
       * again. The ring takes the batch's projection, so both share one coordinate space.
       */
      public void drawAgeBar() {
            float xOffset = -5;
            batch.draw(assetLoader.age_bar_bkR, 16 + xOffset, 650, assetLoader.w(assetLoader.age_bar_bkR), assetLoader.h(assetLoader.age_bar_bkR));
            batch.end();
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

            shapeRenderer.setColor(0.54901963f, 0.827451f, 0.3647059f, 1f);
            // The green arc starts at 90 degrees, the top, with a negative sweep, so it grows
            // clockwise. Its sweep is bars.mins_age / MINS_TO_AGE[age] times -360, with center
            // (48, 685), radius 37 and 20 segments.
            shapeRenderer.arc(53 + xOffset, 685, 37f, 90, (bars.mins_age / StatusBars.MINS_TO_AGE[age]) * -360f, 20);
            shapeRenderer.end();
            batch.begin();
            batch.draw(assetLoader.age_bar_outlineR, 16 + xOffset, 647, assetLoader.w(assetLoader.age_bar_outlineR), assetLoader.h(assetLoader.age_bar_outlineR));
            batch.draw(assetLoader.age_bkR, 31 + xOffset, 663, assetLoader.w(assetLoader.age_bkR), assetLoader.h(assetLoader.age_bkR));
            // The age icon is drawn at 60 percent size about its own center, (47, 685), next to
            // the ring's center.
            batch.draw(assetLoader.ageR[age], 52f + xOffset - assetLoader.w(assetLoader.ageR[age]) / 2f, 685f - assetLoader.h(assetLoader.ageR[age]) / 2f, assetLoader.w(assetLoader.ageR[age]) / 2f, assetLoader.h(assetLoader.ageR[age]) / 2f, assetLoader.w(assetLoader.ageR[age]), assetLoader.h(assetLoader.ageR[age]), 0.6f, 0.6f, 0f);
      }

      /**
       * Animates and draws the TV button. antennaDeg grows 250 degrees per second, so ant swings
       * between -10 and 10. antennaGlowAlpha falls by one per second and wraps to 1, giving a
       * one-second glow cycle.
       */
      private void drawTV() {
            float tvX = 393f, tvY = 650f, ant;

            antennaDeg += delta * 250f;
            ant = MathUtils.sinDeg(antennaDeg) * 10f;
            antennaGlowAlpha -= delta;
            if (antennaGlowAlpha < 0f) {
                  antennaGlowAlpha = 1f;
            }

            // Without a ready ad, only the static TV is drawn, but the antenna angle and glow
            // timer above still advance.
            if (!videoAdReady) {
                  batch.draw(assetLoader.tvNotReadyR, tvX, tvY, assetLoader.w(assetLoader.tvNotReadyR), assetLoader.h(assetLoader.tvNotReadyR));
            } else {
                  // The two antennas pivot on their bottom centers as mirror images: the left one
                  // turns between 10 and 30 degrees, the right one between -30 and -10.
                  batch.draw(assetLoader.antennaR, tvX + 38f, tvY + 59f, assetLoader.w(assetLoader.antennaR) / 2f, 0f, assetLoader.w(assetLoader.antennaR), assetLoader.h(assetLoader.antennaR), 1f, 1f, 20f + ant);
                  batch.draw(assetLoader.antennaR, tvX + 49f, tvY + 58f, assetLoader.w(assetLoader.antennaR) / 2f, 0f, assetLoader.w(assetLoader.antennaR), assetLoader.h(assetLoader.antennaR), 1f, 1f, -20f - ant);
                  // Each glow starts opaque at scale 0, so it is unseen. Over the second it rises
                  // 30 pixels, moves 10 pixels outward, grows to full size and fades out.
                  batch.setColor(1f, 1f, 1f, antennaGlowAlpha);
                  batch.draw(assetLoader.antennaGlowR, 7f + tvX + antennaGlowAlpha * 10f, 93f + tvY - antennaGlowAlpha * 30f, assetLoader.w(assetLoader.antennaGlowR) / 2f, assetLoader.h(assetLoader.antennaGlowR) / 2f, assetLoader.w(assetLoader.antennaGlowR), assetLoader.h(assetLoader.antennaGlowR), 1f - antennaGlowAlpha, 1f - antennaGlowAlpha, 20f);
                  batch.draw(assetLoader.antennaGlowR, 50f + tvX - antennaGlowAlpha * 10f, 93f + tvY - antennaGlowAlpha * 30f, assetLoader.w(assetLoader.antennaGlowR) / 2f, assetLoader.h(assetLoader.antennaGlowR) / 2f, assetLoader.w(assetLoader.antennaGlowR), assetLoader.h(assetLoader.antennaGlowR), 1f - antennaGlowAlpha, 1f - antennaGlowAlpha, -20f);
                  batch.setColor(1f, 1f, 1f, 1f);
                  // The ready TV stretches horizontally with the antenna swing, from scale 0.93 to
                  // 1.07, about its center.
                  batch.draw(assetLoader.tvReadyR, tvX, tvY, assetLoader.w(assetLoader.tvReadyR) / 2f, assetLoader.h(assetLoader.tvReadyR) / 2f, assetLoader.w(assetLoader.tvReadyR), assetLoader.h(assetLoader.tvReadyR), 1f + (ant * 0.007f), 1f, 0f);
            }
      }

      public void resetCamera() {
            // Zoom returns to 1 and the position is left as it is; cam.combined is pushed to the
            // batch so the next begin draws at 1:1.
            cam.zoom = 1f;
            cam.update();
            batch.setProjectionMatrix(cam.combined);
      }

      public void setAgeZoom() { // camera is zoomed based on age
            // A zoom above 1 shows a larger area, so moy is drawn smaller the younger it is: a
            // baby at 1 / 1.6, 62.5 percent, and an old pet at 1 / 1.2, about 83 percent, scaled
            // about the camera position. An age outside 0 to 3 leaves the zoom unchanged.
            switch (age) {
                  case AGE_BABY:
                        cam.zoom = 1.6f;
                        break;
                  case AGE_TEEN:
                        cam.zoom = 1.45f;
                        break;
                  case AGE_ADULT:
                        cam.zoom = 1.35f;
                        break;
                  case AGE_OLD:
                        cam.zoom = 1.2f;
                        break;
            }
            cam.update();
            batch.setProjectionMatrix(cam.combined);
      }

      // items are equipped differently depending on their type
      public void equipItem(int item, int category) {
            switch (category) {
                  // Eyes and body simply replace the value and cannot be taken off.
                  case Shop.SHOP_EYES:
                        pupils = item;
                        break;
                  case Shop.SHOP_BODY:
                        body = item;
                        break;
                  case Shop.SHOP_HAT:
                        // Picking the worn hat again removes it. A different hat clears hatColor,
                        // so the new one starts uncolored. Glasses and shirts follow the same
                        // rule.
                        if (hat == item) {
                              hat = -1;
                        } else {
                              hatColor = -1;
                              hat = item;
                        }
                        break;
                  case Shop.SHOP_GLASSES:
                        if (glasses == item) {
                              glasses = -1;
                        } else {
                              glassesColor = -1;
                              glasses = item;
                        }
                        break;
                  case Shop.SHOP_SHIRT:
                        if (shirt == item) {
                              shirt = -1;
                        } else {
                              shirtColor = -1;
                              shirt = item;
                        }
                        break;
                  case Shop.SHOP_INTERIOR:
                        // Interior numbers are split between the two lists. Item 4 is at position
                        // 2 of FLOOR_INDEXES, so floor becomes 2; item 3 is not a floor and sits
                        // at position 1 of WALL_INDEXES, so wall becomes 1. The matching asset
                        // loads right away.
                        int interior = getIndex(item, FLOOR_INDEXES);
                        if (interior > -1) {
                              floor = interior;
                              assetLoader.loadFloor(floor);
                        } else {
                              interior = getIndex(item, WALL_INDEXES);
                              wall = interior;
                              assetLoader.loadWall(wall);
                        }
                        break;
                  case Shop.SHOP_COLOR: // colour for the item of the previous category
                        // A color applies to shop.colorID within the category shop.prevCat holds.
                        // Picking the color already worn on that same item takes the item off; any
                        // other pick equips that item with that color at once, replacing whatever
                        // was worn.
                        switch (shop.prevCat) {
                              case Shop.SHOP_HAT:
                                    if (hat == shop.colorID && hatColor == item) {
                                          hat = -1;
                                    } else {
                                          hat = shop.colorID;
                                          hatColor = item;
                                    }
                                    break;
                              case Shop.SHOP_GLASSES:
                                    if (glasses == shop.colorID && glassesColor == item) {
                                          glasses = -1;
                                    } else {
                                          glasses = shop.colorID;
                                          glassesColor = item;
                                    }
                                    break;
                              case Shop.SHOP_SHIRT:
                                    if (shirt == shop.colorID && shirtColor == item) {
                                          shirt = -1;
                                    } else {
                                          shirt = shop.colorID;
                                          shirtColor = item;
                                    }
                                    break;
                        }
                        break;
            }
      }

      private void loadMedicineGame(int game) { // load minigame
            // Works like loadGame, but all five games share MUSIC_MEDIC, no instructions are
            // loaded, and the fortune wheel picks them: 0 first aid, 1 micro, 2 lens, 3 needles, 4
            // x-ray.
            assetLoader.loadFloor(-1);
            assetLoader.loadWall(-1);
            miniGame = true;
            // medicine games share the same music
            assetLoader.loadMusic(Game.MUSIC_MEDIC);
            if (game == 0) {
                  assetLoader.loadFirstAidGame(true);
                  firstAid.reset();
                  firstAid.active = true;
            } else if (game == 1) {
                  assetLoader.loadMicro(true);
                  micro.reset();
                  micro.active = true;
            } else if (game == 2) {
                  assetLoader.loadLensGame(true);
                  lens.reset();
                  lens.active = true;
            } else if (game == 3) {
                  assetLoader.loadNeedleGame(true);
                  needles.reset();
                  needles.active = true;
            } else if (game == 4) {
                  assetLoader.loadXRay(true);
                  xRay.reset();
                  xRay.active = true;
            }
      }

      private void updateFortuneWheel() {
            // fortuneT marks two phases. While it is at or below zero, the wheel spins and slows.
            // When the speed hits zero, fortuneT is set to one second, a pause with the wheel
            // still. When that second runs out, the wheel closes and the medicine game under the
            // final angle is loaded.
            if (fortuneT > 0) {
                  fortuneT -= delta;
                  if (fortuneT <= 0) {
                        assetLoader.loadFortuneWheel(false);
                        fortuneWheel = false;
                        // The wheel is split into five 72-degree sectors by fortuneRotation. A
                        // final angle of 100 lies in (72, 144] and loads first aid, game 0. An
                        // angle of exactly 0, or anything above 288, loads the lens.
                        if (fortuneRotation > 0 && fortuneRotation <= 72) { // needles
                              loadMedicineGame(3);
                        } else if (fortuneRotation > 72 && fortuneRotation <= 144) { // first aid
                              loadMedicineGame(0);
                        } else if (fortuneRotation > 144 && fortuneRotation <= 216) { // micro
                              loadMedicineGame(1);
                        } else if (fortuneRotation > 216 && fortuneRotation <= 288) { // x-ray
                              loadMedicineGame(4);
                        } else { // lens
                              loadMedicineGame(2);
                        }
                        // Without this return, the spin step below would also run this frame,
                        // since fortuneT is now at or below zero.
                        return;
                  }
            }
            // the wheel slows down until it stops
            if (fortuneT <= 0) {
                  // The speed is in degrees per update and drops by 20 per second. Starting at 30
                  // at 60 frames per second, it loses a third of a degree each frame, stops after
                  // 90 frames, and turns about 30 * 90 / 2 = 1350 degrees, nearly four turns.
                  fortuneSpinSpeed -= delta * 20f;
                  fortuneRotation += fortuneSpinSpeed;
                  // Keeps the angle within 0 to 360, so the sector test sees the position shown on
                  // screen.
                  if (fortuneRotation < 0) fortuneRotation += 360f;
                  if (fortuneRotation > 360) fortuneRotation -= 360f;
                  if (fortuneSpinSpeed <= 0) {
                        fortuneSpinSpeed = 0;
                        fortuneT = 1;
                  }
            }

      }

      // opens the fortune wheel with a random spin speed
      public void loadFortuneWheel() {
            // Starts at angle 0 with a speed of 20 to 40 degrees per update from gen. fortuneT is
            // left alone; it is already at or below zero, either from its initial 0 or from the
            // end of the previous spin.
            assetLoader.loadFortuneWheel(true);
            fortuneWheel = true;
            fortuneRotation = 0;
            fortuneSpinSpeed = gen.nextFloat() * 20f + 20f;
      }

      public void updateMenu() {
            // Taps on the two halves of the bottom menu, per page: page 0 picks food or games,
            // page 1 the wardrobe or lights out, page 2 the fortune wheel or the dishwasher, and
            // on page 3 only the right half acts, opening the garden.
            if (justTouched) {
                  switch (activeMenu) {
                        case 0:
                              if (menuLeftRect.contains(x, y)) activeItem = ITEM_FOOD;
                              else if (menuRightRect.contains(x, y)) activeItem = ITEM_GAMES;
                              break;
                        case 1:
                              if (menuLeftRect.contains(x, y)) {
                                    activeItem = ITEM_WARDROBE;
                              } else if (menuRightRect.contains(x, y)) {
                                    // Lights out only clears lightOn; from the next frame, update
                                    // adds energy and waits for any tap to turn the light back on.
                                    lightOn = false;
                                    if (soundOn) assetLoader.moonS.play();
                              }
                              break;
                        case 2:
                              if (menuLeftRect.contains(x, y)) {
                                    loadFortuneWheel();
                              } else if (menuRightRect.contains(x, y)) {
                                    prepareDishwasher();
                              }
                              break;
                        case 3:
                              if (menuRightRect.contains(x, y)) garden.loadGarden();
                              break;
                  }

            }
      }

      public void prepareDishwasher() {
            // Opens the washer and sets moy's shirt target alpha to 0; the wash itself starts when
            // startDishwasher is called. dishwasherActive sends room input to updateDishwasher
            // instead of the menus until closedDishwasher clears it.
            dishwasherActive = true;
            moy.shirtTargetAlpha = 0;
            washerSkel.setSkin("Open");
            washerSkel.setSlotsToSetupPose();
      }

      /**
       * Sets the first of three plays of "animation" and queues the other two, then "idle". Reaching "idle" under Anim_skin is
       * the finish signal that updateDishwasher looks for.
       */
      public void startDishwasher() {
            washerSkel.setSkin("Anim_skin");
            washerSkel.setSlotsToSetupPose();
            washerState.setAnimation(0, "animation", false);
            washerState.addAnimation(0, "animation", false, 0f);
            washerState.addAnimation(0, "animation", false, 0f);
            washerState.addAnimation(0, "idle", false, 0f);
            if (soundOn) assetLoader.washing_machineS.play();
      }

      public void closedDishwasher() {
            dishwasherActive = false;
      }

      public void updateDishwasher() {
            // Polled each room frame while dishwasherActive is set. The finish is the queued idle
            // animation under Anim_skin. Switching back to the Idle skin makes the test fail on
            // later frames, so the shirt is restored and the ready sound plays once per wash.
            if (washerSkel.getSkin().getName().equals("Anim_skin") && washerState.getCurrent(0).getAnimation().getName().equals("idle")) { // check if dishwasher is done
                  // return moy to normal shirt
                  moy.shirtTargetAlpha = 1;
                  moy.washedClothes(); // puts the clean shirt back on
                  washerSkel.setSkin("Idle");
                  washerSkel.setSlotsToSetupPose();
                  if (soundOn) assetLoader.washingReadyS.play(0.5f);
            }
      }

      public void loadSettings() {
            // Loads the settings assets and starts the first fade stage; settings stays true until
            // setAlpha brings alpha[0] back to 0.
            assetLoader.loadSettings(true);
            settings = true;
            targetAlpha[0] = 1f;
      }

      public void drawSubMenu() { // draw sub menu icons based on activeItem
            switch (activeItem) {
                  case ITEM_GAMES:
                        batch.draw(assetLoader.arrow_leftR, 4, 172f, assetLoader.w(assetLoader.arrow_leftR) * 0.8f, assetLoader.h(assetLoader.arrow_leftR) * 0.8f);
                        batch.draw(assetLoader.arrow_rightR, 434f, 172f, assetLoader.w(assetLoader.arrow_rightR) * 0.8f, assetLoader.h(assetLoader.arrow_rightR) * 0.8f);

                        // see if user wants to scroll through items in submenu
                        if (justTouched) {
                              if (itemsNextRect.contains(x, y)) {
                                    if (soundOn) assetLoader.tapS.play(0.6f);
                                    gameRow++;
                                    if (gameRow > 2) gameRow = 0;
                              } else if (itemsPrevRect.contains(x, y)) {
                                    if (soundOn) assetLoader.tapS.play(0.6f);
                                    gameRow--;
                                    if (gameRow < 0) gameRow = 2;
                              }
                        }

                        // Stops at GAMES_MADE, so row 2 draws only games 8 and 9. Icon centers are
                        // x = 99, 193, 287 and 381 at y = 204, matching the touch tiles in update.
                        for (int i = 0; i < 4 && gameRow * 4 + i < GAMES_MADE; i++) {
                              TextureRegion tex = assetLoader.iconGameR[gameRow * 4 + i];
                              batch.draw(tex, i * 94 + 99 - assetLoader.w(tex) / 2f, 204 - assetLoader.h(tex) / 2f, assetLoader.w(tex), assetLoader.h(tex));
                        }
                        break;
                  case ITEM_FOOD:
                        // number of rows up to the last owned food
                        for (int i = Shop.FOOD_COST.length - 1; i > 0; i--) {
                              if (shop.foodArray[i] > -1) {
                                    totalFoodRows = (i / 4) + 1;
                                    break;
                              }
                        }
                        // scroll arrows
                        batch.draw(assetLoader.arrow_leftR, 4, 172f, assetLoader.w(assetLoader.arrow_leftR) * 0.8f, assetLoader.h(assetLoader.arrow_leftR) * 0.8f);
                        batch.draw(assetLoader.arrow_rightR, 434f, 172f, assetLoader.w(assetLoader.arrow_rightR) * 0.8f, assetLoader.h(assetLoader.arrow_rightR) * 0.8f);

                        // same as games
                        if (shop.foodArray[4] > -1 && justTouched) {
                              if (itemsNextRect.contains(x, y)) {
                                    if (soundOn) assetLoader.tapS.play(0.6f);
                                    foodRow++;
                                    if (foodRow >= totalFoodRows) foodRow = 0;
                              } else if (itemsPrevRect.contains(x, y)) {
                                    if (soundOn) assetLoader.tapS.play(0.6f);
                                    foodRow--;
                                    if (foodRow < 0) foodRow = totalFoodRows - 1;
                              }
                        }

                        // shop shortcut while there is no food
                        if (shop.foodArray[0] == -1) {
                              batch.draw(assetLoader.foodShortcutR, 99 - assetLoader.w(assetLoader.foodShortcutR) / 2f, 197 - assetLoader.h(assetLoader.foodShortcutR) / 2f, assetLoader.w(assetLoader.foodShortcutR), assetLoader.h(assetLoader.foodShortcutR));
                        }

                        assetLoader.font.getData().setScale(0.7f);
                        for (int i = 0; i < 4 && (i + foodRow * 4) < Shop.FOOD_COST.length; i++) {
                              if (shop.foodArray[(i + foodRow * 4)] > -1) {
                                    TextureRegion tex = assetLoader.foodR[shop.foodArray[(i + foodRow * 4)]];
                                    batch.draw(tex, i * 94 + 99 - assetLoader.w(tex) / 2f, 204 - assetLoader.h(tex) / 2f, assetLoader.w(tex), assetLoader.h(tex));
                                    // The count label reads foodQuantity by food id and is
                                    // centered at i * 94 + 130 in a 200-wide box, to the right of
                                    // the icon center at i * 94 + 99.
                                    assetLoader.font.draw(batch, Integer.toString(shop.foodQuantity[shop.foodArray[(i + foodRow * 4)]]), i * 94 + 30, 185f, 200, Align.center, true);
                              }
                        }
                        break;
                  case ITEM_WARDROBE:
                        // The five wardrobe icons are drawn at 80 percent size with centers 97.5
                        // apart, from 45 to 435, roughly over the five floor(x / 96) columns that
                        // pick SHORTCUTS.
                        batch.draw(assetLoader.shopIconR[5], 45f - (assetLoader.w(assetLoader.shopIconR[5]) / 2f) * 0.8f, 165f, assetLoader.w(assetLoader.shopIconR[5]) * 0.8f, assetLoader.h(assetLoader.shopIconR[5]) * 0.8f);
                        batch.draw(assetLoader.shopIconR[4], 142.5f - (assetLoader.w(assetLoader.shopIconR[4]) / 2f) * 0.8f, 165f, assetLoader.w(assetLoader.shopIconR[4]) * 0.8f, assetLoader.h(assetLoader.shopIconR[4]) * 0.8f);
                        batch.draw(assetLoader.shopIconR[3], 240f - (assetLoader.w(assetLoader.shopIconR[3]) / 2f) * 0.8f, 165f, assetLoader.w(assetLoader.shopIconR[3]) * 0.8f, assetLoader.h(assetLoader.shopIconR[3]) * 0.8f);
                        batch.draw(assetLoader.shopIconR[1], 337.5f - (assetLoader.w(assetLoader.shopIconR[1]) / 2f) * 0.8f, 165f, assetLoader.w(assetLoader.shopIconR[1]) * 0.8f, assetLoader.h(assetLoader.shopIconR[1]) * 0.8f);
                        batch.draw(assetLoader.shopIconR[2], 435f - (assetLoader.w(assetLoader.shopIconR[2]) / 2f) * 0.8f, 165f, assetLoader.w(assetLoader.shopIconR[2]) * 0.8f, assetLoader.h(assetLoader.shopIconR[2]) * 0.8f);
                        break;
                  case ITEM_SOUNDS:
                        // number of rows up to the last owned sound
                        for (int i = Shop.SOUND_COST.length - 1; i > 0; i--) {
                              if (shop.soundArray[i] > -1) {
                                    totalSoundRows = (i / 4) + 1;
                                    break;
                              }
                        }
                        // scroll arrows
                        batch.draw(assetLoader.arrow_leftR, 4, 172f, assetLoader.w(assetLoader.arrow_leftR) * 0.8f, assetLoader.h(assetLoader.arrow_leftR) * 0.8f);
                        batch.draw(assetLoader.arrow_rightR, 434f, 172f, assetLoader.w(assetLoader.arrow_rightR) * 0.8f, assetLoader.h(assetLoader.arrow_rightR) * 0.8f);

                        // same as games
                        if (shop.soundArray[4] > -1 && justTouched) {
                              if (itemsNextRect.contains(x, y)) {
                                    if (soundOn) assetLoader.tapS.play(0.6f);
                                    soundRow++;
                                    if (soundRow >= totalSoundRows) soundRow = 0;
                              } else if (itemsPrevRect.contains(x, y)) {
                                    if (soundOn) assetLoader.tapS.play(0.6f);
                                    soundRow--;
                                    if (soundRow < 0) soundRow = totalSoundRows - 1;
                              }
                        }

                        // shop shortcut while there is no sound
                        if (shop.soundArray[0] == -1) {
                              batch.draw(assetLoader.soundShortcutR, 99 - assetLoader.w(assetLoader.soundShortcutR) / 2f, 197 - assetLoader.h(assetLoader.soundShortcutR) / 2f, assetLoader.w(assetLoader.soundShortcutR), assetLoader.h(assetLoader.soundShortcutR));
                        }

                        assetLoader.font.getData().setScale(0.7f);
                        for (int i = 0; i < 4 && (i + soundRow * 4) < Shop.SOUND_COST.length; i++) {
                              if (shop.soundArray[(i + soundRow * 4)] > -1) {
                                    TextureRegion tex = assetLoader.soundIconR[shop.soundArray[(i + soundRow * 4)]];
                                    batch.draw(tex, i * 94 + 99 - assetLoader.w(tex) / 2f, 204 - assetLoader.h(tex) / 2f, assetLoader.w(tex), assetLoader.h(tex));
                              }
                        }
                        break;
            }

      }

      public void drawMainMenu() {
            // Draws both page arrows and then the current page's two icons. On pages 1 and 2 a
            // skeleton replaces the right icon, so those animations advance only while their page
            // is shown.
            batch.draw(assetLoader.arrow_leftR, 3, 40, assetLoader.w(assetLoader.arrow_leftR), assetLoader.h(assetLoader.arrow_leftR));
            batch.draw(assetLoader.arrow_rightR, 426, 40, assetLoader.w(assetLoader.arrow_rightR), assetLoader.h(assetLoader.arrow_rightR));

            switch (activeMenu) {
                  case 0:
                        batch.draw(assetLoader.icon_foodR, 157f - assetLoader.w(assetLoader.icon_foodR) / 2f, 72f - assetLoader.h(assetLoader.icon_foodR) / 2f, assetLoader.w(assetLoader.icon_foodR), assetLoader.h(assetLoader.icon_foodR));
                        batch.draw(assetLoader.icon_gamesR, 330f - assetLoader.w(assetLoader.icon_gamesR) / 2f, 66f - assetLoader.h(assetLoader.icon_gamesR) / 2f, assetLoader.w(assetLoader.icon_gamesR), assetLoader.h(assetLoader.icon_gamesR));
                        break;
                  case 1:
                        batch.draw(assetLoader.icon_clothesR, 104f, 15, assetLoader.w(assetLoader.icon_clothesR), assetLoader.h(assetLoader.icon_clothesR));
                        // sun or moon depending on the light
                        drawSunMoon();
                        break;
                  case 2:
                        batch.draw(assetLoader.icon_medicineR, 94f, 25, assetLoader.w(assetLoader.icon_medicineR), assetLoader.h(assetLoader.icon_medicineR));
                        drawWashingMachine();
                        break;
                  case 3:
                        batch.draw(assetLoader.icon_soundR, 105f, 25, assetLoader.w(assetLoader.icon_soundR), assetLoader.h(assetLoader.icon_soundR));
                        batch.draw(assetLoader.icon_plantsR, 275f, 22, assetLoader.w(assetLoader.icon_plantsR), assetLoader.h(assetLoader.icon_plantsR));
                        break;
            }

      }

      public void drawWashingMachine() {
            // The washer is placed at (330, 20) on every draw, overriding the position set in
            // initiate. Its animation advances here, not in update, so the wash sequence runs only
            // while page 2 is visible, and updateDishwasher can see its end only then.
            washerSkel.setX(330);
            washerSkel.setY(20);
            washerState.update(delta);
            washerState.apply(washerSkel);
            washerSkel.updateWorldTransform();
            renderer.draw(batch, washerSkel);
      }

      public void drawSunMoon() {
            // Only the skeleton being shown advances; the other keeps its pose until the light
            // changes.
            if (lightOn) {
                  sunState.update(delta);
                  sunState.apply(sunSkel);
                  sunSkel.updateWorldTransform();
                  renderer.draw(batch, sunSkel);
            } else {
                  moonState.update(delta);
                  moonState.apply(moonSkel);
                  moonSkel.updateWorldTransform();
                  renderer.draw(batch, moonSkel);
            }
      }

      public void updateCoin() {
            // coinT counts up to COIN_CD, then the frame steps through 0 to 9 and wraps. coinT is
            // set to 0 rather than reduced, so leftover time is dropped.
            coinT += delta;
            if (coinT >= COIN_CD) {
                  coinT = 0;
                  coinFrame++;
                  if (coinFrame > 9) {
                        coinFrame = 0;
                  }
            }
      }

      public void setAlpha() {
            // Opening: targetAlpha[0] = 1 raises alpha[0] at 1.5 per second; when alpha[0] reaches
            // 1 it sets targetAlpha[1] = 1, and the marks fade in at 3 per second. Closing runs
            // backwards: alpha[1] reaching 0 sets targetAlpha[0] = 0, and alpha[0] reaching 0
            // clears settings. Values are clamped to the target, so equality tests elsewhere hold.
            for (int i = 0; i < alpha.length; i++) {
                  if (targetAlpha[i] < alpha[i]) {
                        alpha[i] -= delta * ALPHA_SPEED[i];
                        if (alpha[i] <= targetAlpha[i]) {
                              alpha[i] = targetAlpha[i];
                              if (i == 1) targetAlpha[0] = 0;
                              if (i == 0) settings = false;
                        }
                  } else if (targetAlpha[i] > alpha[i]) {
                        alpha[i] += delta * ALPHA_SPEED[i];
                        if (alpha[i] >= targetAlpha[i]) {
                              alpha[i] = targetAlpha[i];
                              if (i == 0) targetAlpha[1] = 1;
                        }
                  }
            }
      }

      public void saveData() {
            // Writes the room state to prefs and asks garden, shop and bars to save theirs. The
            // name is not written here; setName stores it as soon as it is entered.
            prefs.putBoolean("dirty", moy.dirty);
            prefs.putInteger("coins", coins);
            prefs.putInteger("body", body);
            prefs.putBoolean("likedFacebook", likedFacebook);
            if (!showRateApp || likedFacebook) {
                  prefs.putBoolean("showRateApp", true);
            } else if (!likedFacebook) {
                  prefs.putBoolean("showRateApp", false);
            }

            prefs.putBoolean("soundOn", soundOn);
            prefs.putBoolean("musicOn", musicOn);
            prefs.putBoolean("notificationsOn", notificationsOn);
            prefs.putBoolean("lightOn", lightOn);
            prefs.putInteger("glasses", glasses);
            prefs.putInteger("glassesColor", glassesColor);
            prefs.putInteger("hat", hat);
            prefs.putInteger("hatColor", hatColor);
            prefs.putInteger("pupils", pupils);
            prefs.putInteger("shirt", shirt);
            prefs.putInteger("shirtColor", shirtColor);
            prefs.putInteger("floor", floor);
            prefs.putInteger("wall", wall);
            prefs.putInteger("age", age);
            garden.save();
            shop.save();
            bars.save();
      }

      public void showInterstitial() {
            // Shows an interstitial only when adTimer is below zero, then sets it to ADS_CD. Calls
            // in between do nothing, so page changes and leaving mini-games can call this freely.
            if (adTimer < 0) {
                  communicator.showInterstitial();
                  adTimer = ADS_CD;
            }
      }

      public Pixmap getScreenshot(int x, int y, int w, int h, boolean flipY) {
            // Reads a w by h block of the framebuffer at (x, y), in screen pixels, into an
            // RGBA8888 Pixmap. Pack alignment 1 keeps rows tightly packed, so each row is exactly
            // w * 4 bytes, as the row copy below assumes.
            Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
            Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
            pixmap.setBlending(Pixmap.Blending.SourceOver);
            ByteBuffer pixels = pixmap.getPixels();
            Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

            final int numBytes = w * h * 4;
            byte[] lines = new byte[numBytes];
            // OpenGL returns the bottom row first, while Pixmap rows run top to bottom, so row i
            // takes source row h - i - 1: with h = 360, row 0 comes from row 359. The rows are
            // staged in lines, then written back from position 0.
            if (flipY) {
                  final int numBytesPerLine = w * 4;
                  for (int i = 0; i < h; i++) {
                        pixels.position((h - i - 1) * numBytesPerLine);
                        pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
                  }
                  pixels.clear();
                  pixels.put(lines);
            } else {
                  pixels.clear();
                  pixels.get(lines);
            }

            return pixmap;
      }

      public void takeSS() {
            // Captures the region around the pet, given in virtual units as (90, 250) with size
            // 300 by 360, converted to screen pixels. On 1080 by 1920, Sx = 2.25 and Sy = 2.4,
            // giving x 203, y 600 and 675 by 864 pixels. The PNG goes to the same external file on
            // every call.
            FileHandle image = Gdx.files.external("moy2_pet/moy2_hd.png");
            float Sx = Gdx.graphics.getWidth() / 480f;
            float Sy = Gdx.graphics.getHeight() / 800f;
            Pixmap pixmap = getScreenshot(MathUtils.round(90 * Sx), MathUtils.round(250 * Sy), MathUtils.round(300 * Sx), MathUtils.round(360 * Sy), true);
            try {
                  PixmapIO.writePNG(image, pixmap);
                  // compress runs only after the PNG is written, since writePNG throws
                  // GdxRuntimeException on failure and the catch skips it.
                  communicator.compress();
            } catch (GdxRuntimeException e) {
                  Gdx.app.error("Moy2", "Could not save " + image.path(), e);
            }
            // The pixmap is disposed and takingPic cleared whether or not the write succeeded.
            pixmap.dispose();
            takingPic = false;
      }
}
