/*
 * Loads and holds every texture, atlas region, sound, music track and Spine skeleton the game
 * draws or plays, and shows a progress screen while shared assets load. The constructor queues
 * shared files in an AssetManager, and update() must then run once per frame until done turns
 * true; on that frame createTextureRegions copies every loaded asset into the fields and the
 * loading-screen resources are freed. Screen-specific textures bypass the manager: each load
 * method creates its texture with true and disposes it with false, while floor, wall and
 * instruction textures are swapped by index. loadMusic switches the selected track among the six
 * loaded ones.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.util.ArrayList;

/**
 * Fields are package-private, so any class in this package can read and overwrite them directly;
 * most stay null until createTextureRegions or the matching load method has run.
 */
public class AssetLoader {
    
    /**
     * Horizontal scale from a 480-wide design layout to the real screen, e.g. a 1080-pixel-wide
     * screen gives 1080 / 480 = 2.25. It is computed once when the class is initialized, so
     * Gdx.graphics must already be set by the libGDX backend by then, and later window resizes are
     * not reflected.
     */
    protected static final float Sx = Gdx.graphics.getWidth() / 480f;
    /**
     * Vertical scale from an 800-high design layout, e.g. 1920 / 800 = 2.4; like Sx it is fixed at
     * class initialization.
     */
    protected static final float Sy = Gdx.graphics.getHeight() / 800f;
    
    /**
     * Track currently selected by loadMusic; it is null until createTextureRegions has run, so
     * loadMusic must not be called before loading is done.
     */
    Music activeMusic;
    TextureRegion age_bar_bkR;
    TextureRegion age_bar_outlineR;
    TextureRegion age_bkR;
    TextureRegion antennaGlowR;
    TextureRegion antennaR;
    Sound arrow_d;
    Sound arrow_l;
    TextureRegion arrow_leftR;
    Sound arrow_r;
    TextureRegion arrow_rightR;
    Sound arrow_u;
    TextureRegion bandageR;
    Sound bandageS;
    TextureRegion barR;
    TextureRegion blackR;
    Texture blackT;
    TextureRegion blockBkR;
    TextureRegion blockClosedR;
    TextureRegion blockCloudR;
    /**
     * Skeleton data like this is built in createTextureRegions from a manager-loaded atlas plus a
     * JSON file read directly from internal storage.
     */
    SkeletonData blockData;
    Sound blockImpactS;
    TextureRegion blockOpenR;
    TextureRegion blockScoreR;
    Texture blockT;
    TextureRegion bodyR;
    TextureRegion bugBk;
    SkeletonData bugData;
    Sound bugDie0S;
    Sound bugDie1S;
    TextureRegion bugScoreR;
    Texture bugT;
    TextureRegion button_rateR;
    Sound buy_itemS;
    Sound clickS;
    Sound coinS;
    TextureRegion colorBodyR;
    TextureRegion colorEyeR;
    Sound comboS;
    TextureRegion contourBonesR;
    TextureRegion contourChestR;
    TextureRegion contourHandR;
    TextureRegion copterBkR;
    TextureRegion copterGroundR;
    TextureRegion copterR;
    TextureRegion copterScoreR;
    Texture copterT;
    TextureRegion copterTopR;
    Sound crane_openS;
    TextureRegion crossR;
    TextureRegion customAdR;
    Texture customAdT;
    TextureRegion danceBallR;
    Texture danceMoyT;
    TextureRegion danceOverlayR;
    TextureRegion danceR;
    TextureRegion danceScoreR;
    Texture danceT;
    Sound digS;
    TextureRegion dirtR;
    /**
     * Becomes true on the frame update() finishes loading, after every field backed by the manager
     * has been filled; read it before using those fields.
     */
    public boolean done;
    Sound eatingS;
    SkeletonData eggData;
    TextureRegion eyeR;
    TextureRegion eyelid_closedR;
    TextureRegion eyelid_sleepyR;
    TextureRegion facebookR;
    TextureRegion fertilizerR;
    Sound fertilizerS;
    TextureRegion firstAidBk;
    Texture firstAidT;
    TextureRegion floorR;
    Texture floorT;
    BitmapFont font;
    Texture fontT;
    TextureRegion foodShortcutR;
    TextureRegion fortuneArrowR;
    TextureRegion fortuneIconR;
    TextureRegion fortuneR;
    Texture fortuneT;
    TextureRegion fotballBk;
    TextureRegion fotballDotR;
    TextureRegion fotballGoalR;
    TextureRegion fotballR;
    TextureRegion fotballScoreR;
    TextureRegion fotballSpikesR;
    Texture fotballT;
    TextureRegion fruitBk;
    TextureRegion fruitScoreR;
    Texture fruitT;
    TextureRegion gardenNotificationR;
    TextureRegion gardenR;
    TextureRegion gardenShopR;
    Texture gardenT;
    TextureRegion handR;
    Sound happyS;
    Sound hatchS;
    TextureRegion heartR;
    Sound heavenS;
    TextureRegion icon_clothesR;
    TextureRegion icon_foodR;
    TextureRegion icon_gamesR;
    TextureRegion icon_medicineR;
    TextureRegion icon_plantsR;
    TextureRegion icon_soundR;
    TextureRegion instructionsR;
    Texture instructionsT;
    Sound item_selectS;
    /**
     * Shared atlas owned by the manager; most small regions below are looked up in it by name, and
     * it is freed only by dispose().
     */
    TextureAtlas items;
    TextureRegion jumpBk;
    TextureRegion jumpCollisionR;
    TextureRegion jumpEyesR;
    TextureRegion jumpGateR;
    TextureRegion jumpHeavenR;
    TextureRegion jumpHeavenWeakR;
    TextureRegion jumpMoyR;
    TextureRegion jumpPlatformR;
    TextureRegion jumpPlatformWeakR;
    Sound jumpS;
    TextureRegion jumpScoreR;
    TextureRegion jumpSpaceR;
    TextureRegion jumpSpaceStarR;
    TextureRegion jumpSpaceWeakR;
    Texture jumpT;
    Sound landS;
    Sound laserS;
    TextureRegion lensBk;
    Texture lensT;
    TextureRegion main_menuR;
    TextureRegion manureR;
    TextureRegion matchBk;
    TextureRegion matchClockR;
    TextureRegion matchRainbowR;
    TextureRegion matchScoreR;
    Texture matchT;
    SkeletonData medicData;
    TextureRegion microBk;
    Texture microT;
    SkeletonData moonData;
    Sound moonS;
    TextureRegion mouthR;
    TextureRegion mouth_happyR;
    TextureRegion mouth_sadR;
    Music music;
    Music musicBlock;
    Music musicBug;
    Music musicDance;
    Music musicFootball;
    Music musicMedic;
    TextureRegion needleProgressR;
    Sound needleS;
    Texture needleT;
    TextureRegion needlesBk;
    TextureRegion needlesOverlayR;
    Texture needlesT;
    Texture pausedT;
    TextureRegion pencilR;
    Sound plantS;
    TextureRegion poleBottomR;
    TextureRegion poleTopR;
    TextureRegion potR;
    TextureRegion price_bkR;
    TextureRegion price_bk_colorR;
    TextureRegion propellerR;
    TextureRegion recordR;
    TextureRegion seedBagR;
    TextureRegion settingsR;
    Texture settingsT;
    TextureRegion shineR;
    TextureRegion shopEquippedR;
    TextureRegion shopExitR;
    TextureRegion shopR;
    Texture shopT;
    TextureRegion shop_returnR;
    TextureRegion shovelR;
    TextureRegion side_menuR;
    Sound skeletonS;
    Sound slurpS;
    TextureRegion smackR;
    TextureRegion soundShortcutR;
    TextureRegion splinterR;
    Sound splinterS;
    TextureRegion sproutR;
    TextureRegion statsR;
    TextureRegion stitchR;
    Sound stoneS;
    Sound successS;
    SkeletonData sunData;
    Sound sunS;
    Sound tapS;
    Sound throwS;
    TextureRegion tileBk;
    TextureRegion tileScoreR;
    Texture tileT;
    TextureRegion tileTouchedR;
    TextureRegion tileUntouchedR;
    TextureRegion trampolineBk;
    TextureRegion trampolineBubble;
    TextureRegion trampolineMoy;
    TextureRegion trampolineScoreR;
    Texture trampolineT;
    Sound treeS;
    TextureRegion tvNotReadyR;
    TextureRegion tvReadyR;
    SkeletonData victoryData;
    Sound victoryS;
    TextureRegion wallR;
    Texture wallT;
    SkeletonData washerData;
    Sound washingReadyS;
    Sound washing_machineS;
    TextureRegion waterR;
    TextureRegion wateringCanR;
    Sound wateringS;
    TextureRegion whiteR;
    Texture whiteT;
    TextureRegion woundR;
    TextureRegion xRayBk;
    Texture xRayT;
    Sound yippieS;
    
