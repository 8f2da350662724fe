package com.mapbox.mapboxsdk.maps;

/**
 * Stand-in for the Mapbox Maps SDK, a renderer that draws through native libraries the JVM
 * can't load: a map style, known by its address.
 */
public class Style {

    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
