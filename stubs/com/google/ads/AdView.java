// Stand-in for the ad service SDK: an empty banner view (no ad, so it takes no room); a load brings no ad.
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
	/**
	 * Size and unit ID are ignored here, while the real SDK uses them.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
