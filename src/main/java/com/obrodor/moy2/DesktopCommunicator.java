/*
 * Implements Communicator for the desktop. Ad and notification calls are passed straight to
 * AdNetwork and NotificationService. Confirm questions and links use Swing and the libGDX backend.
 * compress turns the saved PNG screenshot into a JPEG beside it.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import stubs.AdNetwork;
import stubs.NotificationService;

/**
 * The desktop's platform side. Ads and notifications go to the stand-ins in stubs/.
 */
public class DesktopCommunicator implements Communicator {
	AdNetwork ads = new AdNetwork();
	NotificationService notifications = new NotificationService();

	public String getLanguage() {
		// Returns the language code of the JVM's default locale, for example "en".
		return Locale.getDefault().getLanguage();
	}

	public String getPackage() {
		return "com.obrodor.moy2";
	}

	// The dialog runs on the Swing thread; the answer is handed back to the render thread.
	public void confirm(final ConfirmInterface confirmInterface, final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Closing the dialog returns CLOSED_OPTION, which counts as no.
				final boolean yes = JOptionPane.showConfirmDialog(null, text, "Moy 2", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
				// The answer is posted back so the callback runs on the render thread, where the
				// game state is used.
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (yes) confirmInterface.yes();
						else confirmInterface.no();
					}
				});
			}
		});
	}

	public void openURL(String url) {
		// openURI returns false when it cannot open the link, and then the link is only printed.
		if (!Gdx.net.openURI(url)) System.out.println("Open: " + url);
	}

	public boolean isVideoAdReady() {
		return ads.isVideoAdReady();
	}

	public boolean completedAdView() {
		return ads.completedAdView();
	}

	public void wasRewardedForAdView() {
		ads.wasRewardedForAdView();
	}

	public void showVideoAd() {
		ads.showVideoAd();
	}

	public void showInterstitial() {
		ads.showInterstitial();
	}

	// Writes a JPEG copy of the screenshot beside it.
	public void compress() {
		// On the desktop, external paths are relative to the user's home directory.
		FileHandle png = Gdx.files.external("moy2_pet/moy2_hd.png");
		try {
			BufferedImage image = ImageIO.read(png.file());
			// JPEG has no alpha channel, so the PNG is first drawn onto an opaque RGB image; any
			// transparent pixels end up black.
			BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.getGraphics().drawImage(image, 0, 0, null);
			ImageIO.write(rgb, "jpg", png.sibling("moy2.jpg").file());
		} catch (IOException e) {
			// A read or write failure is only logged, and no JPEG is written.
			System.out.println("Could not compress " + png.path() + ": " + e.getMessage());
		}
	}

	public void setNotification(String title, String text, int minutes, int type) {
		notifications.setNotification(title, text, minutes, type);
	}
}
