/*
 * Starts the whole game through the harness to check first and later launches: the egg, hatching
 * and naming, the back-key exit prompt, the language chosen from the default locale, and saving
 * plus a notification on pause. Later launches reuse an earlier harness's preferences folder, so
 * they read only what was written to disk.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;

import java.util.Locale;

import org.junit.Test;

public class GameStartTest {

    @Test
    public void firstStartShowsTheEggAndHatchingAsksTheNameCutToTenCharacters() throws Exception {
        GameHarness h = new GameHarness().start();
        assertTrue(h.room().moy.egg);
        assertEquals(150, h.room().coins);

        // The answer is longer than ten characters, so the saved name shows the cut to
        // "Bartholome".
        h.input.textAnswer = "Bartholomew the Great";
        // The tap hatches the egg, and the scripted input answers the name prompt at once.
        h.tap(240, 400);
        assertFalse(h.room().moy.egg);
        h.seconds(3);
        assertEquals("Bartholome", h.room().name);
        assertEquals("Bartholome", h.room().prefs.getString("name"));

        // The next start finds the name and the pet hatched.
        h.room().saveData();
        // The data is written to the folder explicitly before the second harness reads it.
        h.room().prefs.flush();
        GameHarness next = new GameHarness(h.prefsDir).start();
        assertFalse(next.room().moy.egg);
        assertEquals("Bartholome", next.room().name);

        // Cancelling the prompt at the hatch names the pet "Cuddles", and the hatch is kept.
        GameHarness cancelled = new GameHarness().start();
        // textAnswer stays null, so the prompt is cancelled.
        cancelled.tap(240, 400);
        cancelled.seconds(3);
        assertEquals("Cuddles", cancelled.room().name);
        // There is no explicit save here, yet the next start finds the pet hatched.
        assertFalse(new GameHarness(cancelled.prefsDir).start().room().moy.egg);
    }

    @Test
    public void backAsksWhetherToExit() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        h.key(Input.Keys.BACK);
        assertEquals(h.room().lang.exit, h.com.confirmText);
        h.com.confirm.no();
        assertFalse(h.exited);
        h.com.confirm.yes();
        assertTrue(h.exited);
    }

    @Test
    public void languageComesFromTheLocale() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("pt"));
            // A Portuguese locale picks the text beginning "Gostaria", while a German locale gets
            // the text beginning "Would".
            assertTrue(new GameHarness().startNamed().room().lang.exit.startsWith("Gostaria"));
            Locale.setDefault(Locale.GERMAN);
            assertTrue(new GameHarness().startNamed().room().lang.exit.startsWith("Would"));
        } finally {
            // The locale is restored so later tests in the same JVM keep the original one.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void pauseSavesAndSchedulesANotification() throws Exception {
        GameHarness h = new GameHarness().startNamed();
        h.room().coins = 321;
        h.game.pause();
        assertEquals(1, h.com.notifications.size());
        // A new harness on the same folder reads 321, so pause wrote the save to disk.
        assertEquals(321, new GameHarness(h.prefsDir).startNamed().room().coins);

        h.room().notificationsOn = false;
        h.game.pause();
        // With notifications off, pause adds none.
        assertEquals(1, h.com.notifications.size());
    }
}
