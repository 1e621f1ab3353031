/*
 * Stores and reads per-user values in the app's shared preferences by calling PrefsHelper with a
 * fixed key for each value. Each setter commits one key at once, and each getter reads the same
 * key back, so a value written here is visible on the next read from any screen. When a key was
 * never set, a getter returns PrefsHelper's default for that type: "" for strings, 0 for ints and
 * false for the new-message flag. The push flag is the one exception and defaults to true.
 * PrefsHelper.clearAll wipes every key used here.
 */
package com.ixdetia.android.b;

import android.content.Context;

import com.ixdetia.android.util.PrefsHelper;

/**
 * 用户的一些个人配置
 *
 */
public class UserSession {
	public static void setLastSetAlias(Context context, int uid) {
		PrefsHelper.putInt(context, "KEY_LAST_SET_ALIAS", uid);
	}

	public static void setMyTtToken(Context context, String token) {
		PrefsHelper.putString(context, "KEY_MY_TT_TOKEN", token);
	}

	public static void setHaveNewMsg(Context context, boolean haveNewMsg) {
		PrefsHelper.putBoolean(context, "KEY_IS_HAVE_NEW_MSG", haveNewMsg);
	}

	/**
	 * Returns false until setHaveNewMsg has stored a value, and again after the preferences are
	 * cleared.
	 */
	public static boolean isHaveNewMsg(Context context) {
		return PrefsHelper.getBooleanDefaultFalse(context, "KEY_IS_HAVE_NEW_MSG");
	}

	public static void setMyUid(Context context, int uid) {
		PrefsHelper.putInt(context, "KEY_MY_UID", uid);
	}

	public static void setMyQnToken(Context context, String token) {
		PrefsHelper.putString(context, "KEY_MY_QN_TOKEN", token);
	}

	public static void setNeedPush(Context context, boolean needPush) {
		PrefsHelper.putBoolean(context, "KEY_IS_NEED_PUSH", needPush);
	}

	/**
	 * 是否需要push, 默认为true
	 */
	public static boolean isNeedPush(Context context) {
		// The explicit default makes push enabled for a user who never chose, so clearing
		// preferences turns push back on.
		return PrefsHelper.getBoolean(context, "KEY_IS_NEED_PUSH", true);
	}

	public static int getLastSetAlias(Context context) {
		// Returns 0 when no alias uid was ever stored, so 0 cannot be told apart from an
		// explicitly stored 0.
		return PrefsHelper.getInt(context, "KEY_LAST_SET_ALIAS");
	}

	public static void setMyAccount(Context context, String account) {
		PrefsHelper.putString(context, "KEY_MY_ACCOUNT", account);
	}

	public static String getMyTtToken(Context context) {
		// Returns "" rather than null when no token was stored, so callers should test for empty,
		// not for null.
		return PrefsHelper.getString(context, "KEY_MY_TT_TOKEN");
	}

	public static void setMyUsername(Context context, String username) {
		PrefsHelper.putString(context, "KEY_MY_USERNAME", username);
	}

	public static String getMyQnToken(Context context) {
		return PrefsHelper.getString(context, "KEY_MY_QN_TOKEN");
	}

	public static void setMyAvatarId(Context context, String avatarid) {
		PrefsHelper.putString(context, "KEY_MY_AVATARID", avatarid);
	}

	public static int getMyUid(Context context) {
		// Returns 0 when no uid is stored, for example before the first setMyUid or after
		// PrefsHelper.clearAll.
		return PrefsHelper.getInt(context, "KEY_MY_UID");
	}

	public static void setQqToken(Context context, String qqToken) {
		PrefsHelper.putString(context, "KEY_QQ_TOKEN", qqToken);
	}

	public static String getMyUsername(Context context) {
		return PrefsHelper.getString(context, "KEY_MY_USERNAME");
	}

	public static void setSinaToken(Context context, String token) {
		PrefsHelper.putString(context, "KEY_SINA_TOKEN", token);
	}

	public static String getMyAvatarId(Context context) {
		return PrefsHelper.getString(context, "KEY_MY_AVATARID");
	}

	public static void setQqOpenid(Context context, String openid) {
		PrefsHelper.putString(context, "KEY_QQ_OPENID", openid);
	}

	public static String getDevToken(Context context) {
		return PrefsHelper.getString(context, "KEY_DEV_TOKEN");
	}

	public static void setSinaOpenid(Context context, String openid) {
		PrefsHelper.putString(context, "KEY_SINA_OPENID", openid);
	}

	public static void setQqExpiresTime(Context context, String expires_time) {
		PrefsHelper.putString(context, "KEY_QQ_EXPIRES_TIME", expires_time);
	}

	public static void setSinaExpiresTime(Context context, String expires_in) {
		PrefsHelper.putString(context, "KEY_SINA_EXPIRES_TIME", expires_in);
	}

	public static void setDevToken(Context context, String token) {
		PrefsHelper.putString(context, "KEY_DEV_TOKEN", token);
	}

}
