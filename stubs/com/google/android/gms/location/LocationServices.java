package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location: the fused provider lives in Google Play services,
 * which this host lacks. The entry points of the location API.
 */
public final class LocationServices {

    public static final Object API = "LocationServices.API";

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
