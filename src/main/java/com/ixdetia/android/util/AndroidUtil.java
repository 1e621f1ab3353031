/*
 * Collects static Android helpers: unit conversion, colour picking from bitmaps, keyboard control,
 * device and app lookups, background colours, SD-card checks and view sizing. The sizing methods
 * work together: setViewLayoutParam picks one of three methods by the parent layout type, and each
 * of them sets a fixed width and a height derived from the image's own width and height. Most
 * helpers catch exceptions and fall back to a default such as "", false, 0 or white instead of
 * throwing to the caller.
 */
package com.ixdetia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Palette.Swatch;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdetia.android.AppConfig;

import java.io.File;

public class AndroidUtil {
	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel; for example 10dp at density 1.5 gives 15px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 根据给定的bitmap，获取不透明的颜色值
	 */
	public static int getDominantColor(Bitmap bmp) {
		if (null == bmp) {
			// A null bitmap yields 0, the same value returned when no swatch is found.
			return 0;
		}

		Palette palette = Palette.generate(bmp);
		// Palette.generate runs synchronously on the calling thread, so large bitmaps block it.
		if (null != palette) {
			int dominantColor = 0;
			// The muted swatch is preferred; the vibrant one is tried only when the muted swatch
			// is absent or gives 0.
			Swatch swatchMuted = palette.getMutedSwatch();
			if (null != swatchMuted) {
				dominantColor = swatchMuted.getRgb();
			}
			if (dominantColor == 0) {
				Swatch swatchVibrant = palette.getVibrantSwatch();
				if (null != swatchVibrant) {
					dominantColor = swatchVibrant.getRgb();
				}
			}
			TtLog.logInfo("AndroidUtil", "mcolor : " + dominantColor);
			return dominantColor;
		}
		return 0;
	}

