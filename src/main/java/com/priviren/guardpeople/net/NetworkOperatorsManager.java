/*
 * Reads SIM and network details from the platform telephony service, which the constructor looks
 * up once. getNetworkOperatorType checks that the SIM is ready and that its operator code has five
 * characters. It then splits the code into a three-character country part and a two-character
 * network part and maps the pair to one of the TYPE_ constants; isCMCCNetworkOperator is built on
 * it. The other getters pass telephony values through, returning null or an unknown value when the
 * service is missing.
 */
package com.priviren.guardpeople.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 获取运营商信息
 * 
 */

public class NetworkOperatorsManager {
    private Context context;
    /**
     * Null if the service lookup fails; every method checks it first and returns a fallback
     * instead of calling it.
     */
    private TelephonyManager mTelephonyManager;

    public static final int TYPE_CHINA_MOBILE = 1;
    public static final int TYPE_CHINA_UNICOM = 2;
    public static final int TYPE_CHINA_TELECOM = 3;
    public static final int TYPE_CHINA_TIETONG = 4;
    /**
     * Returned when the service is missing, the SIM isn't ready, the code length is wrong, the
     * country part isn't "460" or the network part is unlisted.
     */
    public static final int TYPE_UNKNOW = 5;

    private final String MCC_CHINA = "460";

    public NetworkOperatorsManager(Context context) {
        this.context = context;
        mTelephonyManager = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean isCMCCNetworkOperator() {
        if (mTelephonyManager == null) {
            return false;
        }
        int type = getNetworkOperatorType();
        return type == TYPE_CHINA_MOBILE;
    }

    /**
     * {@link NetworkOperatorsManager#TYPE_CHINA_MOBILE}<br>
     * {@link NetworkOperatorsManager#TYPE_CHINA_TELECOM}<br>
     * {@link NetworkOperatorsManager#TYPE_CHINA_TIETONG}<br>
     * {@link NetworkOperatorsManager#TYPE_CHINA_UNICOM}<br>
     * {@link NetworkOperatorsManager#TYPE_UNKNOW}<br>
     */
    public int getNetworkOperatorType() {
        if (mTelephonyManager == null) {
            return TYPE_UNKNOW;
        }
        int simState = mTelephonyManager.getSimState();
        if (simState != TelephonyManager.SIM_STATE_READY) {
            return TYPE_UNKNOW;
        }
        String operator = mTelephonyManager.getSimOperator();
        // Only five-character codes are parsed; any other length, including six characters, gives
        // TYPE_UNKNOW.
        if (operator.length() != 5) {
            return TYPE_UNKNOW;
        }
        // For example "46001" splits into "460" and "01", which maps to TYPE_CHINA_UNICOM.
        String mcc = operator.substring(0, 3);
        String mnc = operator.substring(3);
        // The country part is checked before any network part, so "31001" is TYPE_UNKNOW even
        // though "01" is listed.
        if (!mcc.equals(MCC_CHINA)) {
            return TYPE_UNKNOW;
        } else if (mnc.equals("00") || mnc.equals("02") || mnc.equals("07")) {
            return TYPE_CHINA_MOBILE;
        } else if (mnc.equals("01") || mnc.equals("06")) {
            return TYPE_CHINA_UNICOM;
        } else if (mnc.equals("03") || mnc.equals("05")) {
            return TYPE_CHINA_TELECOM;
        } else if (mnc.equals("20")) {
            return TYPE_CHINA_TIETONG;
        } else {
            return TYPE_UNKNOW;
        }
    }

    public String getSimOperator() {
        if (mTelephonyManager == null) {
            return null;
        }

        int simState = mTelephonyManager.getSimState();
        if (simState != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        // Uses the same ready and length checks as getNetworkOperatorType, so any non-null result
        // has exactly five characters.
        String operator = mTelephonyManager.getSimOperator();
        if (operator.length() != 5) {
            return null;
        }
        return operator;
    }

    public String getSimOperatorMNC() {
        String opertor = getSimOperator();
        if (TextUtils.isEmpty(opertor)) {
            return null;
        }

        // Relies on getSimOperator's five-character rule, so this keeps the last two characters,
        // e.g. "46003" gives "03".
        return opertor.substring(3);
    }

    public String getPhoneNumber() {
        if (mTelephonyManager == null) {
            return null;
        }
        return mTelephonyManager.getLine1Number();
    }

    /**
     * Builds an 11-character number from "139" plus the last 8 characters of the device id. For
     * example, "123456789012345" gives "13989012345". A missing id or one shorter than 8 characters
     * gets a fixed fallback.
     */
    public String getSimulativePhoneNumber() {
        if (mTelephonyManager == null) {
            return null;
        }
        String deviceId = mTelephonyManager.getDeviceId();
        if (deviceId == null || deviceId.length() < 8) {
            return "13988888888";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("139");
        if (deviceId.length() >= 8) {
            builder.append(deviceId.substring(deviceId.length() - 8));
        }
        return builder.toString();
    }

    public String getSimId() {
        if (mTelephonyManager == null) {
            return null;
        }
        // Returns the SIM's subscriber identity (IMSI) as the platform reports it.
        return mTelephonyManager.getSubscriberId();
    }

    /**
     * 获取SIM 卡的序列号
     */
    public String getSimSerialNumber() {
        if (mTelephonyManager == null) {
            return null;
        }
        return mTelephonyManager.getSimSerialNumber();
    }

    /**
     * 获取SIM所在网络类型
     */
    public int getNetworkType() {
        if (mTelephonyManager == null) {
            // Falls back to the platform's own unknown constant, so callers compare against
            // TelephonyManager network types, not this class's TYPE_ values.
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        
        return mTelephonyManager.getNetworkType();
    }
}
