/*
 * Wraps the app's default SharedPreferences in static getters and setters. Each method first calls
 * ensureInitialized, which binds the shared instance on the first call with a non-null context.
 * Reads and writes lock on that instance, and every write commits synchronously. Unset keys read
 * as "", 0 or false unless the caller supplies a default.
 */
package com.ixdetia.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
	private static SharedPreferences prefs = null;

	/**
	 * Synchronized so two threads cannot race to create the instance; the instance is kept for the
	 * life of the process.
	 */
	public static synchronized void ensureInitialized(Context context) {
		// A null context on the first call leaves prefs null, and the following
		// synchronized(prefs) throws NullPointerException, so the first caller must pass a real
		// context.
		if (prefs == null && context != null) {
			// The application context is stored so the static field does not hold on to an
			// Activity.
			prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		}
	}

	public static String getString(Context context, String key) {
		ensureInitialized(context);

		synchronized (prefs) {
			return prefs.getString(key, "");
		}
	}

	public static void putString(Context context, String key, String value) {
		ensureInitialized(context);

		synchronized (prefs) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			// commit writes to disk before returning, so callers block on I/O.
			editor.commit();
		}
	}

	public static int getInt(Context context, String key) {
		ensureInitialized(context);

		synchronized (prefs) {
			return prefs.getInt(key, 0);
		}
	}

	public static void putInt(Context context, String key, int value) {
		ensureInitialized(context);

		synchronized (prefs) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		ensureInitialized(context);

		synchronized (prefs) {
			return prefs.getBoolean(key, defValue);
		}
	}

	public static boolean getBooleanDefaultFalse(Context context, String key) {
		ensureInitialized(context);

		synchronized (prefs) {
			return prefs.getBoolean(key, false);
		}
	}

	public static void putBoolean(Context context, String key, boolean value) {
		ensureInitialized(context);

		synchronized (prefs) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	/**
	 * 清空该SharePreferences
	 * 
	 * @param context
	 */
	public static void clearAll(Context context) {
		ensureInitialized(context);

		synchronized (prefs) {
			// Removes every key in the default preferences, including all UserSession values;
			// afterwards isNeedPush reads true again.
			prefs.edit().clear().commit();
		}
	}
}
