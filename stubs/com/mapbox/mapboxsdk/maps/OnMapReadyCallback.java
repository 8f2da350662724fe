package com.mapbox.mapboxsdk.maps;

/**
 * Stand-in for the Mapbox Maps SDK, a renderer that draws through native libraries the JVM
 * can't load: told when the map can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
