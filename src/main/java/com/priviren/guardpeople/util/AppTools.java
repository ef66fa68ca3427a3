/*
 * Keeps app-wide login state in two places: SDK handles for QQ, WeChat and Weibo sign-in plus
 * WeChat profile strings sit in static fields, and the signed-in user, location, first-run and
 * version values go to SharedPreferencesUtil under fixed string keys. Callers reach everything
 * through getInstance, and because every field is static, any AppTools object reads and writes the
 * same data. Each getter reads back only what the setter wrote under the identical, case-sensitive
 * key. Version name and code come from the PackageManager entry for the running package.
 */
package com.priviren.guardpeople.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public class AppTools {


    private static AppTools apptools;

    private static   Tencent mTencent;//QQ登录需要用的

    private static   IWXAPI api;
    private static SsoHandler mSsoHandler;
    private static String wxopenid; //微信openid
    private static String wxnickname;//微信昵称
    private static String wximageurl;//微信头像
    private static  Oauth2AccessToken mAccessToken;

    /**
     * A new AppTools is built on every call while no Tencent handle has been stored; once
     * setTencent has run, the same object comes back. Either way the static fields make all
     * instances behave the same.
     */
    public static AppTools getInstance() {
        if (mTencent==null){
            apptools=new AppTools();
        }

        return apptools;
    }



    public Tencent getTencent(){
        return mTencent;
    }

    public  void setTencent(Tencent tencent){
        mTencent=tencent;
    }


    public IWXAPI getIWXAPI(){
        return api;
    }

    public void setIWXAPI(IWXAPI iwxapi){
        api=iwxapi;
    }


    public SsoHandler getSsoHandler(){
        return mSsoHandler;
    }

    public void setSsoHandler(SsoHandler mssohandle){
        mSsoHandler=mssohandle;
    }


    public String getWXOpenID(){
        return wxopenid;
    }
    public void setWXOpenID(String openid){
        wxopenid=openid;
    }

    public String getwxImageUrl(){
        return wximageurl;
    }
    public void setwxImageUrl(String imageurl){
        wximageurl=imageurl;
    }

    public String getWxnickname(){
        return wxnickname;
    }
    public void setWxnickname(String wxnickname){
        // The parameter shadows the static field, but this.wxnickname still resolves to that
        // static field, so the nickname is shared like the other values.
        this.wxnickname=wxnickname;
    }

    /**
     * Logged in means both the userid and token entries are non-empty; an empty string in either
     * one counts as logged out. SaveLogin writes both keys.
     */
    public boolean isLogin() {
        String userid = SharedPreferencesUtil.getValue("userid");
        String token = SharedPreferencesUtil.getValue("token");

        if (userid.equals("") || token.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes all five profile values in one call; getUserId, getToken, getPhone, getNickName and
     * getImgurl read these same keys.
     */
    public void SaveLogin(String userid, String token,String phone,String nickname,String imgurl) {
        SharedPreferencesUtil.putStringValue("userid", userid);
        SharedPreferencesUtil.putStringValue("token", token);
        SharedPreferencesUtil.putStringValue("phone", phone);
        SharedPreferencesUtil.putStringValue("nickname",nickname);
        SharedPreferencesUtil.putStringValue("imgurl", imgurl);
    }

    public void SaveBingFlag(String flag) {
        SharedPreferencesUtil.putStringValue("bingflag", flag);
    }

    /**
     * Parses the stored text as an int: after SaveBingFlag("2") this returns 2, an empty entry
     * returns 0, and non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    public int getBingFlag() {
        String flag = SharedPreferencesUtil.getValue("bingflag");

        if (flag.length() > 0) {
            return Integer.valueOf(flag);
        } else {
            return 0;
        }
    }

    public void SaveLoginType(String logintype) {
        SharedPreferencesUtil.putStringValue("logintype", logintype);
    }


    public String loginType() {
        return SharedPreferencesUtil.getValue("logintype");
    }

    public String getUserId() {
        return SharedPreferencesUtil.getValue("userid");
    }

    public String getPhone(){
        return SharedPreferencesUtil.getValue("phone");
    }

    public String getToken() {
        return SharedPreferencesUtil.getValue("token");
    }

    public String getNickName(){
        return SharedPreferencesUtil.getValue("nickname");
    }

    public String getImgurl() {
        return SharedPreferencesUtil.getValue("imgurl");
    }

    //定位



    public String getLat(){
        return SharedPreferencesUtil.getValue("lat");
    }
    /**
     * Coordinates are stored as text through String.valueOf, so 31.25 is saved as "31.25"; getLat
     * and getLng hand back that string, not a double.
     */
    public void setLat(double lat) {
        SharedPreferencesUtil.putStringValue("lat", String.valueOf(lat));
    }

    public String getLng(){
        return SharedPreferencesUtil.getValue("lng");
    }
    public void setLng(double lng) {
        SharedPreferencesUtil.putStringValue("lng", String.valueOf(lng));
    }

    public String getCounty(){
        return SharedPreferencesUtil.getValue("county");
    }
    /**
     * String.valueOf on a null String yields the text "null", which is stored and later returned
     * by getCounty; the other address setters below behave the same way.
     */
    public void setCounty(String county) {
        SharedPreferencesUtil.putStringValue("county", String.valueOf(county));
    }

    public String getCityName(){
        return SharedPreferencesUtil.getValue("CityName");
    }
    public void setCityName(String cityname) {
        SharedPreferencesUtil.putStringValue("CityName", String.valueOf(cityname));
    }

    public String getDistrict(){
        return SharedPreferencesUtil.getValue("District");
    }
    public void setDistrict(String district) {
        SharedPreferencesUtil.putStringValue("District", String.valueOf(district));
    }

    public String getProvineName(){
        return SharedPreferencesUtil.getValue("ProvineName");
    }
    public void setProvineName(String pv) {
        SharedPreferencesUtil.putStringValue("ProvineName", String.valueOf(pv));
    }

    public String getStreet(){
        return SharedPreferencesUtil.getValue("Street");
    }
    public void setStreet(String street) {
        SharedPreferencesUtil.putStringValue("Street", String.valueOf(street));
    }

    public String getStreetNumber(){
        return SharedPreferencesUtil.getValue("Streetnumber");
    }
    public void setStreetNumber(String street) {
        SharedPreferencesUtil.putStringValue("Streetnumber", String.valueOf(street));
    }




    /**
     * Only the exact text "false" counts as not first; a missing or empty entry, or any other
     * value, gives true until SetLastState writes "false".
     */
    public boolean isFirst(){
        String first=SharedPreferencesUtil.getValue("isFirst");

        if(first.equals("false")){
            return false;
        }else{
            return true;
        }
    }

    public void SetLastState(){
        SharedPreferencesUtil.putStringValue("isFirst", "false");
    }

    public String getLastversion(){
        return SharedPreferencesUtil.getValue("lastversion");
    }
    /**
     * Passes through whatever boolean SharedPreferencesUtil.putStringValue reports for the write.
     */
    public boolean SaveLastversion(String lastversion){
        return  SharedPreferencesUtil.putStringValue("lastversion", lastversion);
    }

    public String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public int getVersionCode(Context context)
    {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Looks up this app's own package; if the lookup throws, the stack trace is printed and null
     * is returned instead of a PackageInfo.
     */
    private PackageInfo getPackageInfo(Context context)
    {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }
}
