/*
 * Holds the server endpoints as string constants, each built by joining a host prefix with a path,
 * and the device identifiers that requests attach. Most hosts derive from HOST_BASE, so changing
 * it moves every derived host and URL together; a few addresses are written out in full.
 * NetConnection reads IMEI and IMSI when it builds query strings, and leaves those parameters out
 * while they are empty.
 */
package com.priviren.guardpeople.net;

import android.text.TextUtils;

public class ConnUtils {

    /**
     * Root of every HOST_* constant below except HOST_REQ and HOST_ADAPTERIF, which carry their
     * own full address.
     */
    public static final String HOST_BASE = "http://magazine.example:881";

    public static final String HOST_DSS = HOST_BASE + "/dss";

    public static final String HOST_ONLINE_NEWS = HOST_BASE + "/sif";

    public static final String HOST_OSSNAIF = HOST_BASE + "/ossnaif";

    public static final String HOST_ACCOUNTIF = HOST_BASE + "/accountif";

    public static final String HOST_ORDERIF = HOST_BASE + "/orderif";

    public static final String HOST_REQ = "http://magazine.example:10007/req";

    public static final String HOST_UPDATE = HOST_BASE + "/sdsif";

    /** 服务器地址 */
    public static final String HOST_ADAPTERIF = "http://adapter.example/adapterif";

    private static final String TAG_CONN = "conn";

    /**
     * Two-digit codes sent as the NetWorkID query value; NetConnection checks WAP first, then
     * WIFI, and falls back to NET.
     */
    public static final String NETWORK_TYPE_UNKNOW = "01";

    public static final String NETWORK_TYPE_WAP = "02";

    public static final String NETWORK_TYPE_NET = "03";

    public static final String NETWORK_TYPE_WIFI = "04";

    public static final String URI_UID = "/account/gid.do";

    public static final String URI_ACCOUNT_APPWALL = "/naif/aw.do";

    public static final String URI_ACCOUNT_SEND_MESSAGE = "/account/gvc.do";

    public static final String URI_MBLOG_REP = "/mncp/dss/mblog_rep.do";

    public static final String URI_MDL_REP = "/mncp/dss/mdl_rep.do";

    public static final String URI_STAT_REP = "/mncp/dss/stat_rep.do";

    public static final String URI_DOWNLOAD_ENQUIRY = "/mncp/npdis/dl_inq.do";

    public static final String URI_CLIENT_TRANS = "/adapter/client_trans.do";

    /**
     * Ends with an open clientVer= parameter, so the caller appends the version. The URL then
     * already holds a question mark, and buildHttpParams joins its own parameters with an
     * ampersand.
     */
    public static final String URI_SOFTWARE_UPGRADE = "/mncp/sds/ver_inp.do?clientVer=";

    public static final String URI_ACCOUNT_LOGIN = "/account/login.do";

    public static final String URI_ACCOUNT_REGISTER = "/account/reg.do";

    public static final String URI_ACCOUNT_RESET_PASSWORD = "/account/pf.do";

    public static final String URI_STATISTICS = "/mncp/dss/open_rep.do";

    /**
     * Resolved once from two constants, so it always equals HOST_DSS followed by URI_STATISTICS.
     */
    public static final String URL_STATISTICS = HOST_DSS + URI_STATISTICS;

    /** 附加推送的URL */
    public static final String URI_PUSH_RECOMMEND_NEWS = "?isPush=1";

    /**
     * Starts with an ampersand so it can follow a URL that already has a query.
     * URI_PUSH_RECOMMEND_NEWS starts with a question mark, for a URL that has none.
     */
    public static final String URI_PUSH_RECOMMEND_MAGAZINE = "&isPush=1";

    /** 订阅关系查询 URL */

    public static final String URI_ORDERIF_SUB = "/orderif/sub.do";

    public static final String URI_AWARD_PUSH = "/activity/award_push.do";

    public static final String URL_AWARD_PUSH = HOST_BASE + URI_AWARD_PUSH;

