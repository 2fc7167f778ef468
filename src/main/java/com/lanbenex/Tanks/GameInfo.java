/*
 * Holds the game's fixed preference keys, ad fallbacks and save file name, plus one shared Context
 * that GameConfig and GameGallery set and that the file and preference helpers read.
 */
package com.lanbenex.Tanks;

import android.content.Context;

public class GameInfo {
	 
	public static final String VibrationModeName = "IsVibration";

	
	public static final String ADShow_Date = "2013-01-01";
	
	public static final String DevName = "exampledev"; 
	
	
	
	public static final String AD_Chooser		= "admob";
	
	public static final String AdmobId			= "YOUR_ADMOB_ID";
	public static final String InterstitialAd 	= "YOUR_INTERSTITIAL_AD_ID";
	
	public static final String AdWhirlId		= "";
	
	public static final String SAVE_FILE_NAME = "game.save";
	
	public static final String SoundModeName = "IsSound";
	
	
	/**
	 * Null until the first setContext call, after which the latest call wins.
	 */
	private static Context _context = null;


	public static Context getContext() {
		return _context;
	}

	public static void setContext(Context context) {
		_context = context;
	}

}