	/**
	 * 获取MAC地址
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Returns "" when there is no connection info or the info carries no MAC address.
		WifiInfo info = wifi.getConnectionInfo();

		if (null != info) {
			if (info.getMacAddress() != null) {
				return info.getMacAddress();
			}
			return "";
		}
		return "";
	}

	/**
	 * 显示或隐藏键盘
	 * 
	 * @param act
	 * @param v
	 */
	public static void toggleSoftInput(Activity act, View v) {
		try {
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Shows the keyboard forcibly if it is hidden and hides it otherwise; any failure is
			// caught and printed.
			imm.toggleSoftInputFromWindow(v.getWindowToken(), InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param context
	 * @param view
	 */
	public static void hideKeyboard(Context context, View view) {
		// Null context or view makes this a no-op.
		if (context != null && view != null) {
			try {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				Log.e("hideKeyBoard", "隐藏键盘异常", e);
			}
		}
	}

	/**
	 * 根据父布局的类型为控件设置尺寸, 宽度为fixWidth, 高度按图片原始宽高计算
	 * 
	 * @param v
	 *            需要设置尺寸的UI控件
	 * @param fixWidth
	 *            需要定义的恒定宽度值
	 * @param w
	 *            图片原始宽度
	 * @param h
	 *            图片原始高度
	 */
	public static void setViewLayoutParam(View v, int fixWidth, int w, int h) {
		// Dispatching on the parent type creates LayoutParams of the matching class when the view
		// has none; any other parent only logs, and the view keeps its size.
		if (v.getParent() instanceof RelativeLayout) {
			setRelativeViewSize(v, fixWidth, w, h);
		} else if (v.getParent() instanceof LinearLayout) {
			setLinearViewSize(v, fixWidth, w, h);
		} else if (v.getParent() instanceof FrameLayout) {
			setFrameViewSize(v, fixWidth, w, h);
		} else {
			TtLog.logError("setViewLayoutParam()", "unknow view parent layout type.");
			return;
		}
	}

	public static void setViewBackgroundColor(View view, String color) {
		if (!StringUtils.isEmpty(color)) {
			if (color.startsWith("#")) {
				// Only #RRGGBB and #AARRGGBB lengths are parsed. Other "#" strings, parse failures
				// and empty input all set opaque white.
				if (color.length() == 7 || color.length() == 9) {
					try {
						view.setBackgroundColor(Color.parseColor(color));
					} catch (Exception ex) {
						TtLog.logErrorWithCause("AndroidUtil", "color : " + color, ex);
						view.setBackgroundColor(Color.WHITE);
					}
				} else {
					view.setBackgroundColor(Color.WHITE);
				}
			} else {
				try {
					// Non-"#" strings must be a decimal int; for example "-16777216" becomes
					// opaque black, while "red" fails and falls back to white.
					int iColor = Integer.parseInt(color);
					view.setBackgroundColor(iColor);
				} catch (Exception ex) {
					TtLog.logErrorWithCause("AndroidUtil", "string color to int color Fail !", ex);
					view.setBackgroundColor(Color.WHITE);
				}
			}
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
	}

	/***
	 * 判断SD卡是否安装
	 */
	public static boolean isSdcardMounted() {
		// Only the fully mounted state counts; read-only or absent storage returns false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			Log.w("AndroidUtil", "sdcard is unmounted");
		}
		return false;
	}

	/**
	 * 读取特定的boolean metaData，读取失败则返回false
	 * 
	 * @param context
	 * @param metaKey
	 */
	public static boolean getMetaDataBoolean(Context context, String metaKey) {
		try {
			// If the manifest has no meta-data, appInfo.metaData is null and the exception is
			// caught, giving false; a missing key also gives false.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			return metaData.getBoolean(metaKey);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns "" when the telephony service reports no device id.
		if (telephonyManager.getDeviceId() != null) {
			return telephonyManager.getDeviceId();
		}
		return "";
	}

	/**
	 * 通知信息（Toast）
	 * 
	 * @param context
	 * @param str
	 */
	public static void showToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @see 为相对布局设置尺寸
	 */
	public static void setRelativeViewSize(View v, int fixWidth, int w, int h) {
		ViewGroup.LayoutParams layout = v.getLayoutParams();
		// Reuses the view's current params when present and creates RelativeLayout params only
		// when none are set.
		if (layout == null) {
			layout = new RelativeLayout.LayoutParams(0, 0);
		}
		layout.width = fixWidth;

		// Height comes from StringUtils.calcHeight using the fixed width and the image's original
		// w and h.
		layout.height = StringUtils.calcHeight(layout.width, w, h);

		// getMinimumHeight exists from API 16 on, so the minimum-height check runs only there;
		// below the minimum, the height becomes WRAP_CONTENT.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			if (layout.height < v.getMinimumHeight()) {
				layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		}

		v.setLayoutParams(layout);
	}

	/**
	 * @see 为线性布局设置尺寸
	 */
	public static void setLinearViewSize(View v, int fixWidth, int w, int h) {
		ViewGroup.LayoutParams layout = v.getLayoutParams();
		if (layout == null) {
			// Same steps as setRelativeViewSize, but creates LinearLayout params when the view has
			// none.
			layout = new android.widget.LinearLayout.LayoutParams(0, 0);
		}
		layout.width = fixWidth;

		layout.height = StringUtils.calcHeight(layout.width, w, h);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			if (layout.height < v.getMinimumHeight()) {
				layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		}

		v.setLayoutParams(layout);
	}

	/**
	 * 为帧布局设置尺寸
	 */
	public static void setFrameViewSize(View v, int fixWidth, int w, int h) {
		ViewGroup.LayoutParams layout = v.getLayoutParams();
		if (layout == null) {
			// Same steps again, with FrameLayout params created when missing.
			layout = new android.widget.FrameLayout.LayoutParams(0, 0);
		}
		layout.width = fixWidth;
		layout.height = StringUtils.calcHeight(layout.width, w, h);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			if (layout.height < v.getMinimumHeight()) {
				layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		}

		v.setLayoutParams(layout);
	}

	/**
	 * 创建SDCARD上的所有目录
	 * 
	 */
	public static boolean createSdcardDirs() {
		boolean bResult = false;
		// Returns false without touching any directory when storage is not mounted; otherwise
		// returns true even if a mkdirs call fails.
		if (isSdcardMounted()) {
			for (int i = 0; i < AppConfig.allDirs.length; i++) {
				File file = new File(AppConfig.allDirs[i]);
				if (!file.isDirectory()) {
					file.mkdirs();
				}
			}
			bResult = true;
		}
		return bResult;
	}

	/**
	 * 获取 app 版本号名字
	 * 
	 */
	public static String getAppVersionName(Context context) {
		// Stays "unknow" when the package lookup fails or the version name is null or empty.
		String versionName = "unknow";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			if (null != pi.versionName && pi.versionName.length() > 0) {
				versionName = pi.versionName;
			}
		} catch (Exception ex) {
			Log.e("AndroidUtil", "getAppVersionName error !", ex);
		}
		return versionName;
	}

	/**
	 * 隐藏当前获取焦点的view的键盘
	 * 
	 */
	public static void hideKeyboardFromFocus(Context context) {
		if (context != null) {
			try {
				// A context that is not an Activity makes this cast throw; the exception is caught
				// and logged, and nothing is hidden.
				View view = ((Activity) context).getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (Exception e) {
				Log.e("hideKeyBoard", "隐藏键盘异常", e);
			}
		}
	}

}
