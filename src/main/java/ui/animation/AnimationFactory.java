/*
 * Builds ready-to-start Android view animations: horizontal slides of one full parent width, and
 * alpha fades, each with an accelerating interpolator. Every call returns a new Animation object,
 * so separate views can run them at the same time without sharing state.
 */
package ui.animation;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimationFactory
{
	/**
	 * Length in milliseconds shared by the slides and the 0.6–1.0 fades; fadeInView sets its own
	 * 6000 instead.
	 */
	private static int duration = 300;

	public static Animation slideInFromRight()
	{
		// A from-X of 1.0 relative to the parent starts the view one full parent width to the
		// right, and it ends at its laid-out position; Y stays at 0.
		Animation slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  1.0f,  Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  0.0f);
		slideInFromRight.setDuration(duration);
		slideInFromRight.setInterpolator(new AccelerateInterpolator());
		return slideInFromRight;
	}

	public static Animation fadeInView(Context context, final ImageView view)
	{
		// Runs from invisible to only 30% opacity, never full, over six seconds.
		Animation fadeIn = new AlphaAnimation(0f, .3f);
		fadeIn.setDuration(6000);
		fadeIn.setInterpolator(new AccelerateInterpolator());

		fadeIn.setAnimationListener(new ViewAnimationListener(view));

		return fadeIn;
	}
		
	public  static Animation slideOutToLeft()
	{
		// Goes from 0 to -1.0, so the view ends one parent width past the left edge.
		Animation slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT, -1.0f,  Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  0.0f);
		slideOutToLeft.setDuration(duration);
		slideOutToLeft.setInterpolator(new AccelerateInterpolator());
		return slideOutToLeft;
	}

	public static Animation slideInFromLeft()
	{
		Animation slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  0.0f);
		slideInFromLeft.setDuration(duration);
		slideInFromLeft.setInterpolator(new AccelerateInterpolator());
		return slideInFromLeft;
	}

	public static Animation slideOutToRight()
	{
		Animation slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  1.0f,  Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  0.0f);
		slideOutToRight.setDuration(duration);
		slideOutToRight.setInterpolator(new AccelerateInterpolator());
		return slideOutToRight;
	}

	public static Animation fadeIn()
	{
		// Starts at 0.6 alpha, so the view brightens from dim rather than from invisible; fadeOut
		// runs the same range in reverse.
		Animation fadeIn = new AlphaAnimation(0.6f,  1.0f);
		fadeIn.setDuration(duration);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		return fadeIn;
	}

	public static Animation fadeOut()
	{
		Animation fadeOut = new AlphaAnimation(1.0f, 0.6f);
		fadeOut.setDuration(duration);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		return fadeOut;
	}
}
