// Stand-in for the phone's ad network (rewarded video and interstitial ads), which the desktop
// does not have. The rewarded video is always ready and counts as fully watched once shown.
package stubs;

public class AdNetwork {
	private boolean completedView;

	public boolean isVideoAdReady() {
		return true;
	}

	public void showVideoAd() {
		System.out.println("Ad network stand-in: rewarded video shown");
		completedView = true;
	}

	public boolean completedAdView() {
		return completedView;
	}

	public void wasRewardedForAdView() {
		completedView = false;
	}

	public void showInterstitial() {
		System.out.println("Ad network stand-in: interstitial shown");
	}
}
