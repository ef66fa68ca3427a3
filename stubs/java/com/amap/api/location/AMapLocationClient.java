/*
 * Stand-in for AMap's location client (AMap's location service needs a device and AMap's servers,
 * neither of which is here). It takes fixes from Android's LocationManager (the GPS and network
 * providers' last known fixes, then their updates on the main looper unless the option asks for one
 * fix) and the address fields from android.location.Geocoder; under Robolectric both are set with
 * ShadowLocationManager and ShadowGeocoder (on geocoder(context), the one Geocoder all clients ask).
 * Each fix or error reaches the listener on the main thread. stopLocation removes the updates;
 * onDestroy stops them for good, and no fix reaches the listener after it.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final int ERROR_NO_FIX = 4;
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_MOCK = 15;
    private static Geocoder geocoder;
    private static Context geocoderContext;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** One listener per provider: LocationManager keeps one registration per listener. */
    private final LocationListener[] updates = new LocationListener[PROVIDERS.length];
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
        for (int i = 0; i < updates.length; i++) {
            updates[i] = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    deliver(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
            if (!option.isOnceLocation()) {
                List<String> providers = manager.getAllProviders();
                for (int i = 0; i < PROVIDERS.length; i++) {
                    if (providers.contains(PROVIDERS[i])) {
                        manager.requestLocationUpdates(PROVIDERS[i], option.getInterval(), 0,
                                updates[i], Looper.getMainLooper());
                    }
                }
            }
        } catch (SecurityException e) {
            post(new AMapLocation(ERROR_NO_PERMISSION, "no location permission"));
            return;
        }
        final Location first = last;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(first);
            }
        });
    }

    public void stopLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener update : updates) {
            manager.removeUpdates(update);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        if (fix == null) {
            send(new AMapLocation(ERROR_NO_FIX, "no fix from the GPS or network provider"));
        } else if (!option.isMockEnable() && fix.isFromMockProvider()) {
            send(new AMapLocation(ERROR_MOCK, "mock location refused"));
        } else {
            AMapLocation location = new AMapLocation(fix);
            if (option.isNeedAddress()) {
                fillAddress(location);
            }
            send(location);
        }
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                location.setAddress(a.getCountryName(), a.getAdminArea(), a.getLocality(),
                        a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare());
            }
        } catch (IOException e) {
            // no address for this fix; the fields stay empty
        }
    }

    /** The Geocoder that gives the fixes their address: one per application, so a test can set its answer. */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null || geocoderContext != context.getApplicationContext()) {
            geocoderContext = context.getApplicationContext();
            geocoder = new Geocoder(geocoderContext);
        }
        return geocoder;
    }

    private void post(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                send(location);
            }
        });
    }

    private void send(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
