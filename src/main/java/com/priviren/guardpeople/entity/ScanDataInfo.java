/*
 * Holds one stored scan as four strings: longitude, latitude, place name and camera count, all
 * kept as the text the answer carries.
 */
package com.priviren.guardpeople.entity;

/**
 * A stored scan near the user (scanresult/get): where, the place's name and the cameras found.
 */
public class ScanDataInfo {
    /**
     * Longitude as text; a reader that needs a number must parse it, and nothing here checks it is
     * numeric.
     */
    private String location_lng;
    private String location_lat;
    private String name;
    /**
     * Number of cameras found, kept as text rather than as an int.
     */
    private String camnumber;

    public String getLocation_lng() {
        return location_lng;
    }

    public void setLocation_lng(String mLocation_lng) {
        this.location_lng = mLocation_lng;
    }

    public String getLocation_lat() {
        return location_lat;
    }

    public void setLocation_lat(String mLocation_lat) {
        this.location_lat = mLocation_lat;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public String getCamnumber() {
        return camnumber;
    }

    public void setCamnumber(String mCamnumber) {
        this.camnumber = mCamnumber;
    }
}
