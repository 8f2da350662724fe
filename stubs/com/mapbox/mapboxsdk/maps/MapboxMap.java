package com.mapbox.mapboxsdk.maps;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mapbox Maps SDK, a renderer that draws through native libraries the JVM
 * can't load: keeps its style, markers, route lines and
 * camera instead of drawing them.
 */
public final class MapboxMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<DirectionsRoute> routeLines = new ArrayList<>();
    private Style style;
    private CameraPosition cameraPosition;

    MapboxMap() {
    }

    public void setStyle(String uri, Style.OnStyleLoaded onLoaded) {
        style = new Style(uri);
        onLoaded.onStyleLoaded(style);
    }

    public Style getStyle() {
        return style;
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public List<DirectionsRoute> getRouteLines() {
        return routeLines;
    }

    public void animateCamera(CameraPosition position, int durationMs) {
        cameraPosition = position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
