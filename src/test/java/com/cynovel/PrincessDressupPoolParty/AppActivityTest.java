/*
 * Robolectric tests that drive AppActivity through the JSON bridge as native code would. Each test
 * launches a fresh activity with a chosen external-storage state, sends method names, then drains
 * the main looper so the posted call runs. Outgoing messages are read from
 * ShadowAndroidNDKHelper.sent. The ad classes used here deliver their loads on the main looper, so
 * each assert follows an idle.
 */
package com.cynovel.PrincessDressupPoolParty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	/**
	 * start expects this folder to exist after a launch with storage mounted.
	 */
	final File folder = new File(Environment.getExternalStorageDirectory(), AppsConsts.PROJECT_NAME);
	/**
	 * This path is in the app's private files directory, and clean deletes it after each test.
	 */
	static final File PNG = new File("/data/data/com.cynovel.PrincessDressupPoolParty/files/GalleryImageName.png");

	AppActivity activity;

	void launch(String storageState)
	{
		// The list is static, so messages from earlier tests stay in it unless cleared here.
		ShadowAndroidNDKHelper.sent.clear();
		// The state must be set before buildActivity, because the launch itself decides whether
		// the folder gets created.
		ShadowEnvironment.setExternalStorageState(storageState);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	// Plays the native side: hands a message to the bridge, then lets the UI thread run.
	static void send(String name)
	{
		// The name goes in verbatim, so it must not contain quotes. The parameters are always an
		// empty object.
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + name + "\",\"calling_method_params\":{}}");
		// The bridge only posts the call, and the call runs here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	AdView banner()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		// The banner is expected as the last child of the content view. Anything else there gives
		// null.
		return last instanceof AdView ? (AdView) last : null;
	}

	void writePng() throws Exception
	{
		PNG.getParentFile().mkdirs();
		// The 4x4 red image is what the JPEG width and wallpaper pixel checks look for.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(PNG);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@After
	public void clean()
	{
		PNG.delete();
	}

	@Test
	public void start()
	{
		launch(Environment.MEDIA_MOUNTED);
		assertSame(activity, AppsConsts.contxt);
		// Child 0 of the content is the engine view that Cocos2dxActivity set.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(folder.isDirectory());
	}

	@Test
	public void messageRunsReceiverMethodOnUiThreadAndUnknownNothing()
	{
		launch(Environment.MEDIA_REMOVED);
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"requestAdMobInterstitial\"}");
		// Nothing runs until the looper idles, which shows the call is deferred to the main
		// thread.
		assertNull(activity.interstitial);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.interstitial);
		// An unknown method and text that is not JSON are only logged. The test passes as long as
		// neither throws.
		send("noSuchMethod");
		AndroidNDKHelper.RecieveCppMessage("not json");
	}

	@Test
	public void interstitialLoadsAndIsShownOnce()
	{
		launch(Environment.MEDIA_REMOVED);
		send("loadAdMobInterstitial");
		send("requestAdMobInterstitial");
		assertEquals(AppsConsts.AD_MOB_INTERSTITIAL_ID, activity.interstitial.getAdUnitId());
		assertTrue(activity.interstitial.isLoaded());
		send("loadAdMobInterstitial");
		// show clears isLoaded, so false here means the loaded ad was shown.
		assertFalse(activity.interstitial.isLoaded());
	}

	@Test
	public void bannerIsBuiltOnlineAndAdsGiveFocusBack()
	{
		launch(Environment.MEDIA_REMOVED);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network, no banner is added.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		send("loadAdMobBanner");
		assertNull(banner());
		// This restores the network info saved before it was cleared.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		send("loadAdMobBanner");
		assertEquals(AppsConsts.AD_MOB_BANNER_ID, banner().getAdUnitId());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Focus is moved to the banner first, so the check that a closed ad hands focus back to
		// the engine view means something.
		banner().setFocusableInTouchMode(true);
		banner().requestFocus();
		banner().getAdListener().onAdClosed();
		assertTrue(Cocos2dxGLSurfaceView.getInstance().hasFocus());
	}

	@Test
	public void bannerHeightGoesToNativeOnce()
	{
		launch(Environment.MEDIA_REMOVED);
		send("loadAdMobBanner");
		banner().getAdListener().onAdLoaded();
		// Exactly one message is expected, carrying the banner's height as a string under
		// bundleid.
		assertEquals("[{\"calling_method_name\":\"returnFromBanner\",\"calling_method_params\":{\"bundleid\":\"" + banner().getHeight() + "\"}}]", ShadowAndroidNDKHelper.sent.toString());
	}

	@Test
	public void hideAndShowAd()
	{
		launch(Environment.MEDIA_REMOVED);
		// Hiding and showing before any banner exists must not throw.
		send("hideAd");
		send("showAd");
		send("loadAdMobBanner");
		send("hideAd");
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertFalse(banner().isEnabled());
		send("showAd");
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertTrue(banner().isEnabled());
	}

	@Test
	public void savePhotoWritesJpegToSdCardOrSaysNone() throws Exception
	{
		launch(Environment.MEDIA_REMOVED);
		writePng();
		send("savePhoto");
		// With storage removed, no folder is created and a toast reports it.
		assertFalse(folder.exists());
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
		launch(Environment.MEDIA_MOUNTED);
		send("savePhoto");
		File[] saved = folder.listFiles();
		// Exactly one file is expected, named game_, eight digits, underscore, six digits, then
		// .jpg.
		assertTrue(saved.length == 1 && saved[0].getName().matches("game_\\d{8}_\\d{6}\\.jpg"));
		byte[] jpeg = Files.readAllBytes(saved[0].toPath());
		// FF D8 is the JPEG start-of-image marker.
		assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
		// A width of 4 shows the saved JPEG came from the PNG that writePng wrote.
		assertEquals(4, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		assertEquals("Image has been saved successfully in your device SD card.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaper() throws Exception
	{
		launch(Environment.MEDIA_REMOVED);
		writePng();
		send("setWallpaper");
		// A red pixel shows the PNG became the system wallpaper.
		assertEquals(Color.RED, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
	}
}
