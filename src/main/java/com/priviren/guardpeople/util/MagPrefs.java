/*
 * Stores the app's settings and small state values in one private SharedPreferences file named by
 * fileName. The generic typed save and get helpers each fetch that file through the Context, and
 * every save commits synchronously before returning. The named accessors pair a key constant with
 * those helpers and fix each key's default when the key is absent. A few checks derive answers
 * from the stored values: the time-interval tests compare stored timestamps with the current time,
 * and the audio reminders combine stored switches with the current network type. Instances keep no
 * cached values, so any instance built on the same Context reads the others' writes, and
 * initForUpgrade resets the timing and first-launch entries together.
 */
package com.priviren.guardpeople.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class MagPrefs {

	/**
	 * Used for every preference access and for the mobile-network check, so it must be non-null
	 * before any method runs.
	 */
	private Context mContext;
	/**
	 * Every key in this class lives in this one file. Values written under a different file name
	 * would not be seen here.
	 */
	private final String fileName = "magazine";
	
	/**
	 * Each key string is the on-disk name of its entry. Editing a string makes existing stored
	 * data unreachable through the accessor.
	 */
	private final String KEY_UID = "uid";
	private final String KEY_MOBILE_NUM = "mobile";
	private final String KEY_LAST_READ = "last_read";
	private final String KEY_HOME_TAB_LAST_MODIFY = "home_tab_last_modify";
	private final String KEY_HOME_RECOMMEND_NEWS_VER = "recommend_news_ver";
	private final String KEY_HOME_RECOMMEND_SPECIAL_VER = "recommend_special_ver";
	private final String KEY_HOME_CLASSIFY_VER = "classify_ver";
	private final String KEY_APP_FIRST_LAUNCH = "app_first_launch";
	private final String KEY_MAG_DOWNLOAD_COUNT = "mag_download_count";
	private final String KEY_MAG_RECOMMEND_BLOCK = "mag_recommend_block";
	private final String KEY_ONLINE_NEWS_TAB_VER = "online_news_tab_ver";
	private final String KEY_ONLINE_NEWS_TITLE_VER = "online_news_title_ver";
	private final String KEY_ONLINE_NEWS_TAB_LAST_MODIFY = "online_news_tab_last_modify";
	private final String KEY_ONLINE_NEWS_CURRENT_CHANNEL = "online_news_current_channel";
	private final String KEY_ACCOUNT_LOGIN = "account_login";
	private final String KEY_ACCOUNT_SAVE_PASSWORD = "account_save_password";
	private final String KEY_ACCOUNT_AUTO_LOGIN = "account_auto_login";
	private final String KEY_ACCOUNT_SEND_MESSAGE = "account_send_message";
	private final String KEY_MAGAZINE_ORDER_LASTMODIFY = "mag_order_lastmodify";
	private final String KEY_MAGAZINE_ORDER_VERSION = "mag_order_version";
	private final String KEY_VERSION_UPGRADE_NOT_REMIND = "version_upgrade_not_remind";
	private final String KEY_ONLY_IN_WIFI_PLAY = "only_in_wifi_play";
	private final String KEY_ONLY_IN_WIFI_AUTO_DOWNLOAD_PAPER = "auto_download_paper";
	private final String KEY_ACCOUNT_TOKEN_LOGIN = "account_token_login";
	private final String KEY_LAST_READ_POSITION_NOT_REMIND = "last_read_position_not_remind";
	
	/**
	 * These keys hold an int version and long epoch-millisecond timestamps, so they must be
	 * written only with the matching int and long helpers.
	 */
	private final String KEY_VERSION_CODE = "version_code";
	private final String KEY_PUSH_PANEL_DONE_TIME = "push_panel_done_time";
	private final String KEY_UPGRADE_DONE_TIME = "upgrade_done_time";  
	private final String KEY_HAS_NEW_VERSION = "has_new_version";   
	private final String KEY_HAS_EDIT_CHANNEL = "has_edit_channel";   
	
	/**
	 * 自动Token登录
	 */
	private final String KEY_AUTO_TOKEN_LOGIN = "auto_token_login"; 
	
	/**
	 * 流量使用提醒
	 */
	private final String KEY_MOBILE_DATA_REMIND = "mobile_data_remind"; 
	
	/**
	 * 设备的IMEI号
	 */
	private final String KEY_IMEI = "imei";  
	
	/**
	 * SIM卡的IMSI号
	 */
	private final String KEY_IMSI = "imsi";  
	
	/**
	 * 私有常量：日志标签
	 */
	private final static String TAG_PREFS = "prefs";

	/**
	 * 私有变量：推送系统消息面板显示间隔，默认24小时
	 */
	private static final long PUSH_PANEL_INTERVAL = 24 * 60 * 60 * 1000;
	
	/**
	 * 自动更新间隔默认24小时
	 */
	private static final long UPGRADE_INTERVAL = 24 * 60 * 60 * 1000;
	
	
	/**
	 * Only keeps the Context. The preference file is looked up again on each call rather than
	 * cached.
	 */
	public MagPrefs(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	
	/**
	 * 在SharePreferenced文件中存储Float类型键值对
	 * @param key   存储的键
	 * @param value 存储的键对应的Float值
	 */
	public void saveFloatValueToSharePreferences(String key, float value){
		// MODE_PRIVATE limits the file to this app. The same file object serves every helper
		// because the name is constant.
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ptoperties.edit();
		editor.putFloat(key, value);
		// commit writes to disk before returning and reports success as a boolean, which this
		// method ignores. The same pattern holds for the other save helpers.
		editor.commit();
	}
	/**
	 * 在SharePreferenced文件中存储Long类型键值对
	 * @param key   存储的键
	 * @param value 存储的键对应的Long值
	 */
	public void saveLongValueToSharePreferences(String key, long value){
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ptoperties.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	/**
	 * 在SharePreferenced文件中存储Int类型键值对
	 * @param key   存储的键
	 * @param value 存储的键对应的Int值
	 */
	public void saveIntValueToSharePreferences(String key, int value){
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ptoperties.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Rebuilds the set of IDs from one string in which each ID is followed by the ￥ character,
	 * adding them to the caller's set. If nothing is stored, the argument is returned as is, which
	 * may be null. A new set is created only when data exists and the argument is null.
	 */
	public Set<String> getReadPush(Set<String> msgIdSet) {
		String message_shareprefences_key = "online_news_notify_list";
		String msgShare = mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).getString(message_shareprefences_key, "");
		if (!msgShare.isEmpty()) {
			// For example, "a1￥b2￥" splits into ["a1","b2"], because split drops trailing empty
			// pieces.
			String[] msgIdStr = msgShare.split("￥");

			if (null == msgIdSet) {
				msgIdSet = new HashSet<String>();
			}
			for (String id : msgIdStr) {
				// Skips the empty pieces left by adjacent separators, such as "a1￥￥b2".
				if (!id.isEmpty()) {
					msgIdSet.add(id); 
				}
			}
		}
		return msgIdSet;
	}
	
	/**
	 * Writes the inverse of getReadPush's format. Each ID, via toString, is followed by ￥, so
	 * {"a1","b2"} becomes "a1￥b2￥" in the set's iteration order.
	 */
	public void setReadPush(Set<String> msgIdSet) {
		String message_shareprefences_key = "online_news_notify_list";
		SharedPreferences.Editor editor=mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).edit();
		
		String msgId = "";
		// A null or empty set writes nothing, so the previously stored list stays in place rather
		// than being cleared.
		if(null!=msgIdSet&&!msgIdSet.isEmpty()){
			Object [] msgIdNameset = msgIdSet.toArray();
			for (Object id : msgIdNameset) {
				msgId+=id.toString();
				msgId+="￥";
			}
			editor.putString(message_shareprefences_key, msgId);
		}
		
		editor.commit();
		editor.apply();
	}
	
	public void setAwardIsRead(boolean isRead) {
		SharedPreferences.Editor editor=mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("award_is_read", isRead);
		editor.commit();
	}
	
	/**
	 * Reports true when the award flag has never been written.
	 */
	public boolean getAwardIsRead() {
		return mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).getBoolean("award_is_read", true);
	}
	
	/**
	 * 在SharePreferenced文件中存储String类型键值对
	 * @param key   存储的键
	 * @param value 存储的键对应的String值
	 */
	public void saveStringValueToSharePreference(String key, String value){
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ptoperties.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 在SharePreferenced文件中存储布尔类型键值对
	 * @param key   存储的键
	 * @param value 存储的键对应的布尔值
	 */
	public void saveBooleanValueToSharePreference(String key, boolean value){
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ptoperties.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * 在SharePreferenced文件中根据key来查找以前存储的Float类型值
	 * @param key 存储的键
	 * @return    存储的键对应的Float值
	 */
	public Float getFloatValueByKey(String key){
		// Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
		// key. The result is autoboxed and never null.
		float value = -1;
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		value = ptoperties.getFloat(key, -1);
		return value;
	}
	/**
	 * 在SharePreferenced文件中根据key来查找以前存储的Long类型值
	 * @param key 存储的键
	 * @return    存储的键对应的Long值
	 */
	public Long getLongValueByKey(String key){
		// Missing keys read as 0. A key stored with another type makes SharedPreferences throw
		// ClassCastException, which holds for every typed getter here.
		long value = 0;
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		value = ptoperties.getLong(key, 0);
		return value;
	}
	/**
	 * 在SharePreferenced文件中根据key来查找以前存储的Long类型值
	 * @param key 存储的键
	 * @return    存储的键对应的Long值
	 */
	public Long getLongValueByKey(String key, long defaultValue){
		// The same lookup as the one-argument form, but with the caller's default.
		long value = 0;
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		value = ptoperties.getLong(key, defaultValue);
		return value;
	}
	
	/**
	 * 在SharePreferenced文件中根据key来查找以前存储的Integer类型值
	 * @param key 存储的键
	 * @return    存储的键对应的Integer值
	 */
	public Integer getIntValueByKey(String key){
		// Missing keys read as -1, unlike the two-argument form, which lets the caller choose.
		int value = -1;
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		value = ptoperties.getInt(key, -1);
		return value;
	}
	/**
	 * 在SharePreferenced文件中根据key来查找以前存储的Integer类型值
	 * @param key 存储的键
	 * @return    存储的键对应的Integer值
	 */
	public Integer getIntValueByKey(String key, int defaultValue){
		int value = defaultValue;
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		value = ptoperties.getInt(key, defaultValue);
		return value;
	}
	/**
	 * 在SharePreferenced文件中根据key来查找以前存储的String类型值
	 * @param key 存储的键
	 * @return    存储的键对应的String值
	 */
	public String getStringValueByKey(String key){
		// Returns null for a missing key. Callers of the String accessors below must handle null.
		String value = null;
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		value = ptoperties.getString(key, null);
		return value;
	}
	/**
	 * 在SharePreferenced文件中根据key来查找以前存储的布尔类型值
	 * @param key 存储的键
	 * @return    存储的键对应的布尔值
	 */
	public Boolean getBooleanValueByKey(String key){
		// Missing keys read as false.
		boolean value = false;
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		value = ptoperties.getBoolean(key, false);
		return value;
	}
	/**
	 * 在SharePreferenced文件中根据key来查找以前存储的布尔类型值
	 * @param key 存储的键
	 * @return    存储的键对应的布尔值
	 */
	public Boolean getBooleanValueByKey(String key, boolean defaultValue){
		boolean value = defaultValue;
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		value = ptoperties.getBoolean(key, defaultValue);
		return value;
	}
  
	/**
	 * 返回key对应的Integer值（不存在时为-1），并从SharePreferenced中删除该key
	 * @param key
	 * @return
	 */
	public Integer getIntValueAndRemoveByKey(String key) {
		Integer value = null;
		value = getIntValueByKey(key);
		removeSharePreferences(key);
		return value;
	}
	
	/**
	 * 删除SharePreference中key对应的数据
	 */
	public void removeSharePreferences(String key){
		SharedPreferences ptoperties = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ptoperties.edit();
		editor.remove(key);
		editor.commit();
	}
	
	/**
	 * 判断key是否存在
	 * @param key
	 * @return
	 */
	public boolean contains(String key){
		SharedPreferences mPrefs = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return mPrefs.contains(key);
	}
	
	
	
	/**
	 * The String setters below can store null, and the matching getters then return null, as they
	 * do for a missing key.
	 */
	public void setUID(String uid) {
		saveStringValueToSharePreference(KEY_UID, uid);
	}

	public String getUID() {
		return getStringValueByKey(KEY_UID);
	}

	public String getPrefsMobileNum() {
		return getStringValueByKey(KEY_MOBILE_NUM);
	}

	public void setPrefsMobileNum(String mobile) {
		saveStringValueToSharePreference(KEY_MOBILE_NUM, mobile);
	}
	
	public void saveLastReadPaper(String lastRead) {
		saveStringValueToSharePreference(KEY_LAST_READ, lastRead);
	}
	public String getLastReadPaper() {
		return getStringValueByKey(KEY_LAST_READ);
	}
	public void setHomeTabLastModify(String lastModify) {
		saveStringValueToSharePreference(KEY_HOME_TAB_LAST_MODIFY, lastModify);
	}
	public String getHomeTabLastModify() {
		return getStringValueByKey(KEY_HOME_TAB_LAST_MODIFY);
	}
	public void setHomeRecommendNewsVer(String ver) {
		saveStringValueToSharePreference(KEY_HOME_RECOMMEND_NEWS_VER, ver);
	}
	public String getHomeRecommendNewsVer() {
		return getStringValueByKey(KEY_HOME_RECOMMEND_NEWS_VER);
	}
	public void setHomeRecommendSpecialVer(String ver) {
		saveStringValueToSharePreference(KEY_HOME_RECOMMEND_SPECIAL_VER, ver);
	}
	public String getHomeRecommendSpecialVer(String ver) {
		return getStringValueByKey(KEY_HOME_RECOMMEND_SPECIAL_VER);
	}
	public void setHomeClassifyVer(String ver) {
		saveStringValueToSharePreference(KEY_HOME_CLASSIFY_VER, ver);
	}
	public String getHomeClassifyVer() {
		return getStringValueByKey(KEY_HOME_CLASSIFY_VER);
	}
	public void setMagRecommendBlockVer(String ver) {
		saveStringValueToSharePreference(KEY_MAG_RECOMMEND_BLOCK, ver);
	}
	public String getMagRecommendBlockVer() {
		return getStringValueByKey(KEY_MAG_RECOMMEND_BLOCK);
	}
	/**
	 * Defaults to true, so a fresh install reports a first launch until setAppFirstLaunch(false)
	 * is stored.
	 */
	public boolean isAppFirstLaunch() {
		return getAppFirstLaunch(); 	
	}
	public void setAppFirstLaunch(Boolean isFirst) {
		saveBooleanValueToSharePreference(KEY_APP_FIRST_LAUNCH, isFirst);
	}
	public boolean getAppFirstLaunch() {
		return getBooleanValueByKey(KEY_APP_FIRST_LAUNCH, true);
	}
	/**
	 * Reads the current total with default 0, adds count and commits. For example, absent plus 3
	 * stores 3, then adding 2 stores 5. Two callers interleaving the read and write can lose one
	 * increment.
	 */
	public void addMagDownloadCount(int count) {
		saveIntValueToSharePreferences(KEY_MAG_DOWNLOAD_COUNT, getIntValueByKey(KEY_MAG_DOWNLOAD_COUNT, 0) + count);
	}
	/**
	 * Uses the one-argument getter, so it returns -1 before any download has been counted.
	 */
	public int getMagDownloadCount() {
		return getIntValueByKey(KEY_MAG_DOWNLOAD_COUNT);
	}

	public void setOnlineNewsTabVer(String ver) {
		saveStringValueToSharePreference(KEY_ONLINE_NEWS_TAB_VER, ver);
	}
	public String getOnlineNewsTabVer() {
		return getStringValueByKey(KEY_ONLINE_NEWS_TAB_VER);
	}
	public void setOnlineNewsTitleVer(String ver) {
		saveStringValueToSharePreference(KEY_ONLINE_NEWS_TITLE_VER, ver);
	}
	public String getOnlineNewsTitleVer() {
		return getStringValueByKey(KEY_ONLINE_NEWS_TITLE_VER);
	}
	public void setOnlineNewsTabLastModify(String lastModify) {
		saveStringValueToSharePreference(KEY_ONLINE_NEWS_TAB_LAST_MODIFY, lastModify);
	}
	public String getOnlineNewsTabLastModify() {
		return getStringValueByKey(KEY_ONLINE_NEWS_TAB_LAST_MODIFY);
	}
	public void setOnlineNewsCurrentChannel(String channel) {
		saveStringValueToSharePreference(KEY_ONLINE_NEWS_CURRENT_CHANNEL, channel);
	}
	public String getOnlineNewsCurrentChannel() {
		return getStringValueByKey(KEY_ONLINE_NEWS_CURRENT_CHANNEL);
	}
	public void setIsLogin(boolean isLogin) {
		saveBooleanValueToSharePreference(KEY_ACCOUNT_LOGIN, isLogin);
	}
	
	/**
	 * Missing login state reads as false.
	 */
	public boolean getIsLogin(){
		return getBooleanValueByKey(KEY_ACCOUNT_LOGIN);
	}
	public void setIsSendMsg(boolean isSendMsg){
		saveBooleanValueToSharePreference(KEY_ACCOUNT_SEND_MESSAGE, isSendMsg);
	}
	public boolean getIsendMsg(){
		return getBooleanValueByKey(KEY_ACCOUNT_SEND_MESSAGE);
	}
	public void setSavePassword(boolean savePasseword){
		saveBooleanValueToSharePreference(KEY_ACCOUNT_SAVE_PASSWORD, savePasseword);
	}
	/**
	 * Reads directly with default true, so password saving is on until it is turned off.
	 */
	public boolean getSavePassword(){
		return mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).getBoolean(KEY_ACCOUNT_SAVE_PASSWORD, true);
	}
	public void setAutoLogin(boolean isAutoLogin){
		saveBooleanValueToSharePreference(KEY_ACCOUNT_AUTO_LOGIN, isAutoLogin);
	}
	/**
	 * Auto-login also defaults to true when unset.
	 */
	public boolean getAutoLogin(){
		return mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).getBoolean(KEY_ACCOUNT_AUTO_LOGIN, true);
	}
	public void setOnlyInWifiPlay(boolean isOnlyInWifi) {
		saveBooleanValueToSharePreference(KEY_ONLY_IN_WIFI_PLAY, isOnlyInWifi);
	}
	/**
	 * The Wi-Fi-only playback switch defaults to off. It feeds
	 * isNeedRemindForMusicListenByWifiSetting.
	 */
	public boolean getOnlyInWifiPlay() {
		return mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).getBoolean(KEY_ONLY_IN_WIFI_PLAY, false);
	}
	public void setOnlyInWifiAutoDownloadMag(boolean isAutoDownload) {
		saveBooleanValueToSharePreference(KEY_ONLY_IN_WIFI_AUTO_DOWNLOAD_PAPER, isAutoDownload);
	}
	/**
	 * Defaults to true when the key was never written.
	 */
	public boolean getOnlyInWifiAutoDownloadMag() {
		return mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).getBoolean(KEY_ONLY_IN_WIFI_AUTO_DOWNLOAD_PAPER, true);
	}
	public void setOrderListLastModify(String lastModify) {
		saveStringValueToSharePreference(KEY_MAGAZINE_ORDER_LASTMODIFY, lastModify);
	}
	public String getOrderListLastModify() {
		return getStringValueByKey(KEY_MAGAZINE_ORDER_LASTMODIFY);
	}
	public void setOrderVersion(String version) {
		saveStringValueToSharePreference(KEY_MAGAZINE_ORDER_VERSION, version);
	}
	public String getOrderVersion() {
		return getStringValueByKey(KEY_MAGAZINE_ORDER_VERSION);
	}
	public void setTokenLogin(boolean isTokenLogin) {
		saveBooleanValueToSharePreference(KEY_ACCOUNT_TOKEN_LOGIN, isTokenLogin); 
	}
	/**
	 * Missing token-login state reads as false.
	 */
	public boolean getTokenLogin() {
		return getBooleanValueByKey(KEY_ACCOUNT_TOKEN_LOGIN);
	}
	public void setUpgradeNotRemind(boolean notRemind) {
		saveBooleanValueToSharePreference(KEY_VERSION_UPGRADE_NOT_REMIND, notRemind);
	}
	public boolean isUpgradeNotRemind() {
		return getBooleanValueByKey(KEY_VERSION_UPGRADE_NOT_REMIND, false);
	}
	public void setLastReadNotRemind(boolean notRemind) {
		saveBooleanValueToSharePreference(KEY_LAST_READ_POSITION_NOT_REMIND, notRemind);
	}
	public boolean isLastReadNotRemind() {
		return getBooleanValueByKey(KEY_LAST_READ_POSITION_NOT_REMIND, false);
	}
	public void setVersionCode(int versionCode) {
		saveIntValueToSharePreferences(KEY_VERSION_CODE, versionCode);
	}
	/**
	 * Returns 0 when no version has been stored, so any real stored version code compares higher.
	 */
	public int getVersionCode() {
		return getIntValueByKey(KEY_VERSION_CODE, 0);
	}
	
	public void setPushPanelDoneTime(long time) {
		saveLongValueToSharePreferences(KEY_PUSH_PANEL_DONE_TIME, time);
	}
	
	public long getPushPanelDoneTime() {
		// Defaults to 0, which makes isNeedShowPushPanel true until a time is stored.
		return getLongValueByKey(KEY_PUSH_PANEL_DONE_TIME, 0);
	}
	
	public boolean isNeedShowPushPanel() {
		// The test is now minus the last done time, compared with 24 hours (86,400,000 ms). Done
		// at T gives true at T+25h and false at T+23h. With the default 0, the difference is the
		// whole epoch time, so it is true. A clock set back before the stored time gives a
		// negative difference and false.
		return ((new Date().getTime() - getPushPanelDoneTime()) > PUSH_PANEL_INTERVAL);
	}
	
	
	public void setUpgradeDoneTime(long time) {
		saveLongValueToSharePreferences(KEY_UPGRADE_DONE_TIME, time);
	}
	
	public long getUpgradeDoneTime() {
		// Defaults to 0, so the first check after install or initForUpgrade passes.
		return getLongValueByKey(KEY_UPGRADE_DONE_TIME, 0);
	}
	
	public boolean isNeedUpgrade() {
		// Uses the same arithmetic as isNeedShowPushPanel, with the separate 24-hour
		// UPGRADE_INTERVAL and its own stored time.
		return ((new Date().getTime() - getUpgradeDoneTime()) > UPGRADE_INTERVAL);
	}
	
	public void setHasNewVersion(boolean hasNewVersion) {
		saveBooleanValueToSharePreference(KEY_HAS_NEW_VERSION, hasNewVersion);
	}
	
	/**
	 * Defaults to false until a new-version check stores true.
	 */
	public boolean getHasNewVersion() {
		return getBooleanValueByKey(KEY_HAS_NEW_VERSION, false);
	}
	
	public void setIMSI(String imsi) {
		saveStringValueToSharePreference(KEY_IMSI, imsi);
	}
	
	public String getIMSI() {
		return getStringValueByKey(KEY_IMSI);
	}
	
	public void setIMEI(String imei) {
		saveStringValueToSharePreference(KEY_IMEI, imei);
	}
	
	public String getIMEI() {
		return getStringValueByKey(KEY_IMEI);
	}
	
	public void setHasEditChannel(boolean hasEdit) {
		saveBooleanValueToSharePreference(KEY_HAS_EDIT_CHANNEL, hasEdit);
	}
	
	public boolean getHasEditChannel() {
		// Defaults to false until the user's channel edit is recorded.
		return getBooleanValueByKey(KEY_HAS_EDIT_CHANNEL, false);
	}

	/**
	 * 判断用户听所有音频是否需要提醒
	 * @return
	 */
	public boolean isNeedRemindForMusicListen() {
		// Either reason alone is enough to remind. Both sub-checks first require a mobile-data
		// connection, so on Wi-Fi or with no network the result is false.
		if (isNeedRemindForMusicListenByWifiSetting()) {
			return true;
		}
		if (isNeedRemindForMusicListenByMobileDataReminder()) {
			return true;
		}
		return false;
	}
	
	/**
	 * “仅WIFI网络可播放语音”是否需要提醒
	 * @return
	 */
	public boolean isNeedRemindForMusicListenByWifiSetting() {
		// “仅WIFI网络可播放语音”选项开，并且在流量网络下
		return (Common.isNetworkConnectedByMobile(mContext) && getOnlyInWifiPlay());
	}
	
	/**
	 * “流量使用提醒”是否需要提醒
	 * @return
	 */
	public boolean isNeedRemindForMusicListenByMobileDataReminder() {
		// “流量使用提醒”选项开，并且在流量网络下
		return (Common.isNetworkConnectedByMobile(mContext) && getMobileDataRemind());
	}
	
	/**
	 * 自动Token登录
	 * @param autoTokenLogin
	 */
	public void setAutoTokenLogin(boolean autoTokenLogin){
		saveBooleanValueToSharePreference(KEY_AUTO_TOKEN_LOGIN, autoTokenLogin);
	}
	/**
	 * 自动Token登录
	 */
	public boolean getAutoTokenLogin(){
		// Defaults to true when the key is absent.
		return getBooleanValueByKey(KEY_AUTO_TOKEN_LOGIN, true);
	}
	
	/**
	 * 流量使用提醒
	 * @param mobileDataRemind
	 */
	public void setMobileDataRemind(boolean mobileDataRemind){
		saveBooleanValueToSharePreference(KEY_MOBILE_DATA_REMIND, mobileDataRemind);
	}
	/**
	 * 流量使用提醒
	 */
	public boolean getMobileDataRemind(){
		// The mobile-data reminder is on by default, so on mobile data the user is reminded unless
		// it was switched off.
		return getBooleanValueByKey(KEY_MOBILE_DATA_REMIND, true);
	}
	
	/**
	 * 升级后重置首次启动标记、推送面板时间、更新检查时间及新版本标记
	 */
	public void initForUpgrade() {
		// Each setter below commits separately, so the reset is four writes, not one atomic
		// change.
		Log.d(TAG_PREFS, "initForUpgrade()");
		
		setAppFirstLaunch(true);
		
		// A zero time makes isNeedShowPushPanel true on the next check.
		setPushPanelDoneTime(0);
		
		// A zero time likewise makes isNeedUpgrade true, and the new-version flag is cleared until
		// checked again.
		setUpgradeDoneTime(0);
		setHasNewVersion(false);
		
	}
	
}
