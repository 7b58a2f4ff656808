// Stand-in for the banner view of the Google AdMob SDK, which is not rebuilt here: an empty
// LinearLayout that takes the place of the banner and loads no ad.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	/**
	 * Size and unit id are ignored here, unlike the SDK.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
