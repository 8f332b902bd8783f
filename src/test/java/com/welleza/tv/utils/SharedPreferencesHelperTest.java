/*
 * Robolectric tests for SharedPreferencesHelper's static accessors, each run against a fresh
 * application context. They pin the value returned before any write, check that each setter's
 * value comes back through its matching getter, and check the fixed tracking, splash and version
 * values. They also check that isOnline follows ConnectivityManager's active network.
 */
package com.welleza.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {
	/**
	 * Robolectric resets this application and its preferences between tests, so
	 * defaultsBeforeAnyWrite sees no stored keys.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void defaultsBeforeAnyWrite() {
		// Defaults differ by accessor: an empty string, "000", false, the caller's fallback for
		// the feed ID, and a fixed push identification.
		assertEquals("", SharedPreferencesHelper.getUSERNAME(ctx));
		assertEquals("000", SharedPreferencesHelper.getORDER(ctx));
		assertEquals("000", SharedPreferencesHelper.getSUbMITORDER(ctx));
		assertFalse(SharedPreferencesHelper.getRemember(ctx));
		// Nothing is stored, so the passed fallback 7 comes back.
		assertEquals(7L, SharedPreferencesHelper.getPrefTabFeedId(ctx, 7L));
		assertEquals("Surveyor1", SharedPreferencesHelper.getPushIdentification(ctx));
	}

	@Test
	public void eachGetterReadsWhatItsSetterStored() {
		// Every value is written before any is read. If two setters shared a key, the later write
		// would overwrite the earlier one and one assertion below would fail.
		SharedPreferencesHelper.setMOBILENUMBER(ctx, "m");
		SharedPreferencesHelper.setSUBMOBILENUMBER(ctx, "sm");
		SharedPreferencesHelper.setUSERNAME(ctx, "u");
		SharedPreferencesHelper.setSUBUSER(ctx, "su");
		SharedPreferencesHelper.setORDER(ctx, "o");
		SharedPreferencesHelper.setSUBPENDINGORDER(ctx, "so");
		SharedPreferencesHelper.setPeningFileORDER(ctx, "p");
		SharedPreferencesHelper.setCustoemrId(ctx, "c");
		SharedPreferencesHelper.setPushIdentification(ctx, "push");
		SharedPreferencesHelper.setRemember(ctx, true);
		SharedPreferencesHelper.setPrefTabFeedId(ctx, 42L);

		assertEquals("m", SharedPreferencesHelper.getMOBILENUMBER(ctx));
		// Several setter and getter names differ, for example setSUBMOBILENUMBER and
		// getSUbMITMOBILE. These assertions pin which getter reads which setter's value.
		assertEquals("sm", SharedPreferencesHelper.getSUbMITMOBILE(ctx));
		assertEquals("u", SharedPreferencesHelper.getUSERNAME(ctx));
		assertEquals("su", SharedPreferencesHelper.getSUbmITEUSER(ctx));
		assertEquals("o", SharedPreferencesHelper.getORDER(ctx));
		assertEquals("so", SharedPreferencesHelper.getSUbMITORDER(ctx));
		assertEquals("p", SharedPreferencesHelper.getPeningFileORDER(ctx));
		assertEquals("c", SharedPreferencesHelper.getCustomerId(ctx));
		assertEquals("push", SharedPreferencesHelper.getPushIdentification(ctx));
		assertTrue(SharedPreferencesHelper.getRemember(ctx));
		// The stored 42 wins over the fallback 7.
		assertEquals(42L, SharedPreferencesHelper.getPrefTabFeedId(ctx, 7L));
	}

	@Test
	public void manifestSettingsLeaveTrackingOff() {
		// No setters exist for these values, so they come from the app's configuration. Changing
		// that configuration breaks these exact expectations.
		assertFalse(SharedPreferencesHelper.trackFlurryAnalytics(ctx));
		assertFalse(SharedPreferencesHelper.trackGoogleAnalytics(ctx));
		assertFalse(SharedPreferencesHelper.trackMobclixSession(ctx));
		assertEquals(2000, SharedPreferencesHelper.getSplashDuration(ctx));
		assertEquals("1.0", SharedPreferencesHelper.getVersionName(ctx));
	}

	@Test
	public void isOnlineFollowsTheActiveNetwork() {
		// Robolectric reports a connected active network by default, so isOnline starts true.
		assertTrue(SharedPreferencesHelper.isOnline(ctx));
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the active NetworkInfo cleared to null, isOnline must report offline rather than
		// throw.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(SharedPreferencesHelper.isOnline(ctx));
	}
}
