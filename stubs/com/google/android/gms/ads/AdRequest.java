package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (not the real library): the lesson and the test build one
 * and show no ad, so it carries nothing.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
