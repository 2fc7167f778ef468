/*
 * Builds the short animations the screens use: four horizontal slides and a zoom that grows a view
 * from its centre. Every animation lasts DURATION milliseconds. The slides all go through slide(),
 * which also gives them an accelerating interpolator, so each one starts slowly and ends fast.
 */
package com.lanbenex.Tanks;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The board's slides across its parent, and the picture preview's zoom.
 */
public class AnimationUtility {

	private static final long DURATION = 300;

	public static Animation inFromRightAnimation() {
		return slide(1.0F, 0.0F);
	}

	public static Animation outToLeftAnimation() {
		return slide(0.0F, -1.0F);
	}

	public static Animation inFromLeftAnimation() {
		return slide(-1.0F, 0.0F);
	}

	public static Animation outToRightAnimation() {
		return slide(0.0F, 1.0F);
	}

	public static Animation fullImageAnimation() {
		Animation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(DURATION);
		return animation;
	}

	/**
	 * fromX and toX are measured in parent widths. -1 is one width to the left, 0 is the view's
	 * own place and 1 is one width to the right. Y stays at 0 throughout.
	 */
	private static Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F);
		animation.setDuration(DURATION);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
}