    // TextureRegion lists
    TextureRegion[] ageR = new TextureRegion[4];
    TextureRegion[] coinR = new TextureRegion[10];
    TextureRegion[] shopIconR = new TextureRegion[9];
    /**
     * Arrays sized by a Shop cost array get one region per entry of that array, so adding an entry
     * there requires an atlas region with the next index, otherwise findRegion leaves that slot
     * null.
     */
    TextureRegion[] pupilR = new TextureRegion[Shop.EYES_COST.length];
    TextureRegion[] shopEyeR = new TextureRegion[Shop.EYES_COST.length];
    TextureRegion[] foodR = new TextureRegion[Shop.FOOD_COST.length];
    TextureRegion[] shopInteriorR = new TextureRegion[Shop.INTERIOR_COST.length];
    TextureRegion[] hatR = new TextureRegion[Shop.HAT_COST.length];
    TextureRegion[] glassesR = new TextureRegion[Shop.GLASSES_COST.length];
    TextureRegion[] shirtR = new TextureRegion[Shop.SHIRT_COST.length];
    TextureRegion[] seedR = new TextureRegion[Shop.PLANT_COST.length];
    TextureRegion[] tinyPlantR = new TextureRegion[Shop.PLANT_COST.length];
    TextureRegion[] plantR = new TextureRegion[Shop.PLANT_COST.length];
    TextureRegion[] deadPlantR = new TextureRegion[Shop.PLANT_COST.length];
    TextureRegion[] iconGameR = new TextureRegion[10];
    TextureRegion[] danceArrowR = new TextureRegion[4];
    TextureRegion[] danceMoyR = new TextureRegion[5];
    TextureRegion[] fruitR = new TextureRegion[5];
    TextureRegion[] fruitSplashR = new TextureRegion[5];
    TextureRegion[] cookieR = new TextureRegion[4];
    TextureRegion[] firstAidIconR = new TextureRegion[4];
    TextureRegion[] bactR = new TextureRegion[9];
    TextureRegion[] letterR = new TextureRegion[10];
    TextureRegion[] blurredR = new TextureRegion[10];
    TextureRegion[] needleIconR = new TextureRegion[3];
    TextureRegion[] needleR = new TextureRegion[3];
    TextureRegion[] xrayHandR = new TextureRegion[6];
    TextureRegion[] boneR = new TextureRegion[6];
    TextureRegion[] chestR = new TextureRegion[6];
    TextureRegion[] soundIconR = new TextureRegion[Shop.SOUND_COST.length];
    TextureRegion[] moyDirtR = new TextureRegion[2];
    TextureRegion[] trampolineBtn = new TextureRegion[4];
    TextureRegion[] matchFruitR = new TextureRegion[6];
    TextureRegion[] matchGlowR = new TextureRegion[6];
    
    ArrayList<Texture> activeTextures = new ArrayList<>();
    
    // Sound lists
    Sound[] moySound = new Sound[Shop.SOUND_COST.length];
    /**
     * Size 3 must match the loop bound in the constructor and in createTextureRegions, which both
     * load splash0 to splash2 and prop0 to prop2.
     */
    Sound[] fruitSplashS = new Sound[3];
    Sound[] propS = new Sound[3];
    
    Game game;
    
    // Loading screen
    SpriteBatch batch;
    /**
     * Loaded directly instead of through the manager so it can be drawn while the manager is still
     * working.
     */
    Texture loadingScreenT;
    TextureRegion loadingScreenR;
    TextureRegion loadingProgressR;
    public AssetManager manager;

