// Stand-in for the AdMob SDK (com.google.ads), an ad service that is not rebuilt here.
package com.google.ads;

import android.location.Location;

import java.util.Set;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}

	Set testDevices;
	Location location;

	public void setTestDevices(Set testDevices) {
		this.testDevices = testDevices;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
