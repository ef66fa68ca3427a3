package com.priviren.guardpeople.entity;

public class MapData {
    // 当前位置经纬度
    public double mCurrentLat = 0.0;
    /**
     * Both coordinates stay 0.0 until set, so an unset location looks the same as a real zero.
     */
    public double mCurrentLon = 0.0;
    // 国家
    public String mCountry;
    // 省
    public String mProvince;
    // 市
    public String mCity;
    // 区县
    public String mDistrict;
    //街道
    public String mStreet;
    //门牌号
    public String mStreet_number;

}
