/*
 * Keeps the game's settings and progress in static storage: sound, vibration, matrix, gallery
 * mode, play count and rate state live in the "user_conf" shared preferences, while the UserScore
 * object is serialized to a private save file. initialize must run before anything else here,
 * because it sets the shared Context and creates the preferences object and the editor that every
 * getter and setter uses. Ad type, ad ids and the market developer name are looked up through
 * MobclickAgent config params, with local fallbacks. readUserScore first moves any old "score"
 * preferences file into the save file.
 */
package com.lanbenex.Tanks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

public class GameConfig {

	private static final String TAG = "GameConfig";

    
	public static final int GameLevel = 100;
	
	/**
	 * Both stay null until initialize runs, so any preference getter or setter called earlier
	 * throws NullPointerException; the single editor is reused and committed after each put.
	 */
	private static SharedPreferences _pref = null;
	private static SharedPreferences.Editor _editor = null;

	/**
	 * Returns true only while "israted" is false, the play count is above 8 and the level is at
	 * least 15, and then only at counts 26, 36 to 38 or 46 to 49; e.g. count 37 at level 20 gives
	 * true, while count 37 at level 10, or count 30, gives false.
	 */
	public static boolean isShowRateDialog(int pm_level){
		boolean _IsRated = _pref.getBoolean("israted",false);
		boolean isShow = false;
		if(!_IsRated){
			int nCount = _pref.getInt("playcounts", 0);
			if(nCount > 8){
				if(pm_level<15){
					isShow = false;
				}else if((nCount>25 && nCount<27) || (nCount>35 && nCount<39) || (nCount>45 && nCount<50)){
					isShow = true;
				}
			}	
		}

		return isShow;
	}
	
	private static void deleteConfigFile() {
		// Points at score.xml, the file Android keeps for the "score" preferences read by
		// upgradeConfigFile.
		File file = new File("/data/data/"+GameInfo.getContext().getPackageName()+"/shared_prefs", SCORE_XML);
		if (file.exists()) {
			file.delete();
		}
	}
	
	private static boolean existConfigFile() {
		File file = new File("/data/data/"+GameInfo.getContext().getPackageName()+"/shared_prefs", SCORE_XML);
		return file.exists();
	}
	

	public static boolean isADShow(){
		return  true;
	}

	public static String getAdType() {
			 
		String adType = "admob";
		
		try {
			// An empty result or any exception from the lookup falls back to GameInfo.AD_Chooser.
			adType = com.umeng.analytics.MobclickAgent.getConfigParams(GameInfo.getContext(), "adtype");
			if ("".equals(adType)) {
				adType = GameInfo.AD_Chooser;
			}
		} catch (Exception e) {
			e.printStackTrace();
			adType = GameInfo.AD_Chooser;
		} 
		return adType;
	}

	
	public static boolean isShowAdwhirl() {
		
		// The comparison ignores case, so "AdWhirl" or "ADWHIRL" also count.
		return  getAdType().equalsIgnoreCase("adwhirl");
	}

	public static String getAdWhirlId() {

		String adWhirlId = "";
		
		try {
			adWhirlId = com.umeng.analytics.MobclickAgent.getConfigParams(GameInfo.getContext(), "adwhirlId");
			if ("".equals(adWhirlId)) {
				adWhirlId = GameInfo.AdWhirlId;
			}
		} catch (Exception e) {
			e.printStackTrace();
			adWhirlId = GameInfo.AdWhirlId;
		} 
		return adWhirlId;
	}

	
	public static boolean isShowAdmob() {
		
		return getAdType().equalsIgnoreCase("admob");
	}

