/*
 * Stand-in for AMap's location fix (AMap's location service needs a device, which is not here):
 * an android.location.Location with an error code (0 = ok) and the address fields that
 * AMapLocationClient fills from android.location.Geocoder ("" when unknown).
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Address fields change only through the package-private setAddress, which turns null into "";
 * AMap's own class gives any caller public setters for them.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    void setAddress(String country, String province, String city, String district, String street,
            String streetNum) {
        this.country = orEmpty(country);
        this.province = orEmpty(province);
        this.city = orEmpty(city);
        this.district = orEmpty(district);
        this.street = orEmpty(street);
        this.streetNum = orEmpty(streetNum);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
