/*
 * Loads every asset the game can ask for through AssetLoader, then uses reflection to check that
 * each asset field of the loader holds a value. The loader comes from a game started on the
 * headless harness, so loading runs as it does in play.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.SkeletonData;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

public class AssetsTest {

    @Test
    public void everyRegionSoundMusicAndSkeletonIsFound() throws Exception {
        AssetLoader assets = new GameHarness().start().game.assetLoader;
        // Every screen's texture as its screen loads it, every floor, wall and instructions page.
        for (Method m : AssetLoader.class.getMethods()) {
            // Methods are chosen by signature, so any public load method taking one boolean is
            // called with true without being listed here.
            if (m.getName().startsWith("load") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == boolean.class) m.invoke(assets, true);
        }
        for (int i = 0; i < RenderGame.FLOOR_INDEXES.length; i++) assets.loadFloor(i);
        for (int i = 0; i < RenderGame.WALL_INDEXES.length; i++) assets.loadWall(i);
        for (int i = 0; i < RenderGame.GAMES_MADE; i++) assets.loadInstructions(i);
        for (int i = 0; i < 6; i++) assets.loadMusic(i);

        int found = 0;
        for (Field f : AssetLoader.class.getDeclaredFields()) {
            // An array field counts by its component type, so only one-dimensional arrays of these
            // asset types are checked.
            Class<?> type = f.getType().isArray() ? f.getType().getComponentType() : f.getType();
            if (type != TextureRegion.class && type != Sound.class && type != Music.class && type != SkeletonData.class) continue;
            f.setAccessible(true);
            Object value = f.get(assets);
            assertNotNull(f.getName(), value);
            for (int i = 0; f.getType().isArray() && i < Array.getLength(value); i++) assertNotNull(f.getName() + i, Array.get(value, i));
            found++;
        }
        // This counts fields, not array elements, so more than 220 asset fields must exist.
        assertTrue(found > 220);
    }
}
