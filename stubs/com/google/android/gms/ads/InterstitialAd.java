// Stand-in for the ad SDK's interstitial (served only by Google's own repository): the ad arrives
// later on the main thread; showing it uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId()
	{
		return adUnitId;
	}

	public void loadAd(AdRequest adRequest)
	{
		new Handler(Looper.getMainLooper()).post(() -> loaded = true);
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	/**
	 * Only clears the flag; the SDK also opens the ad full-screen.
	 */
	public void show()
	{
		loaded = false;
	}
}
