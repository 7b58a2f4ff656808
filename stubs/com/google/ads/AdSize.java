// Stand-in for the ad sizes of the Google AdMob SDK, which is not rebuilt here.
package com.google.ads;

public class AdSize {

	/**
	 * Holds no dimensions, unlike the SDK's banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
