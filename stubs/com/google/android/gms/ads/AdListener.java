// Stand-in for the ad SDK's listener (served only by Google's own repository).
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdOpened()
	{
	}

	public void onAdClosed()
	{
	}

	public void onAdLeftApplication()
	{
	}
}
