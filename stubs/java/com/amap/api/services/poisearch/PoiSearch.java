/*
 * Stand-in for AMap's POI search (AMap's search needs AMap's servers, which are not here). It
 * searches a small POI file on the class path (stubs/resources/amap-pois.tsv): places whose title
 * contains the keyword (empty = all), whose type contains the query's type and within the bound's
 * radius, nearest first, one page. As in AMap, the query's city is a preference that limits nothing
 * (AMap limits results to it only after setCityLimit(true), which the app never calls), so a search
 * around a bound finds what lies in the bound. The answer (code 1000) reaches the listener on the
 * main thread. As AMap's search needs the network, with no connected network it fails as AMap's
 * does when its server cannot be reached: no result and error code 1804.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private static final String POI_FILE = "amap-pois.tsv";
    private static final int CODE_SUCCESS = 1000;
    /** AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION: the server's host cannot be reached. */
    private static final int CODE_NO_NETWORK = 1804;
    private static List<PoiItem> allPois;

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        // The whole search runs synchronously on the caller's thread, and only the listener call
        // is posted to the main thread, whereas AMap's searchPOIAsyn searches off the caller's
        // thread.
        final PoiResult result = online ? new PoiResult(query, search()) : null;
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, online ? CODE_SUCCESS : CODE_NO_NETWORK);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (PoiItem poi : loadPois()) {
            if (poi.getTitle().contains(query.keyword) && poi.getTypeDes().contains(query.type)
                    && (bound == null || distance(bound.center, poi.getLatLonPoint()) <= bound.radiusInMeters)) {
                found.add(poi);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()),
                            distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        // Only the first page is returned, since Query has no page number here, unlike AMap's
        // Query with setPageNum.
        return new ArrayList<PoiItem>(found.subList(0, Math.min(query.pageSize, found.size())));
    }

    /** Great-circle distance in meters (haversine). */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Columns: title, address, latitude, longitude, type; '#' starts a comment line. */
    private static synchronized List<PoiItem> loadPois() {
        if (allPois == null) {
            List<PoiItem> pois = new ArrayList<PoiItem>();
            InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(POI_FILE);
            if (in == null) {
                // A missing or unreadable POI file throws on the calling thread instead of
                // reaching the listener as an error code, as AMap's search failures do.
                throw new IllegalStateException(POI_FILE + " is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (line.startsWith("#") || f.length < 5) {
                        continue;
                    }
                    pois.add(new PoiItem(f[0], f[1], new LatLonPoint(Double.parseDouble(f[2]),
                            Double.parseDouble(f[3])), f[4]));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + POI_FILE, e);
            }
            allPois = pois;
        }
        return allPois;
    }
}