	public static String getAdmobId() {

		try {
			String admobId = com.umeng.analytics.MobclickAgent.getConfigParams(GameInfo.getContext(), "admobId");
			if ("".equals(admobId)) {
				admobId = GameInfo.AdmobId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return GameInfo.AdmobId;
	}
	
	/**
	 * Grid side grows with level: up to 60 gives 4, 61 to 80 gives 5 and above 80 gives 6; e.g.
	 * level 70 yields 5.
	 */
	public static int getDifficultySize(int pm_Level){
		int matrix=4;
		if(pm_Level>60 && pm_Level <=80){
			matrix=5;
		}else if(pm_Level>80){
			matrix=6;
		}
		return matrix;
	}
	
	public static String getMarketDevName(){
		
		String DevName = "moreApps";
		
		try {
			DevName = com.umeng.analytics.MobclickAgent.getConfigParams(GameInfo.getContext(), "DevName");
			if ("".equals(DevName)) {
				DevName = "moreApps";
			}
		} catch (Exception e) {
			e.printStackTrace();
			DevName = "moreApps";
		} 
		
		return DevName;
	}		

	
	public static int getGalleryMode(){
		return _pref.getInt("gmode", 0);
	}
	
	public static boolean getSoundMode(){
		return _pref.getBoolean(GameInfo.SoundModeName, true);
	}
	
	public static String getUMENG_CHANNEL(){
		
		String UMENG_CHANNEL ="androidmarket";
		
		try {
			ApplicationInfo mApplicationInfo;

			PackageManager mPackageManager = GameInfo.getContext().getPackageManager();
			mApplicationInfo = mPackageManager.getApplicationInfo(GameInfo.getContext().getPackageName(), PackageManager.GET_META_DATA);
			
			
			// The manifest meta-data value is lower-cased and trimmed; if the bundle or the key is
			// missing, the resulting exception leaves the "androidmarket" default in place.
			UMENG_CHANNEL = mApplicationInfo.metaData.getString("UMENG_CHANNEL").toLowerCase(Locale.getDefault()).trim();
	        
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} 
		
		return UMENG_CHANNEL;
	}		


	public static boolean getVibrationMode(){
		return _pref.getBoolean(GameInfo.VibrationModeName, true);
	}		
	
	public static int getGameMatrix(){
		return _pref.getInt("Matrix", 3);
	}
	

	/**
	 * This also rebinds GameInfo's Context, so a later call from another component replaces the
	 * Context that the file helpers use.
	 */
	public static void initialize(Context con) {
		GameInfo.setContext(con);
		_pref = GameInfo.getContext().getSharedPreferences("user_conf", Context.MODE_PRIVATE);
		_editor = _pref.edit();
	}
	
	
	private static final String SCORE_XML = "score.xml";

	/**
	 * A leftover score.xml is moved into the save file and then deleted, so later calls skip the
	 * migration. A freshly created empty file makes the ObjectInputStream constructor throw; the
	 * catch closes and deletes the file and returns a default UserScore.
	 */
	public static UserScore readUserScore() {
		
		// Migration runs before the save file is opened, so values from a leftover score.xml are
		// what get read back below.
		if (existConfigFile()) {
			upgradeConfigFile();
		}
		
		UserScore us = new UserScore();
		File file = GameInfo.getContext().getFileStreamPath(GameInfo.SAVE_FILE_NAME);
		FileInputStream fis = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			us = (UserScore) ois.readObject();

			// Caps the level at GameLevel.
			if (us.level > GameLevel)
				us.level = GameLevel;
			
			
			ois.close();
			// The cap applies only to the returned object; the file keeps the larger level until
			// the next writeUserScore.
			fis.close();
		} catch (Exception e) {
			Log.e(TAG, "when try to resume game", e);
			try {
				if (fis != null)
					fis.close();
			} catch (IOException ignored) {
			}
			// Any read failure, including a failed cast, discards the save file, so the next call
			// starts from a new empty one.
			file.delete();
			us = new UserScore();
		}
     
		return us;
	}
	
	
	public static void saveGalleryMode(int iGM){
		_editor.putInt("gmode", iGM);
		_editor.commit();	
	}
	
	/**
	 * Also stores the level at which the rate choice was made; isShowRateDialog reads only the
	 * "israted" flag.
	 */
	public static void setFinishRate(boolean isRate, int iLevel){
		_editor.putInt("lastlevel", iLevel);
		_editor.putBoolean("israted",isRate);
		_editor.commit();
	}
	
	public static void setSoundMode(boolean blIsSound){
		_editor.putBoolean(GameInfo.SoundModeName, blIsSound);	
		_editor.commit();	
	}
	
	public static void setPlayCounts(int iCounts){
		_editor.putInt("playcounts", iCounts);
        _editor.commit();
	}
	public static int getPlayCounts(){
		
		return _pref.getInt("playcounts", 0);
	}
	
	public static void setVibrationMode(boolean blIsVibrator){
		_editor.putBoolean(GameInfo.VibrationModeName, blIsVibrator);
        _editor.commit();
	}
	
	public static void setGameMatrix(int iMatrix){
		_editor.putInt("Matrix", iMatrix);
        _editor.commit();
	}
	
	
	private static void upgradeConfigFile() {
		UserScore us = new UserScore();
		SharedPreferences pref = GameInfo.getContext().getSharedPreferences("score", Context.MODE_PRIVATE);
		// Missing keys default to level 1 and to zero for the counters.
		us.level = pref.getInt("level", 1);
		us.countStep = pref.getInt("countStep", 0);
		us.countTime = pref.getInt("countTime", 0);
		us.finishLevel = pref.getInt("finishLevel", 0);
		
		writeUserScore(us);
		// Deleting after the write is what makes existConfigFile false, so a leftover file is
		// migrated only once.
		deleteConfigFile();
	}
	
	public static void writeUserScore(UserScore us) {
		File file = GameInfo.getContext().getFileStreamPath(GameInfo.SAVE_FILE_NAME);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream truncates the file, so each save replaces the previous object
			// instead of appending to it.
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(us);
			oos.flush();
			oos.close();
			fos.close();
		} catch (IOException e) {
			Log.e(TAG, "when try to save game status", e);
			// A failed write removes the possibly partial file; readUserScore then recreates it
			// and returns a default UserScore.
			file.delete();
		}
	}

}
