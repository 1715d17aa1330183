/*
 * The listener keeps the one ImageView passed to its constructor, and the animation framework
 * calls it back: the start callback makes the view visible, the end callback dims it to 0.3, and a
 * repeat changes nothing.
 */
package ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shows a hidden view when its fade-in starts and leaves it at the fade's end alpha of 0.3.
 */
public class ViewAnimationListener implements Animation.AnimationListener
{
	private ImageView view;

	public ViewAnimationListener(ImageView view)
	{
		this.view = view;
	}

	public void onAnimationStart(Animation animation)
	{
		view.setVisibility(View.VISIBLE);
	}

	public void onAnimationEnd(Animation animation)
	{
		view.setAlpha(.3f);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
