/*
 * Acts on requests against the shared activity; every instance method that takes a JSONObject
 * ignores it. Photo methods read the PNG the game leaves in the app's files folder and either
 * re-encode it as a timestamped JPEG in an external-storage folder or set it as wallpaper,
 * reporting results by toast. The banner is built once, hidden or shown on the UI thread, and the
 * first loaded ad sends its height back through sendInAppMsgToCpp. The constructor decides whether
 * external storage is usable and makes the save folder, which savePhoto relies on.
 */
package com.cynovel.PrincessDressupPoolParty;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever 
{
	AppActivity context;
	AdView adMobAdView;
	LinearLayout adLayout;
	/**
	 * Banner height in pixels, read in onAdLoaded; stays 0 until an ad loads.
	 */
	int height = 0;
	
	/**
	 * Set on the first onAdLoaded so the height is sent only once, even when the banner refreshes.
	 */
	boolean loaded = false;
	/**
	 * Set before the banner is built so loadAdMob creates it at most once; hide and show test it
	 * so they skip a banner never built.
	 */
	boolean adCalled = false;
	
	public NDKReciever(AppActivity mainActivityRef)
	{
		context = mainActivityRef;
		
		//Set Path for save image
		isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// Without mounted storage no folder is made and savePhoto only reports the card as
		// missing.
		if (isSdCardAvailable) 
		{
			//set folder path
			FilePathTemp = Environment.getExternalStorageDirectory() + "/" + AppsConsts.PROJECT_NAME;
			Log.d("Paths", "Folder Path: " + FilePathTemp);
			File folderTemp = new File(FilePathTemp);
			folderTemp.mkdirs();
		}
	}
	
	public void loadAdMobBanner(JSONObject objParams)
	{
		loadAdMob();
	}
	
	public void loadAdMobInterstitial(JSONObject objParams)
	{		
		context.displayInterstitial();
	}
	
	public void requestAdMobInterstitial(JSONObject objParams)
	{
		context.interAdLoader();
	}
	
	/************************* Save Photo to SD Card Start *************************/
	private String FilePathTemp;
	private boolean isSdCardAvailable;
	private String toastString;
	
	/**
	 * Decodes the PNG, writes it at JPEG quality 90 into FilePathTemp, and names it from the
	 * current time with the quoted parts kept literally, giving game_ then the date and time
	 * digits then .jpg.
	 */
	public void savePhoto(JSONObject prms)
	{
	 if (isSdCardAvailable) 
	 { 
		 //open source file
		 String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
		 Log.d("Paths", "File Path = " + FILE_PATH);
		 Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
		 
		 //set file name
		 String fname = new SimpleDateFormat("'game_'yyyyMMdd_HHmmss'.jpg'").format(new Date());
		 File file = new File(FilePathTemp, fname);
		 // Two saves in the same second share a name, so the older file is replaced.
		 if (file.exists ()) file.delete ();
		 try (FileOutputStream out = new FileOutputStream(file)) {
				// If the decode returned null, this throws and the catch says so.
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
	            toastString = "Image has been saved successfully in your device SD card.";
	            showToast();
			 
		        } catch (Exception e) {
		            e.printStackTrace();
		            // Drops any partly written file so a failed save leaves nothing behind.
		            file.delete();
		            toastString = "Image could not be saved.";
		            showToast();
		        } 
		}
	 else
	 {
		 toastString = "SD Card not found.";
		 showToast();
	 }
	}
	/************************* Save Photo to SD Card End *************************/
	
	/************************* Set Wallapaper Start *************************/
	public void setWallpaper(JSONObject prms)
	  {
	    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
	    try 
	    {
	    	//open source file
	    	String FILE_PATH2 = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
			Log.d("Paths", "File Path2: " + FILE_PATH2);
			Bitmap imageBitmap2 = BitmapFactory.decodeFile(FILE_PATH2);
			// Uses the same source image as savePhoto; no toast reports the result here, and an
			// IOException is only logged.
			wallpaperManager.setBitmap(imageBitmap2);
	    } 
	    catch (IOException e) 
	    {
	     e.printStackTrace();
	    }
	  }
	
	  /**
	   * Shows whatever toastString holds, so callers set it first; any error from the toast is
	   * swallowed.
	   */
	  private void showToast()
	  {
	    try
	    {
	      Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
	    } catch (Exception e) {
	    }
	  }
	  /************************* Set Wallapaper End *************************/
	  
	  /************************** AdMob Methods Start **************************/
	private void loadAdMob()
	{
		try
		{
			// While offline nothing is built and adCalled stays false, so a later call can still
			// build the banner.
			if(context.isConnectingToInternet(context))
			{	
				if(!adCalled)
				{
					adCalled = true;
										
					Log.d("AdMob","Inside Admob");
					context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
					// Full display width, pinned to the top of the window.
					LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(context.getWindowManager().getDefaultDisplay().getWidth(), -90);
					adParams.gravity = Gravity.TOP;
					adMobAdView = new AdView(context);
					adMobAdView.setAdSize(AdSize.SMART_BANNER);
					adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID); 					
					// Requests from the emulator and the listed devices receive test ads.
					AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("42251F46955AD2F6BF6A5E52062DAD06").addTestDevice("704AA18831F32CEA4A8AA82EAB9A8AF3").build();
	
					adMobAdView.setAdListener(new AdListener()
					{
						@Override
						public void onAdLoaded()
						{
							// Toggling to GONE and back requests a fresh layout and leaves the
							// visibility as it was.
							int visibility = adMobAdView.getVisibility();
							adMobAdView.setVisibility(View.GONE);
							adMobAdView.setVisibility(visibility);
							adMobAdView.setBackgroundColor(Color.BLACK);
							height = adMobAdView.getHeight();
							Log.d("Ad load Status","Value: "+Integer.toString(height));
							if(!loaded)
							{
								loaded=true;
								Log.d("Ad load Status","loaded and returning");
								// The native side gets the height as a string under BUNDLE_ID, so
								// a 100-pixel banner sends {"bundleid":"100"}.
								sendInAppMsgToCpp("returnFromBanner", Integer.toString(height));
							}
						}
	
						@Override
						public void onAdOpened()
						{
							// Opening or closing an ad reuses the focus logic so the GL view takes
							// input again.
							onAdLeftApplication();
						}
	
						@Override
						public void onAdClosed()
						{
							onAdLeftApplication();
						}
	
						@Override
						public void onAdLeftApplication()
						{
							// Hands focus back to the game's GL surface whenever another view
							// holds it.
							if(context.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
								Cocos2dxGLSurfaceView.getInstance().requestFocus();
						}
					});
	
					adMobAdView.loadAd(adRequest);
					// Transparent until the first ad arrives; onAdLoaded then turns it black.
					adMobAdView.setBackgroundColor(Color.TRANSPARENT);
					// Layered over the existing content rather than replacing it.
					context.addContentView(adMobAdView, adParams);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d("Ad load Status","Failed");
		}
	}
	
	public void hideAd(JSONObject prms)
	{
		Log.d("Ad load Status","Hidden");
		hideAdLocal();
	}
	
	public void showAd(JSONObject prms)
	{
		Log.d("Ad load Status","Visible");
		showAdLocal();
	}
	
	private void hideAdLocal()
	{
		// View changes must run on the UI thread, so the work is posted there.
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(adCalled)
				{
				if(adMobAdView.isEnabled())
				{
					adMobAdView.setEnabled(false);
				}
				if(adMobAdView.getVisibility()!=View.INVISIBLE)
				{
					// INVISIBLE rather than GONE keeps the banner's space in the layout.
					adMobAdView.setVisibility(View.INVISIBLE);
				}
				}
			}
		});
	}
	private void showAdLocal()
	{
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(adCalled)
				{
				if(!adMobAdView.isEnabled())
				{
					adMobAdView.setEnabled(true);
				}
				if(adMobAdView.getVisibility()==View.INVISIBLE)
				{
					// Only an INVISIBLE banner is restored; a GONE one is left as it is.
					adMobAdView.setVisibility(View.VISIBLE);
				}
				}
			}
			
		});
	}
	/************************** AdMob Methods End **************************/
	
	/************************** Call back To Cpp Start **********************************/
	//Send message to native code
	public static void sendInAppMsgToCpp(String methodName,String paramsToCpp)
	{
		JSONObject params = new JSONObject();
		try {
			// The key is new, so accumulate stores the string as a plain value; a JSONException is
			// only logged and the message is still sent.
			params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters(methodName, params);
	}
	/************************** Call back To Cpp End **********************************/
}
