// Stand-in for the AdMob SDK (com.google.ads), an ad service that is not rebuilt here.
package com.google.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
