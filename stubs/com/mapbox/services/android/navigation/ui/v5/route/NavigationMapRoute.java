package com.mapbox.services.android.navigation.ui.v5.route;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Stand-in for the Mapbox Navigation SDK, whose renderer and dependencies can't be had here: route lines are kept on the map.
 */
public class NavigationMapRoute {

    private final MapboxMap mapboxMap;

    public NavigationMapRoute(Object navigation, MapView mapView, MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void addRoute(DirectionsRoute route) {
        mapboxMap.getRouteLines().add(route);
    }

    public void removeRoute() {
        mapboxMap.getRouteLines().clear();
    }
}