    /**
     * Only queues assets: AssetManager.load records each file, and the actual loading happens step
     * by step in update(). Creating a SpriteBatch and a Texture here needs a live GL context, so
     * the object must be built on the render thread after the application has started.
     */
    public AssetLoader(Game game) {
        this.game = game;
        batch = new SpriteBatch();
        loadingScreenT = new Texture(Gdx.files.internal("loadingscreen.png"));
        // Both regions come from one image: the 480x800 background at the top-left, and the 380x30
        // progress bar stored below it starting at y 824.
        loadingScreenR = new TextureRegion(loadingScreenT, 0, 0, 480, 800);
        loadingProgressR = new TextureRegion(loadingScreenT, 10, 824, 380, 30);
        manager = new AssetManager();
        
        // Textures
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        // Each path queued here must be the exact string later passed to manager.get in
        // createTextureRegions; a mismatch makes get throw instead of returning null.
        manager.load("moon/skeleton.atlas", TextureAtlas.class);
        manager.load("sun/skeleton.atlas", TextureAtlas.class);
        manager.load("washer/skeleton.atlas", TextureAtlas.class);
        manager.load("block/skeleton.atlas", TextureAtlas.class);
        manager.load("victory/skeleton.atlas", TextureAtlas.class);
        manager.load("medic/skeleton.atlas", TextureAtlas.class);
        manager.load("bug/skeleton.atlas", TextureAtlas.class);
        manager.load("egg/skeleton.atlas", TextureAtlas.class);
        // Font texture only; its glyph layout is read from font.fnt when the BitmapFont is built.
        manager.load("font.png", Texture.class, param);
        manager.load("blackT.png", Texture.class);
        manager.load("whiteT.png", Texture.class);
        manager.load("items.pack", TextureAtlas.class);
        
        // Music
        manager.load("music/main_music.ogg", Music.class);
        manager.load("music/music_dance.ogg", Music.class);
        manager.load("music/music_block.ogg", Music.class);
        manager.load("music/music_bug.ogg", Music.class);
        manager.load("music/music_football.ogg", Music.class);
        manager.load("music/music_medic.ogg", Music.class);
        
        // Sounds
        manager.load("sounds/arrow_d.ogg", Sound.class);
        manager.load("sounds/arrow_l.ogg", Sound.class);
        manager.load("sounds/arrow_r.ogg", Sound.class);
        manager.load("sounds/arrow_u.ogg", Sound.class);
        manager.load("sounds/yippie.ogg", Sound.class);
        manager.load("sounds/happy.ogg", Sound.class);
        manager.load("sounds/buy_item.ogg", Sound.class);
        manager.load("sounds/dig.ogg", Sound.class);
        manager.load("sounds/eating.mp3", Sound.class);
        manager.load("sounds/fertilizer.ogg", Sound.class);
        manager.load("sounds/item_select.ogg", Sound.class);
        manager.load("sounds/moon.ogg", Sound.class);
        manager.load("sounds/plant.ogg", Sound.class);
        manager.load("sounds/sun.ogg", Sound.class);
        manager.load("sounds/washing_machine.ogg", Sound.class);
        manager.load("sounds/watering.ogg", Sound.class);
        manager.load("sounds/block/impact.ogg", Sound.class);
        manager.load("sounds/block/crane_open.ogg", Sound.class);
        manager.load("sounds/cookie/bug_die_1.ogg", Sound.class);
        manager.load("sounds/cookie/bug_die_2.ogg", Sound.class);
        manager.load("sounds/football/ball_land.ogg", Sound.class);
        manager.load("sounds/football/ball_throw.ogg", Sound.class);
        manager.load("sounds/platform/coin.ogg", Sound.class);
        manager.load("sounds/platform/heaven.ogg", Sound.class);
        manager.load("sounds/platform/jump.ogg", Sound.class);
        manager.load("sounds/victory.ogg", Sound.class);
        manager.load("sounds/washing_ready.ogg", Sound.class);
        manager.load("sounds/laser.ogg", Sound.class);
        manager.load("sounds/needle.ogg", Sound.class);
        manager.load("sounds/skeleton.ogg", Sound.class);
        manager.load("sounds/splinter.ogg", Sound.class);
        manager.load("sounds/success.ogg", Sound.class);
        manager.load("sounds/click.ogg", Sound.class);
        manager.load("sounds/bandage.ogg", Sound.class);
        manager.load("sounds/tap.ogg", Sound.class);
        manager.load("sounds/slurp.ogg", Sound.class);
        manager.load("sounds/hatch.ogg", Sound.class);
        manager.load("sounds/fruit/combo.mp3", Sound.class);
        manager.load("sounds/fruit/stone_hit.ogg", Sound.class);
        manager.load("sounds/copter/tree.ogg", Sound.class);
                
        // One loop queues both groups of three, producing splash0 to splash2 and prop0 to prop2;
        // the count must agree with fruitSplashS and propS.
        int i;
        for(i = 0; i < 3; i++) {
            // Load fruit splash sounds
            manager.load("sounds/fruit/splash" + i + ".ogg", Sound.class);
            
            // Load copter sounds
            manager.load("sounds/copter/prop" + i + ".ogg", Sound.class);
        }
        
        // Queues one moy sound per Shop.SOUND_COST entry, e.g. a length of 4 gives moySound0.ogg
        // to moySound3.ogg.
        for(i = 0; i < Shop.SOUND_COST.length; i++) {
            manager.load("sounds/moy/moySound" + i + ".ogg", Sound.class);
        }
    }
    
    /**
     * Meant to run once per frame while done is false. The first manager.update() advances loading
     * before the progress bar is drawn; the second advances again and returns true only when the
     * queue is empty. On that frame the fields are filled, done is set, and the batch and loading
     * texture are disposed, so the method must not be called again after done is true, because
     * renderLoadingScreen would use the disposed batch.
     */
    public void update() {
        manager.update();
        renderLoadingScreen();
        
        if(manager.update()) {
            createTextureRegions();
            done = true;
            disposeLoading();
        }
    }
    
    /**
     * Region width as a float so callers can multiply it by Sx without a cast.
     */
    public float w(TextureRegion region) {
        return region.getRegionWidth();
    }
    
    /**
     * Region height as a float, for use with Sy.
     */
    public float h(TextureRegion region) {
        return region.getRegionHeight();
    }
    
