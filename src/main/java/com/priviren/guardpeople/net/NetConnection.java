/*
 * Opens HTTP connections to the servers, adds device and configuration parameters to each URL, and
 * turns network states and response codes into ConnectionException. Both request methods go
 * through requestURLConnection. It checks that a network is up, that networking is enabled in
 * ConfigManager and, in wifi-only mode, that wifi is available. Then it rewrites the URL with
 * buildHttpParams. The did value read from MagPrefs at construction feeds both the query string
 * and the GET headers. On a 2xx reply the caller receives the open input stream.
 */
package com.priviren.guardpeople.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.priviren.guardpeople.util.Common;
import com.priviren.guardpeople.util.ConfigManager;
import com.priviren.guardpeople.util.DESPlus;
import com.priviren.guardpeople.util.MagPrefs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 所有的网络操作，投递
 * 
 */
public class NetConnection {
	private final static String TAG_NET = "net";

	/** HTTP请求方式 GET */
	public final static String GET = "GET";

	/** HTTP请求方式 POST */
	public final static String POST = "POST";

	private ConfigManager mConfigManager;

	private Context mContext;

	/**
	 * The field initializer for did has already run, so the UID from MagPrefs replaces the default
	 * literal. If it is empty, the did parameter and the Phone-Num and User_Id headers are all
	 * left out.
	 */
	public NetConnection(final Context context) {
		mContext = context;
		mConfigManager = new ConfigManager(mContext);
		MagPrefs preferences = new MagPrefs(mContext);
		did = preferences.getUID();
	}

	public HttpURLConnection requestURLConnection(String url)
			throws ConnectionException {
		// The checks run in a fixed order, so with no network at all the code 2 exception wins
		// even when networking is also disabled in settings.
		if (!(Common.checkNetWorkState(mContext))) {
			throw new ConnectionException(url, 2);
		}
		if (!(mConfigManager.isNetworkOpen())) {
			throw new ConnectionException(6);
		}
		if (mConfigManager.isWifiOnly()) {
			if (!(Common.isWifiAvailable(mContext))) {
				throw new ConnectionException(7);
			}
		}
		// Parameters are added before parsing, so a malformed URL is reported with the fully built
		// string.
		url = buildHttpParams(url);
		Log.d("file", "connection url = " + url);

		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ConnectionException(url, 1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ConnectionException(url, 1000);
		}
		return urlConnection;
	}

	/**
	 * Declared after the constructor but initialised before its body runs, so the constructor
	 * always overwrites this literal.
	 */
	private String did = "200633333703";

