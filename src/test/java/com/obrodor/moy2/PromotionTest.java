/*
 * Points the promotion downloader at a local HttpServer through the moy2.promo system property.
 * The server serves chosen files from stubs/promo and answers 404 to every other path, counting
 * those requests. The tests check that a tapped image ad pays 1000 coins, opens the store page and
 * saves the package as a flag in prefs. They also check that a promotion with text only is asked
 * through the confirm dialog, and that nothing is requested when the property is absent. stop()
 * clears the property and the server after each test, so other tests start without it.
 */
package com.obrodor.moy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

/** The promotion, fetched from the stand-in server's files in stubs/promo served on this machine. */
public class PromotionTest {
    HttpServer server;
    AtomicInteger requests = new AtomicInteger();

    void serve(String... names) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the property is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String name : names) {
            Path file = Paths.get("stubs/promo", name);
            // The file is read on each request. Its length goes into the headers before the body
            // is written.
            server.createContext("/" + name, exchange -> {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        // The "/" context only gets requests that no file's context matched, so requests counts
        // just those.
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // The trailing slash lets the game append a file name directly.
        System.setProperty("moy2.promo", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        System.clearProperty("moy2.promo");
        if (server != null) server.stop(0);
    }

    /** Renders until the downloader has reported what the server has, then for the 3 s prompt timer. */
    GameHarness startAndWait(GameHarness h, boolean image) throws Exception {
        h.startNamed();
        // Polls at most 500 times, about 5 s, sleeping 10 ms and rendering a frame each time. It
        // stops once promoText has arrived and, when an image is expected, customAdR too.
        for (int i = 0; i < 500 && (h.game.downloader.promoText == null || image && h.game.downloader.customAdR == null); i++) {
            Thread.sleep(10);
            h.frame();
        }
        h.seconds(3);
        return h;
    }

    @Test
    public void imageAdShowsAfterThePromptTimerAndATapOnItPays() throws Exception {
        serve("package", "text", "image");
        GameHarness h = startAndWait(new GameHarness(), true);
        String packageName = Files.readString(Paths.get("stubs/promo/package")).trim();
        assertEquals(packageName, h.game.downloader.packageName);
        int coins = h.room().coins;
        h.tap(240, 300);
        assertEquals(coins + 1000, h.room().coins);
        // The package name is kept in prefs as a true boolean, which marks the promotion as done.
        assertTrue(h.room().prefs.getBoolean(packageName));
        assertEquals("market://details?id=" + packageName, h.com.urls.get(0));

        // Flagged, it does not come back on the next start.
        h.game.pause();
        GameHarness next = startAndWait(new GameHarness(h.prefsDir), true);
        next.tap(240, 300);
        assertEquals(coins + 1000, next.room().coins);
    }

    @Test
    public void withoutAnImageTheTextIsAsked() throws Exception {
        serve("package", "text");
        GameHarness h = startAndWait(new GameHarness(), false);
        assertEquals(Files.readString(Paths.get("stubs/promo/text")).trim(), h.com.confirmText);
        int coins = h.room().coins;
        h.com.confirm.yes();
        assertEquals(coins + 1000, h.room().coins);
        assertTrue(h.room().prefs.getBoolean(h.game.downloader.packageName));
    }

    @Test
    public void withoutTheSettingNothingIsFetched() throws Exception {
        serve();
        // The property is cleared after serve set it, so the server runs but the game has no
        // address; any request that still arrived would raise the count.
        System.clearProperty("moy2.promo");
        GameHarness h = new GameHarness().startNamed();
        h.seconds(4);
        assertEquals(0, requests.get());
        assertNull(h.game.downloader.packageName);
        assertNull(h.com.confirmText);
    }
}