    /**
     * The batch keeps its default projection, which maps to screen pixels, so the background is
     * stretched over the whole screen and the bar positions are 480x800 design values scaled by Sx
     * and Sy.
     */
    public void renderLoadingScreen() {
        batch.begin();
        // Blending is off for the opaque full-screen background, which skips alpha work, and back
        // on for the bar, which may have transparent edges.
        batch.disableBlending();
        batch.draw(loadingScreenR, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        
        batch.enableBlending();
        // Bar width grows with progress from 0 to 1 and the whole 380-pixel region is squeezed
        // into it; e.g. progress 0.5 with Sx 2.25 gives x 112.5 and width 380 * 0.5 * 2.25 = 427.5
        // pixels.
        batch.draw(loadingProgressR, 50 * Sx, 214 * Sy, 380 * manager.getProgress() * Sx, 30 * Sy);
        batch.end();
    }
    
    /**
     * true creates a new texture from customAd.png and a 320x512 region; false disposes it. Calls
     * must alternate starting with true: false first finds customAdT null, and two true calls in a
     * row replace the first texture without disposing it.
     */
    public void loadCustomAd(boolean load) {
        if(load) {
            customAdT = new Texture(Gdx.files.internal("customAd.png"));
            customAdT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            customAdR = new TextureRegion(customAdT, 0, 0, 320, 512);
        } else {
            customAdT.dispose();
        }
    }
    
    /**
     * Same true/false pairing as loadCustomAd; the touched and untouched tile regions sit side by
     * side below the 480x800 background in one image.
     */
    public void loadTileGame(boolean load) {
        if(load) {
            tileT = new Texture(Gdx.files.internal("tileGame.png"));
            tileT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tileBk = new TextureRegion(tileT, 0, 0, 480, 800);
            tileTouchedR = new TextureRegion(tileT, 171, 816, 124, 204);
            tileUntouchedR = new TextureRegion(tileT, 15, 816, 124, 204);
        } else {
            tileT.dispose();
        }
    }
    
    /**
     * Loads needles.png into needleT, the texture released by the false branch; the three needle
     * regions are 252x101 each and sit below the background.
     */
    public void loadNeedleGame(boolean load) {
        if(load) {
            needleT = new Texture(Gdx.files.internal("needles.png"));
            needleT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            needlesBk = new TextureRegion(needleT, 0, 0, 480, 800);
            
            needleR[0] = new TextureRegion(needleT, 2, 809, 252, 101);
            needleR[1] = new TextureRegion(needleT, 258, 809, 252, 101);
            needleR[2] = new TextureRegion(needleT, 2, 920, 252, 101);
        } else {
            needleT.dispose();
        }
    }
    
    /**
     * One image holds the background, the rainbow piece, six 62x62 fruit pieces in a row from y
     * 925 to 927, and six glow regions of slightly different sizes above them; all are lost with
     * matchT on false.
     */
    public void loadMatchGame(boolean load) {
        if(load) {
            matchT = new Texture(Gdx.files.internal("matchGame.png"));
            matchT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            matchBk = new TextureRegion(matchT, 0, 0, 480, 800);
            
            matchRainbowR = new TextureRegion(matchT, 449, 929, 62, 62);
            matchFruitR[0] = new TextureRegion(matchT, 7, 925, 62, 62);
            matchFruitR[1] = new TextureRegion(matchT, 86, 927, 62, 62);
            matchFruitR[2] = new TextureRegion(matchT, 163, 927, 62, 62);
            matchFruitR[3] = new TextureRegion(matchT, 238, 927, 62, 62);
            matchFruitR[4] = new TextureRegion(matchT, 311, 927, 62, 62);
            matchFruitR[5] = new TextureRegion(matchT, 382, 927, 62, 62);
            
            matchGlowR[0] = new TextureRegion(matchT, 11, 824, 74, 72);
            matchGlowR[1] = new TextureRegion(matchT, 95, 818, 77, 79);
            matchGlowR[2] = new TextureRegion(matchT, 182, 824, 74, 75);
            matchGlowR[3] = new TextureRegion(matchT, 262, 820, 77, 78);
            matchGlowR[4] = new TextureRegion(matchT, 343, 817, 76, 78);
            matchGlowR[5] = new TextureRegion(matchT, 426, 819, 78, 77);
        } else {
            matchT.dispose();
        }
    }
    
    /**
     * Replaces the blockBkR and blockOpenR regions taken from the items atlas in
     * createTextureRegions with regions of this texture, and adds blockClosedR; the background is
     * 480x473, not a full screen.
     */
    public void loadBlockGame(boolean load) {
        if(load) {
            blockT = new Texture(Gdx.files.internal("blockGame.png"));
            blockT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            blockBkR = new TextureRegion(blockT, 0, 0, 480, 473);
            blockOpenR = new TextureRegion(blockT, 0, 473, 415, 239);
            blockClosedR = new TextureRegion(blockT, 14, 710, 333, 314);
        } else {
            blockT.dispose();
        }
    }
    
    /**
     * Same true/false pairing as the other screen loaders; the panel region is 370x470.
     */
    public void loadSettings(boolean load) {
        if(load) {
            settingsT = new Texture(Gdx.files.internal("settings.png"));
            settingsT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            settingsR = new TextureRegion(settingsT, 0, 0, 370, 470);
        } else {
            settingsT.dispose();
        }
    }
    
    /**
     * Releases the current instruction texture, if one was ever created, and then loads
     * instructions/instructionsN.png for index N; -1 only releases. E.g. loadInstructions(3) swaps
     * in instructions3.png as a 512x512 region. Unlike the other loaders it sets no filter, so the
     * texture keeps default filtering.
     */
    public void loadInstructions(int instructionIndex) {
        if(instructionsT != null) instructionsT.dispose();
        
        if(instructionIndex != -1) {
            instructionsT = new Texture(Gdx.files.internal("instructions/instructions" + instructionIndex + ".png"));
            instructionsR = new TextureRegion(instructionsT, 0, 0, 512, 512);
        }
    }
    
    /**
     * Same true/false pairing as the other screen loaders; a single full-screen region.
     */
    public void loadShop(boolean load) {
        if(load) {
            shopT = new Texture(Gdx.files.internal("shop.png"));
            shopT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            shopR = new TextureRegion(shopT, 0, 0, 480, 800);
        } else {
            shopT.dispose();
        }
    }
    
    /**
     * Same true/false pairing; full-screen garden background.
     */
    public void loadGarden(boolean load) {
        if(load) {
            gardenT = new Texture(Gdx.files.internal("garden.png"));
            gardenT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            gardenR = new TextureRegion(gardenT, 0, 0, 480, 800);
        } else {
            gardenT.dispose();
        }
    }
    
    /**
     * Same true/false pairing; full-screen background.
     */
    public void loadMicro(boolean load) {
        if(load) {
            microT = new Texture(Gdx.files.internal("micro.png"));
            microT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            microBk = new TextureRegion(microT, 0, 0, 480, 800);
        } else {
            microT.dispose();
        }
    }
    
    /**
     * Background plus three contour outlines cut from other areas of xray.png; the bone, hand and
     * rib pieces themselves come from the items atlas.
     */
    public void loadXRay(boolean load) {
        if(load) {
            xRayT = new Texture(Gdx.files.internal("xray.png"));
            xRayT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            xRayBk = new TextureRegion(xRayT, 0, 0, 480, 800);
            contourBonesR = new TextureRegion(xRayT, 4, 905, 264, 113);
            contourChestR = new TextureRegion(xRayT, 732, 772, 271, 203);
            contourHandR = new TextureRegion(xRayT, 497, 5, 249, 319);
        } else {
            xRayT.dispose();
        }
    }
    
    /**
     * Five fruit regions of different sizes cut from below the background, indexed 0 to 4 to match
     * fruitR's length of 5.
     */
    public void loadFruitGame(boolean load) {
        if(load) {
            fruitT = new Texture(Gdx.files.internal("fruitGame.png"));
            fruitT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            fruitBk = new TextureRegion(fruitT, 0, 0, 480, 800);
            fruitR[0] = new TextureRegion(fruitT, 101, 804, 109, 115);
            fruitR[1] = new TextureRegion(fruitT, 206, 906, 90, 113);
            fruitR[2] = new TextureRegion(fruitT, 297, 803, 107, 140);
            fruitR[3] = new TextureRegion(fruitT, 410, 896, 100, 126);
            fruitR[4] = new TextureRegion(fruitT, 2, 911, 114, 110);
        } else {
            fruitT.dispose();
        }
    }
    
    /**
     * Same true/false pairing; full-screen background only.
     */
    public void loadBugGame(boolean load) {
        if(load) {
            bugT = new Texture(Gdx.files.internal("bugGame.png"));
            bugT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            bugBk = new TextureRegion(bugT, 0, 0, 480, 800);
        } else {
            bugT.dispose();
        }
    }
    
    /**
     * Two textures are created and, on false, both disposed together; the five danceMoyR frames
     * are stacked vertically in danceMoy.png.
     */
    public void loadDanceGame(boolean load) {
        if(load) {
            danceT = new Texture(Gdx.files.internal("danceGame.png"));
            danceT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            danceMoyT = new Texture(Gdx.files.internal("danceMoy.png"));
            danceMoyT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            danceR = new TextureRegion(danceT, 0, 0, 480, 800);
            danceMoyR[0] = new TextureRegion(danceMoyT, 16, 1, 215, 205);
            danceMoyR[1] = new TextureRegion(danceMoyT, 25, 211, 215, 205);
            danceMoyR[2] = new TextureRegion(danceMoyT, 18, 425, 215, 173);
            danceMoyR[3] = new TextureRegion(danceMoyT, 15, 608, 219, 197);
            danceMoyR[4] = new TextureRegion(danceMoyT, 19, 820, 219, 197);
        } else {
            danceT.dispose();
            danceMoyT.dispose();
        }
    }
    
    /**
     * Same true/false pairing; the wheel is a 512x512 region.
     */
    public void loadFortuneWheel(boolean load) {
        if(load) {
            fortuneT = new Texture(Gdx.files.internal("fortuneWheel.png"));
            fortuneT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            fortuneR = new TextureRegion(fortuneT, 0, 0, 512, 512);
        } else {
            fortuneT.dispose();
        }
    }
    
    /**
     * Only the 480x345 background comes from this texture; the ball, goal, spikes and dot regions
     * come from the items atlas.
     */
    public void loadFotballGame(boolean load) {
        if(load) {
            fotballT = new Texture(Gdx.files.internal("fotballGame.png"));
            fotballT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            fotballBk = new TextureRegion(fotballT, 0, 0, 480, 345);
        } else {
            fotballT.dispose();
        }
    }
    
    /**
     * The background is cut from y 311 of jumpGame.png, with the gate above it and the platform,
     * heaven and space pieces below it; the player and eye regions come from the items atlas.
     */
    public void loadJumpGame(boolean load) {
        if(load) {
            jumpT = new Texture(Gdx.files.internal("jumpGame.png"));
            jumpT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            jumpBk = new TextureRegion(jumpT, 0, 311, 480, 385);
            jumpPlatformR = new TextureRegion(jumpT, 17, 728, 187, 40);
            jumpPlatformWeakR = new TextureRegion(jumpT, 15, 793, 188, 43);
            jumpHeavenR = new TextureRegion(jumpT, 250, 794, 187, 56);
            jumpHeavenWeakR = new TextureRegion(jumpT, 254, 729, 173, 46);
            jumpGateR = new TextureRegion(jumpT, 50, 24, 370, 253);
            jumpSpaceR = new TextureRegion(jumpT, 33, 913, 106, 39);
            jumpSpaceWeakR = new TextureRegion(jumpT, 150, 909, 99, 35);
            jumpSpaceStarR = new TextureRegion(jumpT, 78, 863, 17, 16);
        } else {
            jumpT.dispose();
        }
    }
    
    /**
     * Four icons and the bandage strip are cut from the area below the 480x800 background; same
     * true/false pairing.
     */
    public void loadFirstAidGame(boolean load) {
        if(load) {
            firstAidT = new Texture(Gdx.files.internal("firstaid.png"));
            firstAidT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            firstAidBk = new TextureRegion(firstAidT, 0, 0, 480, 800);
            firstAidIconR[0] = new TextureRegion(firstAidT, 242, 809, 80, 90);
            firstAidIconR[1] = new TextureRegion(firstAidT, 359, 833, 98, 60);
            firstAidIconR[2] = new TextureRegion(firstAidT, 10, 814, 58, 81);
            firstAidIconR[3] = new TextureRegion(firstAidT, 106, 829, 90, 57);
            bandageR = new TextureRegion(firstAidT, 1, 914, 427, 109);
        } else {
            firstAidT.dispose();
        }
    }
    
    /**
     * Loads eyeGame.png into lensT; same true/false pairing.
     */
    public void loadLensGame(boolean load) {
        if(load) {
            lensT = new Texture(Gdx.files.internal("eyeGame.png"));
            lensT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            lensBk = new TextureRegion(lensT, 0, 0, 480, 800);
        } else {
            lensT.dispose();
        }
    }
    
    /**
     * The four 81x81 buttons form a 2x2 grid in the image, filled in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    public void loadTrampolineGame(boolean load) {
        if(load) {
            trampolineT = new Texture(Gdx.files.internal("trampolineGame.png"));
            trampolineT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            trampolineBk = new TextureRegion(trampolineT, 0, 0, 480, 800);
            trampolineBtn[0] = new TextureRegion(trampolineT, 3, 812, 81, 81);
            trampolineBtn[1] = new TextureRegion(trampolineT, 98, 812, 81, 81);
            trampolineBtn[2] = new TextureRegion(trampolineT, 98, 915, 81, 81);
            trampolineBtn[3] = new TextureRegion(trampolineT, 3, 915, 81, 81);
            trampolineMoy = new TextureRegion(trampolineT, 195, 867, 152, 146);
            trampolineBubble = new TextureRegion(trampolineT, 359, 810, 148, 115);
        } else {
            trampolineT.dispose();
        }
    }
    
    /**
     * Background, ceiling and ground are separate 480-wide strips, with the copter, propeller and
     * two 441-high pole pieces cut from the lower part of the image.
     */
    public void loadCopterGame(boolean load) {
        if(load) {
            copterT = new Texture(Gdx.files.internal("copterGame.png"));
            copterT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            copterBkR = new TextureRegion(copterT, 0, 133, 480, 293);
            copterTopR = new TextureRegion(copterT, 0, 0, 480, 69);
            copterGroundR = new TextureRegion(copterT, 0, 456, 480, 75);
            copterR = new TextureRegion(copterT, 34, 617, 92, 95);
            propellerR = new TextureRegion(copterT, 49, 585, 66, 13);
            poleTopR = new TextureRegion(copterT, 270, 559, 69, 441);
            poleBottomR = new TextureRegion(copterT, 388, 559, 69, 441);
        } else {
            copterT.dispose();
        }
    }
    
    /**
     * Disposes the current floor texture if one was ever created, then loads floors/floorN.png for
     * index N; -1 only releases. E.g. loadFloor(2) shows floor2.png as a 480x235 region.
     */
    public void loadFloor(int floor) {
        if(floorT != null) floorT.dispose();
        
        if(floor != -1) {
            floorT = new Texture(Gdx.files.internal("floors/floor" + floor + ".png"));
            floorT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            floorR = new TextureRegion(floorT, 0, 0, 480, 235);
        }
    }
    
    /**
     * Same swap-by-index scheme as loadFloor, using walls/wallN.png and a 480x415 region.
     */
    public void loadWall(int wall) {
        if(wallT != null) wallT.dispose();
        
        if(wall != -1) {
            wallT = new Texture(Gdx.files.internal("walls/wall" + wall + ".png"));
            wallT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            wallR = new TextureRegion(wallT, 0, 0, 480, 415);
        }
    }
    
    /**
     * Precondition: the manager has finished loading everything queued in the constructor, because
     * manager.get throws for any asset not yet loaded. update() calls it exactly once, on the
     * frame loading completes.
     */
    public void createTextureRegions() {
        // Create font
        fontT = manager.get("font.png", Texture.class);
        fontT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The glyph layout comes from font.fnt, and this 512x256 region is used as its page
        // instead of a texture loaded from the .fnt file; false keeps the y-up coordinate system.
        TextureRegion fontR = new TextureRegion(fontT, 0, 0, 512, 256);
        font = new BitmapFont(Gdx.files.internal("font.fnt"), fontR, false);
        
        // findRegion returns null for a name missing from the atlas, so a wrong name shows up only
        // when that region is drawn. The lookup string, not the field name, must match:
        // needlesOverlayR reads "needleOverlay" and needleProgressR reads "needlesProgress".
        items = manager.get("items.pack", TextureAtlas.class);
        
        age_bar_bkR = items.findRegion("age_bar_bk");
        age_bkR = items.findRegion("age_bk");
        arrow_leftR = items.findRegion("arrow_left");
        arrow_rightR = items.findRegion("arrow_right");
        barR = items.findRegion("bar");
        bodyR = items.findRegion("body");
        button_rateR = items.findRegion("button_rate");
        eyeR = items.findRegion("eye");
        shopExitR = items.findRegion("shopExit");
        eyelid_sleepyR = items.findRegion("eyelid_sleepy");
        eyelid_closedR = items.findRegion("eyelid_closed");
        heartR = items.findRegion("heart");
        foodShortcutR = items.findRegion("foodShortcut");
        fortuneArrowR = items.findRegion("fortuneArrow");
        fortuneIconR = items.findRegion("fortuneIcon");
        age_bar_outlineR = items.findRegion("age_bar_outline");
        tvNotReadyR = items.findRegion("tvNotReady");
        tvReadyR = items.findRegion("tvReady");
        antennaR = items.findRegion("antenna");
        antennaGlowR = items.findRegion("antennaGlow");
        icon_clothesR = items.findRegion("icon_clothes");
        icon_gamesR = items.findRegion("icon_games");
        icon_foodR = items.findRegion("icon_food");
        icon_medicineR = items.findRegion("icon_medicine");
        icon_plantsR = items.findRegion("icon_plants");
        icon_soundR = items.findRegion("icon_sound");
        main_menuR = items.findRegion("main_menu");
        mouthR = items.findRegion("mouth");
        mouth_happyR = items.findRegion("mouth_happy");
        mouth_sadR = items.findRegion("mouth_sad");
        pencilR = items.findRegion("pencil");
        shop_returnR = items.findRegion("shop_return");
        price_bkR = items.findRegion("price_bk");
        shopEquippedR = items.findRegion("shopEquipped");
        colorBodyR = items.findRegion("colorBody");
        colorEyeR = items.findRegion("colorEye");
        crossR = items.findRegion("cross");
        sproutR = items.findRegion("sprout");
        shovelR = items.findRegion("shovel");
        wateringCanR = items.findRegion("wateringCan");
        seedBagR = items.findRegion("seedBag");
        waterR = items.findRegion("water");
        fertilizerR = items.findRegion("fertilizer");
        manureR = items.findRegion("manure");
        handR = items.findRegion("hand");
        gardenNotificationR = items.findRegion("gardenNotification");
        danceBallR = items.findRegion("danceBall");
        danceOverlayR = items.findRegion("danceOverlay");
        fruitScoreR = items.findRegion("fruitScore");
        needlesOverlayR = items.findRegion("needleOverlay");
        needleProgressR = items.findRegion("needlesProgress");
        fotballR = items.findRegion("fotball");
        fotballGoalR = items.findRegion("fotballGoal");
        fotballSpikesR = items.findRegion("fotballSpikes");
        fotballScoreR = items.findRegion("fotballScore");
        blockCloudR = items.findRegion("blockCloud");
        blockScoreR = items.findRegion("blockScore");
        recordR = items.findRegion("record");
        // These two replace nothing yet; loadBlockGame(true) later reassigns both to regions of
        // its own texture.
        blockBkR = items.findRegion("blockBk");
        blockOpenR = items.findRegion("blockOpen");
        danceScoreR = items.findRegion("danceScore");
        fotballDotR = items.findRegion("fotballDot");
        smackR = items.findRegion("smack");
        bugScoreR = items.findRegion("bugScore");
        gardenShopR = items.findRegion("gardenShop");
        jumpScoreR = items.findRegion("jumpScore");
        jumpMoyR = items.findRegion("jumpMoy");
        jumpEyesR = items.findRegion("jumpEyes");
        jumpCollisionR = items.findRegion("jumpCollision");
        shineR = items.findRegion("shine");
        facebookR = items.findRegion("facebook");
        trampolineScoreR = items.findRegion("trampolineScore");
        copterScoreR = items.findRegion("copterScore");
        matchScoreR = items.findRegion("matchScore");
        matchClockR = items.findRegion("matchClock");
        tileScoreR = items.findRegion("tileScore");
        dirtR = items.findRegion("dirt");
        woundR = items.findRegion("wound");
        stitchR = items.findRegion("stitch");
        splinterR = items.findRegion("splinter");
        side_menuR = items.findRegion("side_menu");
        statsR = items.findRegion("stats");
        potR = items.findRegion("pot");
        soundShortcutR = items.findRegion("soundShortcut");
        price_bk_colorR = items.findRegion("price_bk_color");
        
        int i;
        // Indexed regions are named by base name plus index, e.g. i = 2 gives "fruitSplash2"; each
        // loop bound must equal its array length, or the loop overruns or leaves null slots.
        for(i = 0; i < 5; i++) fruitSplashR[i] = items.findRegion("fruitSplash" + i);
        for(i = 0; i < 2; i++) moyDirtR[i] = items.findRegion("moyDirt" + i);
        for(i = 0; i < Shop.SOUND_COST.length; i++) soundIconR[i] = items.findRegion("soundIcon" + i);
        for(i = 0; i < 3; i++) needleIconR[i] = items.findRegion("needleIcon" + i);
        for(i = 0; i < 4; i++) cookieR[i] = items.findRegion("cookie" + i);
        for(i = 0; i < 9; i++) bactR[i] = items.findRegion("bact" + i);
        for(i = 0; i < 10; i++) iconGameR[i] = items.findRegion("icon_game" + i);
        // One loop fills the pupil and the shop-display eye for each eye item, so both name series
        // must have the same count.
        for(i = 0; i < Shop.EYES_COST.length; i++) {
            pupilR[i] = items.findRegion("pupil" + i);
            shopEyeR[i] = items.findRegion("shopEye" + i);
        }
        // Each plant item needs four regions, seed, tiny plant, grown plant and dead plant,
        // sharing index i.
        for(i = 0; i < Shop.PLANT_COST.length; i++) {
            seedR[i] = items.findRegion("seed" + i);
            tinyPlantR[i] = items.findRegion("tinyPlant" + i);
            plantR[i] = items.findRegion("plant" + i);
            deadPlantR[i] = items.findRegion("deadPlant" + i);
        }
        for(i = 0; i < 4; i++) danceArrowR[i] = items.findRegion("danceArrow" + i);
        for(i = 0; i < Shop.FOOD_COST.length; i++) foodR[i] = items.findRegion("food" + i);
        for(i = 0; i < Shop.INTERIOR_COST.length; i++) shopInteriorR[i] = items.findRegion("interior" + i);
        for(i = 0; i < 4; i++) ageR[i] = items.findRegion("age" + i);
        // xrayHandR reads "hand0" to "hand5", separate entries from the plain "hand" used for
        // handR, and chestR reads "rib" entries.
        for(i = 0; i < 6; i++) {
            xrayHandR[i] = items.findRegion("hand" + i);
            boneR[i] = items.findRegion("bone" + i);
            chestR[i] = items.findRegion("rib" + i);
        }
        for(i = 0; i < 10; i++) {
            coinR[i] = items.findRegion("coin" + i);
            letterR[i] = items.findRegion("letter" + i);
            blurredR[i] = items.findRegion("blurred" + i);
        }
        for(i = 0; i < 9; i++) shopIconR[i] = items.findRegion("shopIcon" + i);
        for(i = 0; i < Shop.HAT_COST.length; i++) hatR[i] = items.findRegion("hat" + i);
        for(i = 0; i < Shop.GLASSES_COST.length; i++) glassesR[i] = items.findRegion("glasses" + i);
        for(i = 0; i < Shop.SHIRT_COST.length; i++) shirtR[i] = items.findRegion("shirt" + i);
        
        // Load Spine data
        TextureAtlas sunAtlas = manager.get("sun/skeleton.atlas", TextureAtlas.class);
        SkeletonJson sunJson = new SkeletonJson(sunAtlas);
        sunData = sunJson.readSkeletonData(Gdx.files.internal("sun/skeleton.json"));
        
        TextureAtlas victoryAtlas = manager.get("victory/skeleton.atlas", TextureAtlas.class);
        SkeletonJson victoryJson = new SkeletonJson(victoryAtlas);
        victoryData = victoryJson.readSkeletonData(Gdx.files.internal("victory/skeleton.json"));
                
        TextureAtlas moonAtlas = manager.get("moon/skeleton.atlas", TextureAtlas.class);
        SkeletonJson moonJson = new SkeletonJson(moonAtlas);
        moonData = moonJson.readSkeletonData(Gdx.files.internal("moon/skeleton.json"));
        
        TextureAtlas washerAtlas = manager.get("washer/skeleton.atlas", TextureAtlas.class);
        SkeletonJson washerJson = new SkeletonJson(washerAtlas);
        washerData = washerJson.readSkeletonData(Gdx.files.internal("washer/skeleton.json"));
        
        TextureAtlas blockAtlas = manager.get("block/skeleton.atlas", TextureAtlas.class);
        SkeletonJson blockJson = new SkeletonJson(blockAtlas);
        blockData = blockJson.readSkeletonData(Gdx.files.internal("block/skeleton.json"));
        
        TextureAtlas bugAtlas = manager.get("bug/skeleton.atlas", TextureAtlas.class);
        SkeletonJson bugJson = new SkeletonJson(bugAtlas);
        bugData = bugJson.readSkeletonData(Gdx.files.internal("bug/skeleton.json"));
        
        TextureAtlas eggAtlas = manager.get("egg/skeleton.atlas", TextureAtlas.class);
        SkeletonJson eggJson = new SkeletonJson(eggAtlas);
        eggData = eggJson.readSkeletonData(Gdx.files.internal("egg/skeleton.json"));
        
        TextureAtlas medicAtlas = manager.get("medic/skeleton.atlas", TextureAtlas.class);
        SkeletonJson medicJson = new SkeletonJson(medicAtlas);
        medicData = medicJson.readSkeletonData(Gdx.files.internal("medic/skeleton.json"));
        
        // Black and white come from tiny 2x2 textures so they can be stretched to any rectangle
        // when drawn.
        blackT = manager.get("blackT.png", Texture.class);
        blackR = new TextureRegion(blackT, 0, 0, 2, 2);
        whiteT = manager.get("whiteT.png", Texture.class);
        whiteR = new TextureRegion(whiteT, 0, 0, 2, 2);
        
        // Loaded after the SOUND_COST loop in the constructor queued the same paths; any other
        // count here would make get throw.
        for(i = 0; i < Shop.SOUND_COST.length; i++) moySound[i] = manager.get("sounds/moy/moySound" + i + ".ogg", Sound.class);
        arrow_d = manager.get("sounds/arrow_d.ogg", Sound.class);
        arrow_l = manager.get("sounds/arrow_l.ogg", Sound.class);
        arrow_r = manager.get("sounds/arrow_r.ogg", Sound.class);
        arrow_u = manager.get("sounds/arrow_u.ogg", Sound.class);
        happyS = manager.get("sounds/happy.ogg", Sound.class);
        yippieS = manager.get("sounds/yippie.ogg", Sound.class);
        buy_itemS = manager.get("sounds/buy_item.ogg", Sound.class);
        digS = manager.get("sounds/dig.ogg", Sound.class);
        eatingS = manager.get("sounds/eating.mp3", Sound.class);
        fertilizerS = manager.get("sounds/fertilizer.ogg", Sound.class);
        item_selectS = manager.get("sounds/item_select.ogg", Sound.class);
        moonS = manager.get("sounds/moon.ogg", Sound.class);
        plantS = manager.get("sounds/plant.ogg", Sound.class);
        sunS = manager.get("sounds/sun.ogg", Sound.class);
        washing_machineS = manager.get("sounds/washing_machine.ogg", Sound.class);
        wateringS = manager.get("sounds/watering.ogg", Sound.class);
        blockImpactS = manager.get("sounds/block/impact.ogg", Sound.class);
        crane_openS = manager.get("sounds/block/crane_open.ogg", Sound.class);
        // File names are numbered 1 and 2 while the fields are numbered 0 and 1.
        bugDie0S = manager.get("sounds/cookie/bug_die_1.ogg", Sound.class);
        bugDie1S = manager.get("sounds/cookie/bug_die_2.ogg", Sound.class);
        throwS = manager.get("sounds/football/ball_throw.ogg", Sound.class);
        landS = manager.get("sounds/football/ball_land.ogg", Sound.class);
        hatchS = manager.get("sounds/hatch.ogg", Sound.class);
        coinS = manager.get("sounds/platform/coin.ogg", Sound.class);
        heavenS = manager.get("sounds/platform/heaven.ogg", Sound.class);
        jumpS = manager.get("sounds/platform/jump.ogg", Sound.class);
        victoryS = manager.get("sounds/victory.ogg", Sound.class);
        washingReadyS = manager.get("sounds/washing_ready.ogg", Sound.class);
        laserS = manager.get("sounds/laser.ogg", Sound.class);
        needleS = manager.get("sounds/needle.ogg", Sound.class);
        skeletonS = manager.get("sounds/skeleton.ogg", Sound.class);
        splinterS = manager.get("sounds/splinter.ogg", Sound.class);
        successS = manager.get("sounds/success.ogg", Sound.class);
        clickS = manager.get("sounds/click.ogg", Sound.class);
        bandageS = manager.get("sounds/bandage.ogg", Sound.class);
        tapS = manager.get("sounds/tap.ogg", Sound.class);
        slurpS = manager.get("sounds/slurp.ogg", Sound.class);
        comboS = manager.get("sounds/fruit/combo.mp3", Sound.class);
        stoneS = manager.get("sounds/fruit/stone_hit.ogg", Sound.class);
        treeS = manager.get("sounds/copter/tree.ogg", Sound.class);
        // Same three-iteration loop as in the constructor, so splash i and prop i land at index i.
        for(i = 0; i < 3; i++) {
            fruitSplashS[i] = manager.get("sounds/fruit/splash" + i + ".ogg", Sound.class);
            propS[i] = manager.get("sounds/copter/prop" + i + ".ogg", Sound.class);
        }
        
        // Music objects stay owned by the manager; loadMusic only switches which one activeMusic
        // points to.
        music = manager.get("music/main_music.ogg", Music.class);
        musicDance = manager.get("music/music_dance.ogg", Music.class);
        musicMedic = manager.get("music/music_medic.ogg", Music.class);
        musicBlock = manager.get("music/music_block.ogg", Music.class);
        musicBug = manager.get("music/music_bug.ogg", Music.class);
        musicFootball = manager.get("music/music_football.ogg", Music.class);
        
        // Main music is selected at volume 0; nothing here starts playback.
        activeMusic = music;
        activeMusic.setVolume(0f);
    }
    
    /**
     * Stops the current track, then selects the one for a Game music constant at volume 0 without
     * starting it. An index that matches no case leaves activeMusic on the track just stopped.
     * Requires createTextureRegions to have run, since activeMusic is null before that.
     */
    public void loadMusic(int musicIndex) {
        activeMusic.stop();
        switch(musicIndex) {
            case Game.MUSIC_NORMAL :
                activeMusic = music;
                activeMusic.setVolume(0f);
                break;
            case Game.MUSIC_DANCE :
                activeMusic = musicDance;
                activeMusic.setVolume(0f);
                break;
            case Game.MUSIC_BUG :
                activeMusic = musicBug;
                activeMusic.setVolume(0f);
                break;
            case Game.MUSIC_FOOTBALL :
                activeMusic = musicFootball;
                activeMusic.setVolume(0f);
                break;
            case Game.MUSIC_BLOCK :
                activeMusic = musicBlock;
                activeMusic.setVolume(0f);
                break;
            case Game.MUSIC_MEDIC :
                activeMusic = musicMedic;
                activeMusic.setVolume(0f);
                break;
        }
    }
    
    /**
     * Unloads everything the manager loaded, including atlases, sounds and music, and disposes the
     * manager with its loading thread. Textures made with new Texture are released only through
     * their own load method called with false or -1.
     */
    public void dispose() {
        manager.dispose();
    }
    
    /**
     * Called by update() on the frame loading completes; after this renderLoadingScreen must not
     * run, because it draws with the disposed batch and texture.
     */
    public void disposeLoading() {
        loadingScreenT.dispose();
        batch.dispose();
    }
}