    /** 在线新闻接口的URI地址 */
    public static final String URI_ONLINE_NEWS_LIST = "/news.do";

    public static final String URI_ONLINE_CHANNEL = "/channels.do";

    public static final String URI_ONLINE_UPDATE_FLAG = "/judge.do";

    public static final String URI_ONLINE_NEWS_NOTIFY = "/push.do";

    public static final String URL_ONLINE_NEWS_NOTIFY = HOST_ONLINE_NEWS + URI_ONLINE_NEWS_NOTIFY;
    public static final String URL_ONLINE_CHANNEL = HOST_ONLINE_NEWS + URI_ONLINE_CHANNEL;
    public static final String URI_OPEN_MAG = "/mncp/dss/open_mag.do";

    public static final String URL_OPEN_MAG = HOST_DSS + URI_OPEN_MAG;
    public static final String URI_RS = "/naif/rs.do";

    public static final String URL_RS = HOST_OSSNAIF + URI_RS;

    public static final String URI_RECOMMEND_MAG_NOTIFY = "/naif/recommend.do";

    /**
     * Spells out the path instead of using URI_RECOMMEND_MAG_NOTIFY, so editing that constant does
     * not change this URL.
     */
    public static final String URL_RECOMMEND_MAG_NOTIFY = HOST_OSSNAIF + "/naif/recommend.do?show_id=1040";

    /** 应用墙首页 */
    public static final String URI_HOME_PAGE = "/naif/na.do";
    public static final String URL_HOME_PAGE = HOST_OSSNAIF + URI_HOME_PAGE;

    /** 应用墙栏目 */
    public static final String URI_PRODUCT_CONTEXT = "/naif/cl.do";

    /** 应用墙搜索 */
    public static final String URI_SEARCH = "/naif/search.do";
    public static final String URL_SEARCH = HOST_OSSNAIF + URI_SEARCH;

    /** 应用墙版权叠加 */
    public static final String URI_IMG = "/naif/img.do";

    /** 应用墙抽象产品 */
    public static final String URI_ABSTRACT_PRODUCT = "/naif/p.do";

    /** 热点杂志接口 */
    public static final String URI_MAG = "/naif/mag.do";
    public static final String URL_MAG = HOST_OSSNAIF + URI_MAG;

    /** 推荐的杂志 */
    public static final String URI_ORDER_RECOMMEND = "/naif/recommend.do?show_id=986";
    /**
     * Repeats the path and show_id of URI_ORDER_RECOMMEND as a literal, so the two must be kept in
     * step by hand.
     */
    public static final String URL_ORDER_RECOMMEND = HOST_OSSNAIF + "/naif/recommend.do?show_id=986";

    /** 默认订购接口 */
    public static final String URL_DEFAULT_ORDER = HOST_ACCOUNTIF + "/account/default_order.do";
    /**
     * URL_DEFAULT_ORDER above writes this path out again after HOST_ACCOUNTIF rather than reusing
     * this constant.
     */
    public static final String URI_DEFAULT_ORDER = "/account/default_order.do";

    /** 铃音 */
    public static final String URI_OPEN_TONE = "/naif/ot.do";

    public static final String URL_OPEN_TONE = HOST_OSSNAIF + URI_OPEN_TONE;

    /** 用户反馈 */
    public static final String URL_FEEDBACK = "http://203.0.113.158:881/iapintf/mncp/iapwis/review.do";

    /** 默认网络获取的imei */
    public static String IMEI = "";

    /** 默认网络获取的imsi */
    public static String IMSI = "";

    /**
     * Null and the empty string both count as missing, since TextUtils.isEmpty is true for either.
     */
    public static boolean isImsiValid() {
        return !TextUtils.isEmpty(IMSI);
    }

    public static boolean isImeiValid() {
        return !TextUtils.isEmpty(IMEI);
    }

    /**
     * True only when both identifiers are non-empty; a set IMSI with an empty IMEI still gives
     * false.
     */
    public static boolean isImsiAndImeiValid() {
        return isImsiValid() && isImeiValid();
    }
}
