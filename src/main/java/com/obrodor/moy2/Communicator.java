/*
 * Lists what the game asks of its host: language, package name, yes/no dialogs, opening links,
 * video and interstitial ads, screenshot compression and timed notifications.
 */
package com.obrodor.moy2;

/**
 * The platform side of the game: what the phone (or the desktop) does for it.
 */
public interface Communicator {
	String getLanguage();

	String getPackage();

	void confirm(ConfirmInterface confirmInterface, String text);

	void openURL(String url);

	boolean isVideoAdReady();

	boolean completedAdView();

	void wasRewardedForAdView();

	void showVideoAd();

	void showInterstitial();

	void compress();

	void setNotification(String title, String text, int minutes, int type);
}
