/*
 * Stand-in for AMap's POI (AMap's search needs AMap's servers, which are not here): one place of
 * the POI file that the stand-in PoiSearch searches (stubs/resources/amap-pois.tsv).
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String typeDes;

    /**
     * Unlike AMap's PoiItem(id, point, title, snippet), this takes title, snippet, point and type.
     */
    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String typeDes) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.typeDes = typeDes;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTypeDes() {
        return typeDes;
    }
}
