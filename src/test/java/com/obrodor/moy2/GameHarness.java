/*
 * Builds a headless libGDX environment for the game's tests and scripts play through it. The
 * constructor replaces the Gdx statics with headless files, mock audio, a mocked GL, a stubbed
 * 480x800 Graphics and an Application mock whose preferences live in one folder; start then
 * creates Game and renders until it runs. Each frame runs the posted runnables, renders once and
 * ends the current press, and the tap, key and seconds helpers are built on frame. Because Gdx is
 * global, the last harness constructed supplies the input, preferences and app that every Game
 * sees.
 */
package com.obrodor.moy2;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs Game as DesktopLauncher joins it, on the headless backend with a mocked GL, a 480x800
 * screen (so screen pixels are the game's own units), scripted input, a fixed frame time and
 * preferences in a temporary folder.
 */
class GameHarness {
    /**
     * Every frame reports this as its delta time, so 30 frames make one game second.
     */
    static final float DELTA = 1 / 30f;
    /**
     * The folder is created once per JVM, and user.home points at it before the natives are
     * loaded; later harnesses reuse it.
     */
    static File home;

    /** The desktop platform side with the dialogs, browser and ads scripted: it records what the game asks and keeps the confirm for the test to answer. */
    static class TestCommunicator extends DesktopCommunicator {
        String confirmText;
        /**
         * The confirm is kept rather than answered, so a test chooses yes or no afterwards.
         */
        ConfirmInterface confirm;
        List<String> urls = new ArrayList<>(), notifications = new ArrayList<>();
        int interstitials, videoAds;
        boolean videoAdReady, completedView;

        public void confirm(ConfirmInterface c, String text) { confirm = c; confirmText = text; }
        public void openURL(String url) { urls.add(url); }
        public boolean isVideoAdReady() { return videoAdReady; }
        public boolean completedAdView() { return completedView; }
        /**
         * Clears completedView, so completedAdView turns false once the reward has been claimed.
         */
        public void wasRewardedForAdView() { completedView = false; }
        public void showVideoAd() { videoAds++; }
        public void showInterstitial() { interstitials++; }
        /**
         * Each notification is recorded as "type:text"; the title and minutes are dropped.
         */
        public void setNotification(String title, String text, int minutes, int type) { notifications.add(type + ":" + text); }
    }

    /** Touch and keys set by the test; justTouched holds for the frame after a press. */
    static class ScriptedInput extends MockInput {
        /**
         * These are screen coordinates as Input reports them, with y counted from the top; move
         * converts to them.
         */
        int x, y;
        boolean touched, justTouched;
        Set<Integer> keys = new HashSet<>();
        String textAnswer;

        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        @Override public boolean isTouched() { return touched; }
        @Override public boolean justTouched() { return justTouched; }
        @Override public boolean isKeyPressed(int key) { return keys.contains(key); }
        /**
         * The prompt is answered at once on the calling thread, and no textAnswer means the prompt
         * was cancelled.
         */
        @Override public void getTextInput(TextInputListener listener, String title, String text, String hint) {
            if (textAnswer == null) listener.canceled();
            else listener.input(textAnswer);
        }
    }

    Game game;
    TestCommunicator com = new TestCommunicator();
    ScriptedInput input = new ScriptedInput();
    /**
     * postRunnable fills this list and frame empties it.
     */
    List<Runnable> runnables = new ArrayList<>();
    /**
     * There is one Preferences object per name, backed by a file of that name in prefsDir, and the
     * same object is handed out on every call.
     */
    Map<String, Preferences> prefs = new HashMap<>();
    File prefsDir;
    boolean exited;

    GameHarness() throws Exception {
        // A fresh temporary folder means the game starts with no saved data.
        this(java.nio.file.Files.createTempDirectory("moy2prefs").toFile());
    }

    /** A harness on the preferences folder of an earlier run: the next start of the game. */
    GameHarness(File prefsDir) {
        this.prefsDir = prefsDir;
        if (home == null) {
            try { home = java.nio.file.Files.createTempDirectory("moy2home").toFile(); } catch (Exception e) { throw new RuntimeException(e); }
            System.setProperty("user.home", home.getPath());
            GdxNativesLoader.load();
        }
        Gdx.files = new HeadlessFiles();
        Gdx.audio = new MockAudio();
        Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration());
        Gdx.input = input;
        // gl and gl20 are the same mock.
        Gdx.gl = Gdx.gl20 = mockGL();
        // stubOnly keeps Mockito from recording calls, which would otherwise pile up over
        // thousands of rendered frames.
        Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
        // The width and height equal the game's 480x800 world, so one touch pixel is one world
        // unit.
        when(graphics.getWidth()).thenReturn(480);
        when(graphics.getHeight()).thenReturn(800);
        when(graphics.getBackBufferWidth()).thenReturn(480);
        when(graphics.getBackBufferHeight()).thenReturn(800);
        when(graphics.getDeltaTime()).thenReturn(DELTA);
        when(graphics.getGL20()).thenReturn(Gdx.gl20);
        Gdx.graphics = graphics;
        Application app = mock(Application.class, withSettings().stubOnly());
        when(app.getType()).thenReturn(Application.ApplicationType.Desktop);
        // computeIfAbsent returns the cached object, so a value put before start reaches the game
        // even if it was never flushed.
        when(app.getPreferences(anyString())).thenAnswer(i -> prefs.computeIfAbsent(i.getArgument(0),
                name -> new HeadlessPreferences(new HeadlessFileHandle(new File(prefsDir, name), FileType.Absolute))));
        // Posted runnables only queue here; frame runs them at the start of the next frame.
        doAnswer(i -> runnables.add(i.getArgument(0))).when(app).postRunnable(any());
        // exit only records the request, and nothing stops.
        doAnswer(i -> exited = true).when(app).exit();
        when(app.getFiles()).thenReturn(Gdx.files);
        Gdx.app = app;
    }

    static GL20 mockGL() {
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into the result buffer for every shader query, so the compile status reads as
        // success.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        // For programs only GL_LINK_STATUS reads 1, and every other query reads 0.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        return gl;
    }

    /** Creates the game and renders until loading is done and the room runs. */
    GameHarness start() {
        game = new Game(com);
        game.create();
        // Loading gets up to 10000 frames before the start fails.
        for (int i = 0; i < 10000 && game.state != Game.STATE_RUNNING; i++) frame();
        if (game.state != Game.STATE_RUNNING) throw new AssertionError("loading did not finish");
        // The extra frame lets the running room render once before the test acts.
        frame();
        return this;
    }

    /** Starts with a saved name, so the pet has hatched. */
    GameHarness startNamed() {
        // The name is set through the cached preferences object, so Game reads it during create.
        Gdx.app.getPreferences("moy2").putString("name", "Moy");
        return start();
    }

    /** One frame: the posted runnables run first, as the backends do. */
    void frame() {
        // The list is copied, then cleared, so runnables posted while these run wait for the next
        // frame.
        List<Runnable> run = new ArrayList<>(runnables);
        runnables.clear();
        for (Runnable r : run) r.run();
        game.render();
        // justTouched is cleared after render, so a press counts as just touched for exactly one
        // frame.
        input.justTouched = false;
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    void seconds(float s) {
        // Time is rounded to whole frames: 1.1 s is 33 frames and 1.2 s is 36.
        frames(Math.round(s / DELTA));
    }

    /** Puts the finger down at (x, y) in the game's units, y from the bottom, for one frame. */
    void press(float x, float y) {
        move(x, y);
        input.touched = true;
        input.justTouched = true;
        frame();
    }

    void move(float x, float y) {
        input.x = Math.round(x);
        // y is flipped, so a point 100 units from the bottom becomes pixel row 700.
        input.y = Math.round(800 - y);
    }

    void release() {
        input.touched = false;
        frame();
    }

    void tap(float x, float y) {
        press(x, y);
        release();
    }

    /** Holds a key (Input.Keys) for one frame. */
    void key(int key) {
        input.keys.add(key);
        frame();
        input.keys.remove(key);
    }

    /** Reads a private field of the game's code, for what the screen does not tell. */
    static Object get(Object o, String name) throws Exception {
        // Looks only in the object's own runtime class, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Sets a private field of the game's code, to make a case happen at once. */
    static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    RenderGame room() {
        return game.rendergame;
    }

    /**
     * The start every game shares: game n opened by its tile in the games menu (paged to row n / 4,
     * tile n % 4), its instructions still up after 2 s.
     */
    <G extends MiniGame> G openInstructions(G g, int n) {
        // (330, 70) opens the games menu, and each tap at (455, 200) pages down a row.
        tap(330, 70);
        for (int row = 0; row < n / 4; row++) tap(455, 200);
        // Tile x is 99 plus 94 per column, so game 7 is on the second row at x 381.
        tap(n % 4 * 94 + 99, 204);
        assertTrue(room().miniGame && g.active);
        seconds(2);
        assertEquals(MiniGame.STATE_INSTRUCTIONS, g.state);
        return g;
    }

    /** Opens game n as openInstructions does, and taps the instructions away to play. */
    <G extends MiniGame> G openGame(G g, int n) {
        openInstructions(g, n);
        // The tap at the centre dismisses the instructions.
        tap(240, 400);
        assertEquals(MiniGame.STATE_PLAYING, g.state);
        return g;
    }

    /**
     * The end every game shares, from its game over: the score paid in coins and fun and saved as
     * the new best "record" + n, the panel kept for 1 s, then the room; opened again, Back leaves.
     */
    void assertPaidAndLeaves(MiniGame g, int n, int score, int coins, float fun) {
        RenderGame r = room();
        assertEquals(MiniGame.STATE_OVER, g.state);
        assertEquals(score, g.score);
        assertEquals(coins + score, r.coins);
        // For example, fun 0.5 and score 2 expect 0.6; the cap at 1 matters when fun is near full.
        assertEquals(Math.min(1, fun + score * 0.05f), r.bars.fun, 1e-4f);
        assertEquals(score, r.prefs.getInteger("record" + n));
        // A tap at once keeps the panel up; after 1 s a tap returns to the room.
        tap(240, 400);
        assertTrue(r.miniGame && g.active);
        seconds(1);
        tap(240, 400);
        assertFalse(r.miniGame || g.active);
        // The game is reopened without the menu, and one frame lets it become active before BACK
        // is pressed.
        r.loadGame(n);
        frame();
        assertTrue(r.miniGame && g.active);
        key(Input.Keys.BACK);
        assertFalse(r.miniGame || g.active);
    }
}
