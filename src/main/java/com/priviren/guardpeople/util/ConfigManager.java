/*
 * Reads the screen metrics and channel values once, in the constructor, and builds version strings
 * from the installed package's version name. It also reads and writes a few settings in the
 * default SharedPreferences and decides whether a remote version string is newer than the
 * installed one. The static from and buildNumber are shared by every instance: each construction
 * overwrites from, but buildNumber is set only while it is still empty.
 */
package com.priviren.guardpeople.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.priviren.guardpeople.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 配置管理
 * 
 */
public final class ConfigManager {
	/** 默认保留日期 */
	public static final int DEFAULT_SAVE_DAYS = 7;

	/** 默认超时时间（毫秒） */
	public static final int defaultTimeOut = 10 * 1000;
	/**
	 * 默认调度间隔（毫秒）
	 */
	public static final long defaultScheduleInterval = 60*1000;
	public static final String HtmlTag_default = "";
	
	/**
	 * 版本号
	 * 
	 * */
	public static final String version;
	
	public static final String scode;
	public static final String pcode;

	public static boolean sIsLoadMusicInfo = false;

	public static boolean sIsForceUpdate = false;
	
	private final String GREECE_VERSION = "beta";
	/**
	 * Six digits formatted as yyMMdd from the clock when the first instance is built; it is reused
	 * for the rest of the process.
	 */
	private static String buildNumber = "";
	
	/**
	 * Static, so the last constructed instance decides what getFrom and getClientName return for
	 * all instances.
	 */
	public static String from = "";
	public String ch = "";
	public String subch = "";
	
	public static final int cs = 141;
	static {
		version = "1.07";
		scode = "mag.migu";
		pcode = "migu";
	}
	
	private MagPrefs mMagPrefs;
	private Context mContext;
	private SharedPreferences sharePrefs;
	
	private float density;
	private int widthPixels;
	private int heightPixels;
	
	public String mLevel = "0";
	public boolean crbt = false;
	
	public ConfigManager(Context context) {
		mContext = context;
		mMagPrefs = new MagPrefs(mContext);
		sharePrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
		
		
		from = BuildConfigure.getFrom(mContext);
		ch = BuildConfigure.getCH();
		subch = BuildConfigure.getSubCH();
		
		// Only the first construction computes the build number, so later instances keep the first
		// value.
		if(TextUtils.isEmpty(buildNumber)) {
			buildNumber = getBuildNumber();
		}
	}
	
