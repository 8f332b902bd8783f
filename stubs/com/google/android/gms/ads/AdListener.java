package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener: Google's ad service is not rebuilt here. Every callback
 * does nothing until a subclass overrides it.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
