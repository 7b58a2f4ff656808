// Stand-in for the ad request of the Google AdMob SDK, which is not rebuilt here.
package com.google.ads;

public class AdRequest {
}
