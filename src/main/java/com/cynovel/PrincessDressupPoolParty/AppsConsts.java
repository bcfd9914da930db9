/*
 * Holds shared constants: the project name used for the save folder, AdMob ad unit ids, and the
 * JSON key and message names, plus a static slot for the activity.
 */
package com.cynovel.PrincessDressupPoolParty;

public class AppsConsts 
{
	public static AppActivity contxt;
	
	public static final String PROJECT_NAME = "PrincessDressupPoolParty";
	
	//AdMob Ids
	public static final String AD_MOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";                //Banner ID
	public static final String AD_MOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/1111111111";   	   //Interstitial ID
	
	/**
	 * Key under which sendInAppMsgToCpp stores its single string parameter.
	 */
	public static final String BUNDLE_ID = "bundleid";
	public static final String LOAD_ADMOB = "loadADMob";
	public static final String LOAD_ADMOB_INTER = "loadAdmobInter";
}