	public String getBuildNumber() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
		String buildDate = dateFormat.format(new Date());
		Log.i("file", "buildNumber: " + buildDate);
		return buildDate;
	}
	
	public int getWidthPixels() {
		return widthPixels;
	}

	public int getHeightPixels() {
		return heightPixels;
	}

	public float getDensity() {
		return density;
	}
	
	public String getFrom() {
		return from;
	}
	
	public String getCH() {
		return ch;
	}
	
	public String getSubCH() {
		return subch;
	}
	
	public String getMlevel() {
		return mLevel;
	}
	
	public String getCt() {
		// Returns "0" when Wi-Fi is available and "1" otherwise.
		return String.valueOf(Common.isWifiAvailable(mContext) ? 0 : 1);
	}
	
	public String getCrbt() {
		return crbt ? "1" : "0";
	}
	
	public String getSimpleSoftwareVersion() {
		StringBuilder sb = new StringBuilder();
		sb.append("v");
		
		PackageInfo pi = null;
		try {
			pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch(Exception e) {
		}
		
		if(pi != null && !TextUtils.isEmpty(pi.versionName)) {
			sb.append(pi.versionName);
		} else {
			sb.append("0.0.1");
		}
		
		// A versionName of 1.0.7 gives "v1.0.7.", then the six build digits, then "_beta".
		sb.append(".").append(buildNumber).append("_").append(GREECE_VERSION);
		
		return sb.toString();
	}
	
	public String getSoftwareVersion() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClientName());
		// The result has the form client name_480.800_vX.Y.Z.build_beta, which is the layout
		// checkVersionUpdate parses.
		sb.append("_480.800");
		sb.append("_v");
		
		PackageInfo pi = null;
		try {
			pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch(Exception e) {
		}
		
		if(pi != null && !TextUtils.isEmpty(pi.versionName)) {
			sb.append(pi.versionName);
		} else {
			sb.append("0.0.1");
		}
		
		sb.append(".").append(buildNumber).append("_").append(GREECE_VERSION);
		
		return sb.toString();
	}

	/**
	 * 获取客户端名称 mag.migu_android.渠道
	 */
	public final String getClientName() {
		return "mag.migu_android." + getFrom();
	}
	
	/**
	 * 是否仅在Wi-Fi下下载
	 * */
	public boolean isWifiOnly() {
		if(sharePrefs == null) return false;
		
		String key = mContext.getResources().getString(R.string.Z_PREFS_KEY_WIFI_ONLY);
		boolean wifiOnly = sharePrefs.getBoolean(key, false);
		Log.d("file", "wifiOnly = " + wifiOnly);
		return wifiOnly;
	}
	
	public boolean isNetworkOpen() {
		if(sharePrefs == null) return true;
		
		String key = mContext.getResources().getString(R.string.Z_PREFS_KEY_NETWORK_SWITCHER);
		boolean netoWorkSwitcher = sharePrefs.getBoolean(key, true);
		Log.d("file", "net work open = " + netoWorkSwitcher);
		return netoWorkSwitcher;
	}
	
	public boolean checkVersionUpdate(String versionInfo) {
		// The client name holds one underscore, so a string from getSoftwareVersion splits into 5
		// parts, provided from itself contains none.
		String tmp[] = versionInfo.split("_");
		if(tmp == null || tmp.length != 5) return false;
		
		// Part 3 is "vX.Y.Z.build"; dropping the leading "v" leaves four dot-separated numbers
		// when versionName has three parts.
		String version = tmp[3].substring(1);
		tmp = version.split("\\.");
		if(tmp == null || tmp.length != 4) return false;
		
		PackageInfo pi = null;
		try {
			pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch(Exception e) {
		}
		if(pi == null || TextUtils.isEmpty(pi.versionName)) return false;
		
		String[] localVersion = pi.versionName.split("\\.");
		// Parts are compared in order, and the first unequal pair decides. With remote 1.2.0 and
		// local 1.1.5, index 0 is equal and index 1 gives 2 > 1, so the result is true. Equal
		// versions fall through and return false. The build part at index 3 is reached only when
		// the local name has four parts.
		for(int i=0; i<localVersion.length; i++) {
			if(compareString(tmp[i], localVersion[i])) return true;
			// 高位已较旧时不再比较低位
			if(compareString(localVersion[i], tmp[i])) return false;
		}
		
		return false;
	}

	private boolean compareString(String str1, String str2) {
		// Parts are compared as numbers, so "10" is greater than "9". A non-numeric part makes
		// Integer.valueOf throw NumberFormatException, which is not caught here.
		Integer i1 = Integer.valueOf(str1);
		Integer i2 = Integer.valueOf(str2);
		return i1 > i2;
	}
	
	public String getFontSettingValue() {
		if(sharePrefs == null) return "1";
		// "1" is returned both when no preferences are loaded and when no value has been saved.
		return sharePrefs.getString(mContext.getString(R.string.Z_PREFS_KEY_READER_FONT), "1");
	}
	
	public void saveFontSettingValue(String value) {
		if(sharePrefs == null) return;
		
		SharedPreferences.Editor editor = sharePrefs.edit();
		editor.putString(mContext.getString(R.string.Z_PREFS_KEY_READER_FONT), value);
		// commit writes synchronously and returns before the caller continues.
		editor.commit();
	}
	
	public boolean isAutoDownloadMag() {
		// Both the stored preference and current Wi-Fi availability must be true.
		return mMagPrefs.getOnlyInWifiAutoDownloadMag() && Common.isWifiAvailable(mContext);
	}
}