	public InputStream requestGetInputStream(String baseUrl)
			throws ConnectionException {
		int responseCode = 0;

		InputStream inStream = null;
		Log.d(TAG_NET, "requestGetInputStream baseUrl = " + baseUrl);
		HttpURLConnection connection = requestURLConnection(baseUrl);
		try {
			// Headers must be set before connect(), because HttpURLConnection rejects them once
			// the connection is made.
			setRequestPropertys(connection);
			connection.setRequestMethod(GET);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.connect();

			responseCode = connection.getResponseCode();
			Log.d(TAG_NET, "final url = " + connection.getURL().toString());

			Log.d(TAG_NET, "connection responseCode " + responseCode);
			// Integer division groups the status by class. For example, 204 / 100 is 2 and returns
			// the stream, 302 gives 3, 404 gives 4 and 503 gives 5, and each non-2xx class maps to
			// its own exception code.
			if ((responseCode / 100) == 2) {
				inStream = connection.getInputStream();
				Log.v("data", inStream.toString());
				return inStream;
			}

			if ((responseCode / 100) == 3) {
				connection.disconnect();
				throw new ConnectionException(baseUrl, 1003);
			}
			if ((responseCode / 100) == 4) {
				connection.disconnect();
				throw new ConnectionException(baseUrl, 1001);
			}
			if ((responseCode / 100) == 5) {
				connection.disconnect();
				throw new ConnectionException(baseUrl, 1002);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log
					.d(TAG_NET, "requestGetInputStream IOException "
							+ e.getMessage());
			Log.d(TAG_NET, "requestGetInputStream IOException final url = "
					+ connection.getURL().toString());
			connection.disconnect();
			throw new ConnectionException(baseUrl, 1000);
		}
		// Reached for codes outside 200–599, such as a 1xx status or the -1 that getResponseCode
		// returns for a reply that is not valid HTTP (-1 / 100 is 0).
		connection.disconnect();
		throw new ConnectionException("Connection GET input stream fail, "
				+ "the response code is " + responseCode, 999);
	}

	public InputStream requestPostInputStream(String url, String data)
			throws ConnectionException {
		int responseCode = 0;
		// Unlike the GET path, no custom_UA, User-Agent or id headers are set here, so the request
		// carries only the query parameters from buildHttpParams.
		HttpURLConnection connection = requestURLConnection(url);
		try {
			connection.setRequestMethod(POST);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			DataOutputStream dos = new DataOutputStream(connection
					.getOutputStream());
			// Bytes use the platform default charset. A null data throws NullPointerException,
			// which is not an IOException, so it escapes without a disconnect.
			dos.write(data.getBytes());
			dos.flush();
			dos.close();
			responseCode = connection.getResponseCode();
			Log.d("file", "Net connection responseCode " + responseCode);
			if ((responseCode / 100) == 2) {
				return connection.getInputStream();
			}

			if ((responseCode / 100) == 3) {
				connection.disconnect();
				throw new ConnectionException(url, 1003);
			}

			if ((responseCode / 100) == 4) {
				connection.disconnect();
				throw new ConnectionException(url, 1001);
			}

			if ((responseCode / 100) == 5) {
				connection.disconnect();
				throw new ConnectionException(url, 1002);
			}
		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
			throw new ConnectionException(url, 1000);
		}
		connection.disconnect();
		throw new ConnectionException("Connection POST input stream fail, "
				+ "the response code is " + responseCode, 999);
	}

	/**
	 * Missing build fields and a missing software version become Unknown, so every header field
	 * has a value. Screen size is written as width.height, for example 480.800.
	 */
	private void setRequestPropertys(HttpURLConnection connection) {
		if ((connection == null) || (mConfigManager == null)) {
			return;
		}
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String androidVersion = Build.VERSION.RELEASE;

		String venderVersion = mConfigManager.getSoftwareVersion();

		if (TextUtils.isEmpty(manufacturer)) {
			manufacturer = "Unknown";
		}

		if (TextUtils.isEmpty(model)) {
			model = "Unknown";
		}

		if (TextUtils.isEmpty(androidVersion)) {
			androidVersion = "Unknown";
		}

		if (TextUtils.isEmpty(venderVersion)) {
			venderVersion = "Unknown";
		}

		StringBuffer sb = new StringBuffer();
		sb.append("SCREEN=");
		sb.append(mConfigManager.getWidthPixels());
		sb.append(".");
		sb.append(mConfigManager.getHeightPixels());
		sb.append(";VIDEO=176.144_160");
		sb.append(";FACTORY=" + manufacturer);
		sb.append(";MODEL=" + model);
		sb.append(";SYSVERS=" + androidVersion);
		sb.append(";SOFTVERS=" + venderVersion);

		Log.d("file", "custom_UA=" + sb);
		connection.setRequestProperty("custom_UA", sb.toString());
		if (!TextUtils.isEmpty(did)) {
			connection.setRequestProperty("Phone-Num", did);
			connection.setRequestProperty("User_Id", did);
		}

		connection.setRequestProperty("User-Agent", "android;" + androidVersion);
		connection.setRequestProperty("connection", "close");
	}

	public String buildHttpParams(String url) {
		StringBuilder builder = new StringBuilder();
		builder.append(formatUrl(url));

		if (builder.indexOf("?") == -1) {
			builder.append("?");
		} else {
			builder.append("&");
		}

		builder.append("ver=");
		builder.append("1.07");

		if (!TextUtils.isEmpty(did)) {
			builder.append("&did=");
			builder.append(did);
		}
		builder.append("&ct=");
		builder.append(mConfigManager.getCt());
		builder.append("&mlevel=");
		builder.append(mConfigManager.getMlevel());
		builder.append("&crbt=");
		builder.append(mConfigManager.getCrbt());
		builder.append("&scode=");
		builder.append("mag.migu");
		builder.append("&pcode=");
		builder.append("migu");
		builder.append("&from=");
		builder.append(mConfigManager.getFrom());
		builder.append("&ch=");
		// An empty channel still leaves the key, so with both values empty the URL holds
		// &ch=&subch=.
		if (TextUtils.isEmpty(mConfigManager.getCH())) {
			builder.append("");
		} else {
			builder.append(mConfigManager.getCH());
		}

		builder.append("&subch=");
		if (TextUtils.isEmpty(mConfigManager.getSubCH())) {
			builder.append("");
		} else {
			builder.append(mConfigManager.getSubCH());
		}

		if (!TextUtils.isEmpty(ConnUtils.IMEI)) {
			builder.append("&imei=");
			builder.append(DESPlus.encode(ConnUtils.IMEI));
		}

		if (!TextUtils.isEmpty(ConnUtils.IMSI)) {
			builder.append("&imsi=");
			builder.append(DESPlus.encode(ConnUtils.IMSI));
		}

		// lin repeats the IMSI, so a set IMSI is sent twice under two names, each through
		// DESPlus.encode.
		if (!TextUtils.isEmpty(ConnUtils.IMSI)) {
			builder.append("&lin=");
			builder.append(DESPlus.encode(ConnUtils.IMSI));
		}

		// WAP is tested first, so mobile data on the cmwap default APN reports 02 even when wifi
		// is also available.
		if (isCMWAPOpen()) {
			builder.append("&NetWorkID=");
			builder.append(ConnUtils.NETWORK_TYPE_WAP);

			Log.d("file", "http response by mobile wap");
		} else {
			if (Common.isWifiAvailable(mContext)) {
				builder.append("&NetWorkID=");
				builder.append(ConnUtils.NETWORK_TYPE_WIFI);
				Log.d("file", "http response by wifi");
			} else {
				builder.append("&NetWorkID=");
				builder.append(ConnUtils.NETWORK_TYPE_NET);
				Log.d("file", "http response by mobile net");
			}
		}
		// Ampersand entities are restored both on the raw URL in formatUrl and here on the full
		// result, which also covers the appended values.
		return repaceWords(builder.toString());
	}

	private String repaceWords(String src) {
		return src != null ? src.replace("&amp;", "&") : "";
	}

	/**
	 * True only when mobile data is available and ApnManager reports cmwap as the default APN.
	 */
	private boolean isCMWAPOpen() {
		ApnManager apnManager = new ApnManager(mContext);
		if ((Common.isMobileAvailable(mContext))
				&& (apnManager.isCmwapDefaultApn())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null unchanged, and buildHttpParams then appends the text null before the query.
	 */
	private String formatUrl(String url) {
		if (url != null) {
			return url.replace("&amp;", "&");
		}
		return url;
	}
}
