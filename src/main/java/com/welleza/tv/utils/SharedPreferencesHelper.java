/*
 * Static helpers that read and write single values in the private "AppPreferences" preferences
 * file, read values from the application's manifest metadata and package info, and check network
 * state. Each preference getter opens that file by name and returns the stored value or a fixed
 * default. Each setter writes one key and commits it before returning, so a getter called right
 * afterwards sees the new value. The track methods build on the metadata getters and turn a
 * looked-up id into a yes or no answer.
 */
package com.welleza.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class SharedPreferencesHelper {
	private static final String LOG_TAG = "SharedPreferencesHelper";

	/**
	 * Every getter and setter here opens this one file; changing the name would hide values
	 * already stored on a device under the old name.
	 */
	private static final String PREFS_FILE_NAME = "AppPreferences";
	
	/**
	 * The stored key strings do not match the constant names: MOBILENUMBER is kept under
	 * "password", USERNAME under "name" and ORDER under "data". Existing data is found only while
	 * these strings stay the same.
	 */
	private static final String MOBILENUMBER="password";
	private static final String SUBMOBILENUMBER="subpassword";
	
	private static final String USERNAME="name";
	private static final String SUBUSERNAME="subname";
	
	private static final String ORDER="data";
	private static final String SUBORDER="suborder";
	private static final String PeningFileORDER="pending";
	
	private static final String CUSTOMERID="customerid";
	
	private static final String PREF_TAB_FEED_KEY = "tabFeed";

	/**
	 * The only key used by getPushIdentification and setPushIdentification; both must keep using
	 * this same constant for a stored value to be found.
	 */
	private static final String push_wish_identification = "";
	/**
	 * Public so other code can refer to the key behind getRemember and setRemember.
	 */
	public static final String REMEMBER = "remember";
	public static final int DIALOG_ABOUT = 0;
	public static final int DIALOG_NO_CONNECTION = 1;
	public static final int CHANNEL_SUBMENU_GROUP = 0;

	/**
	 * Reads the FLURRY_API_KEY string from the application's manifest meta-data. Returns null when
	 * the package lookup fails or the key is absent, since Bundle.getString gives null for a
	 * missing key.
	 */
	public static String getFlurryAnalyticsApiKey(Context ctx) {
		String flurryAnalyticsApiKey = null;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			flurryAnalyticsApiKey = ai.metaData.getString("FLURRY_API_KEY");
		}
		catch ( PackageManager.NameNotFoundException nnfe ) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return flurryAnalyticsApiKey;
	}
	
	/**
	 * Same manifest lookup as getFlurryAnalyticsApiKey, for the GOOGLE_ANALYTICS_PROFILE_ID entry.
	 */
	public static String getGoogleAnalyticsProfileId(Context ctx) {
		String googleAnalyticsProfileId = null;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			googleAnalyticsProfileId = ai.metaData.getString("GOOGLE_ANALYTICS_PROFILE_ID");
		}
		catch ( PackageManager.NameNotFoundException nnfe ) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return googleAnalyticsProfileId;
	}
	
	/**
	 * Same manifest lookup, for the com.mobclix.APPLICATION_ID entry.
	 */
	public static String getMobclixApplicationId(Context ctx) {
		String mobclixApplicationId = null;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			mobclixApplicationId = ai.metaData.getString("com.mobclix.APPLICATION_ID");
		}
		catch ( PackageManager.NameNotFoundException nnfe ) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return mobclixApplicationId;
	}
	
	/**
	 * Returns the "password" entry written by setMOBILENUMBER, or "" when nothing has been saved.
	 */
	public static String getMOBILENUMBER(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String pass = prefs.getString(MOBILENUMBER, "");
		return pass;
	}
	
	/**
	 * Returns the caller's default until setPrefTabFeedId has stored a value; for example,
	 * getPrefTabFeedId(ctx, 3) on a fresh install returns 3.
	 */
	public static long getPrefTabFeedId(Context ctx, long defaultTabFeedId) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		long feedId = prefs.getLong(PREF_TAB_FEED_KEY, defaultTabFeedId);
		return feedId;
	}
	
	/**
	 * Returns false until setRemember has stored a value.
	 */
	public static boolean getRemember(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		boolean remember = prefs.getBoolean(REMEMBER, false);
		return remember;
	}
	
	/**
	 * The 2000 ms value survives only when the package lookup throws. If the manifest lacks
	 * splash_screen_duration, Bundle.getInt returns 0, so the result is 0, not 2000.
	 */
	public static int getSplashDuration(Context ctx) {
		int splashScreenDuration = 2000;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			splashScreenDuration = ai.metaData.getInt("splash_screen_duration");
		}
		catch ( PackageManager.NameNotFoundException nnfe ) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return splashScreenDuration;
	}
	
	public static String getUSERNAME(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String user = prefs.getString(USERNAME, "");
		return user;
	}
	
	/**
	 * Defaults to "000", not the empty string the name and number getters use.
	 */
	public static String getORDER(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String user = prefs.getString(ORDER, "000");
		return user;
	}
	public static String getPeningFileORDER(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String user = prefs.getString(PeningFileORDER, "");
		return user;
	}
	
	
	/**
	 * These three read the "sub" keys written by setSUBUSER, setSUBMOBILENUMBER and
	 * setSUBPENDINGORDER; the getter and setter names do not match each other.
	 */
	public static String getSUbmITEUSER(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String user = prefs.getString(SUBUSERNAME, "");
		return user;
	}
	public static String getSUbMITMOBILE(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String user = prefs.getString(SUBMOBILENUMBER, "");
		return user;
	}
	/**
	 * Reads the "suborder" key written by setSUBPENDINGORDER, not the "pending" key used by
	 * setPeningFileORDER. Defaults to "000".
	 */
	public static String getSUbMITORDER(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String user = prefs.getString(SUBORDER, "000");
		return user;
	}
	
	public static String getCustomerId(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String user = prefs.getString(CUSTOMERID, "");
		return user;
	}
	
	/**
	 * Returns "" when the package lookup fails.
	 */
	public static CharSequence getVersionName(Context ctx) {
		CharSequence version_name = "";
		
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version_name = pi.versionName;
		}
		catch ( PackageManager.NameNotFoundException nnfe ) {
			Log.e(LOG_TAG, "", nnfe);
		}
		
		return version_name;
	}
	
	/**
	 * Returns "Surveyor1" until setPushIdentification has stored a value.
	 */
	public static String getPushIdentification(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String pass = prefs.getString(push_wish_identification, "Surveyor1");
		return pass;
	}
	
	public static void setPushIdentification(Context ctx, String user) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(push_wish_identification, user);
		editor.commit();
	}
	
	/**
	 * Reports true while a network is connecting as well as when it is connected. With no active
	 * network, getActiveNetworkInfo returns null and the result is false.
	 */
	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ( ni != null ) ? ni.isConnectedOrConnecting() : false;
	}
	
	/**
	 * commit() writes to storage synchronously, so the value is saved by the time this method
	 * returns; the setters below work the same way.
	 */
	public static void setMOBILENUMBER(Context ctx, String pass) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(MOBILENUMBER, pass);
		editor.commit();
	}
	
	public static void setPrefTabFeedId(Context ctx, long feedId) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(PREF_TAB_FEED_KEY, feedId);
		editor.commit();
	}
	
	public static void setRemember(Context ctx, boolean flag) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(REMEMBER, flag);
		editor.commit();
	}

	public static void setUSERNAME(Context ctx, String user) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(USERNAME, user);
		editor.commit();
	}
	/**
	 * Writes the "data" key that getORDER reads.
	 */
	public static void setORDER(Context ctx, String order) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(ORDER, order);
		editor.commit();
	}
	
	/**
	 * Writes the "pending" key that getPeningFileORDER reads.
	 */
	public static void setPeningFileORDER(Context ctx, String order) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PeningFileORDER, order);
		editor.commit();
	}
	
	
	public static void setSUBUSER(Context ctx, String order) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(SUBUSERNAME, order);
		editor.commit();
	}
	public static void setSUBMOBILENUMBER(Context ctx, String order) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(SUBMOBILENUMBER, order);
		editor.commit();
	}
	public static void setSUBPENDINGORDER(Context ctx, String order) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(SUBORDER, order);
		editor.commit();
	}
	/**
	 * Writes the "customerid" key that getCustomerId reads.
	 */
	public static void setCustoemrId(Context ctx, String order) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(CUSTOMERID, order);
		editor.commit();
	}
	
	/**
	 * True only when a key is present and differs, ignoring case, from the fixed string compared
	 * here. A missing key or a failed lookup gives false.
	 */
	public static boolean trackFlurryAnalytics(Context ctx) {
		String flurryAnalyticsApiKey = getFlurryAnalyticsApiKey(ctx);
		return (flurryAnalyticsApiKey != null && !flurryAnalyticsApiKey.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx"));
	}
	
	/**
	 * Same test as trackFlurryAnalytics, applied to the Google Analytics profile id.
	 */
	public static boolean trackGoogleAnalytics(Context ctx) {
		String googleAnalyticsProfileId = getGoogleAnalyticsProfileId(ctx);
		return (googleAnalyticsProfileId != null && !googleAnalyticsProfileId.equalsIgnoreCase("UA-xxxxx-xx"));
	}
	
	/**
	 * Same test, applied to the Mobclix application id.
	 */
	public static boolean trackMobclixSession(Context ctx) {
		String mobclixApplicationId = getMobclixApplicationId(ctx);
		return (mobclixApplicationId != null && !mobclixApplicationId.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx"));
	}
}
