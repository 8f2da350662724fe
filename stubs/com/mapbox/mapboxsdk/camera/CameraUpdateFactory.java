package com.mapbox.mapboxsdk.camera;

/**
 * Stand-in for the Mapbox Maps SDK, a renderer that draws through native libraries the JVM
 * can't load: a camera update is the position it moves to.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }
}
