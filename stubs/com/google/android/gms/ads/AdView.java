// Stand-in for the ad SDK's banner (served only by Google's own repository): it shows nothing;
// each ad arrives later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View
{
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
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

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public AdListener getAdListener()
	{
		return adListener;
	}

	public void loadAd(AdRequest adRequest)
	{
		// Always reports a load on the next main-loop pass; the SDK may report failure.
		new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
	}
}
