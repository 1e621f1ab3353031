package com.ixdetia.android.util;

import android.util.Log;

import com.ixdetia.android.AppConfig;

/**
 * Every method drops output when AppConfig.printLog is false or msg is null. Messages carry the
 * "ixdetia___" prefix so they can be filtered in the log.
 */
public class TtLog {
	public static void logError(String tag, String msg) {
		if (!AppConfig.printLog) {
			return;
		}

		if (msg == null) {
			return;
		} else {
			Log.e(tag, "ixdetia___" + msg);
		}
	}

	/**
	 * Warning
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logWarning(String tag, String msg) {
		if (!AppConfig.printLog) {
			return;
		}

		if (msg == null) {
			return;
		} else {
			Log.w(tag, "ixdetia___" + msg);
		}
	}

	/**
	 * Info
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logInfo(String tag, String msg) {
		if (!AppConfig.printLog) {
			return;
		}

		if (msg == null) {
			return;
		} else {
			Log.i(tag, "ixdetia___" + msg);
		}
	}

	/**
	 * Verbose
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logVerbose(String tag, String msg) {
		if (!AppConfig.printLog)
			return;

		if (msg == null) {
			return;
		} else {
			Log.v(tag, "ixdetia___" + msg);
		}
	}

	/**
	 * Debug
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logDebug(String tag, String msg) {
		if (!AppConfig.printLog)
			return;

		if (msg == null) {
			return;
		} else {
			Log.d(tag, "ixdetia___" + msg);
		}
	}

	/**
	 * LogWarning
	 * 
	 * @param TAG
	 * @param msg
	 * @param tr
	 */
	public static void logWarningWithCause(String TAG, String msg, Throwable tr) {
		if (!AppConfig.printLog) {
			return;
		}

		if (msg == null) {
			return;
		} else {
			Log.w(TAG, "ixdetia___" + msg, tr);
		}
	}

	/**
	 * LogError
	 * 
	 * @param TAG
	 * @param msg
	 * @param tr
	 */
	public static void logErrorWithCause(String TAG, String msg, Throwable tr) {
		// A null msg also suppresses logging of the throwable.
		if (!AppConfig.printLog) {
			return;
		}

		if (msg == null) {
			return;
		} else {
			Log.e(TAG, "ixdetia___" + msg, tr);
		}
	}

}
