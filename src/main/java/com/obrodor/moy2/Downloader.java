/*
 * Sends three GET requests when it is constructed, each built from the moy2.promo base with a
 * suffix. Every successful body is handled on the render thread, where an image body becomes a
 * texture and region and the other bodies become trimmed strings. The game is then told which part
 * arrived. Because the requests are asynchronous, the parts can arrive in any order, so the game
 * must not assume the image comes last. dispose frees the texture.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;

/**
 * Fetches the promotion from the server whose base address is the setting moy2.promo: the
 * promoted package name, its text and its 320x512 image. Each part is handed to the game on the
 * render thread with customAdLoaded (0 = image, 1 = package, 2 = text). Without the setting
 * nothing is fetched, and a failed request reports nothing.
 */
public class Downloader {
	String packageName, promoText;
	TextureRegion customAdR;
	private Texture customAdT;
	private Game game;

	Downloader(Game game) {
		this.game = game;
		// Without the moy2.promo property no request is made, and all three fields stay null.
		String base = System.getProperty("moy2.promo");
		if (base == null) return;
		fetch(base + "package", 1);
		fetch(base + "text", 2);
		fetch(base + "image", 0);
	}

	private void fetch(String url, final int type) {
		Net.HttpRequest request = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET).url(url).build();
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse response) {
				// Any status other than 200 is ignored.
				if (response.getStatus().getStatusCode() != HttpStatus.SC_OK) return;
				// The body is read on the network thread. The texture is built inside postRunnable
				// because GL objects must be created on the render thread.
				final byte[] result = response.getResult();
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (type == 0) {
							Pixmap pixmap = new Pixmap(result, 0, result.length);
							customAdT = new Texture(pixmap);
							pixmap.dispose();
							// The region is always the 320x512 area at the top-left of the image,
							// whatever the image's size.
							customAdR = new TextureRegion(customAdT, 0, 0, 320, 512);
						} else if (type == 1) {
							// The bytes are decoded with the platform's default charset and
							// trimmed.
							packageName = new String(result).trim();
						} else {
							promoText = new String(result).trim();
						}
						game.customAdLoaded(type);
					}
				});
			}

			public void failed(Throwable t) {
			}

			public void cancelled() {
			}
		});
	}

	public void dispose() {
		if (customAdT != null) customAdT.dispose();
		// Clearing the field makes a second call do nothing.
		customAdT = null;
	}
}
