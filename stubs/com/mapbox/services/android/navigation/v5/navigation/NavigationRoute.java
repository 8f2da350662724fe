package com.mapbox.services.android.navigation.v5.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.core.constants.Constants;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for the Mapbox Navigation SDK, whose renderer and dependencies can't be had here. The Directions server can't be had either, so
 * the route is worked out here: a straight line from origin to destination, its length from Turf
 * and its duration from the profile's speed. An unknown profile or a missing token gets an error
 * reply, as from the server. The reply comes on the main thread.
 */
public final class NavigationRoute {

    /** Typical speeds in m/s. */
    private static final Map<String, Double> SPEEDS = new HashMap<>();

    static {
        SPEEDS.put(DirectionsCriteria.PROFILE_DRIVING, 13.9);
        SPEEDS.put(DirectionsCriteria.PROFILE_DRIVING_TRAFFIC, 11.1);
        SPEEDS.put(DirectionsCriteria.PROFILE_CYCLING, 4.2);
        SPEEDS.put(DirectionsCriteria.PROFILE_WALKING, 1.4);
    }

    private final String accessToken, profile;
    private final Point origin, destination;

    private NavigationRoute(Builder builder) {
        accessToken = builder.accessToken;
        profile = builder.profile;
        origin = builder.origin;
        destination = builder.destination;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void getRoute(Callback<DirectionsResponse> callback) {
        Response<DirectionsResponse> response;
        Double speed = SPEEDS.get(profile);
        if (accessToken == null || accessToken.isEmpty()) {
            response = error(401, "Not Authorized - No Token");
        } else if (speed == null) {
            response = error(422, "Invalid profile: " + profile);
        } else {
            LineString line = LineString.fromLngLats(Arrays.asList(origin, destination));
            double meters = TurfMeasurement.length(line, TurfConstants.UNIT_METERS);
            // Unlike the Directions service, which follows roads, the route is the straight-line
            // length; for example 1390 m driving gives 1390 / 13.9 = 100 s of duration and weight.
            DirectionsRoute route = DirectionsRoute.builder()
                    .distance(meters)
                    .duration(meters / speed)
                    .weight(meters / speed)
                    .weightName("routability")
                    .geometry(line.toPolyline(Constants.PRECISION_6))
                    .build();
            response = Response.success(DirectionsResponse.builder()
                    .code("Ok")
                    .routes(new ArrayList<>(Collections.singletonList(route)))
                    .build());
        }
        Response<DirectionsResponse> reply = response;
        // Retrofit would pass the Call, but null is passed here, and onFailure is never called.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(null, reply));
    }

    private static Response<DirectionsResponse> error(int code, String message) {
        return Response.error(code, ResponseBody.create(MediaType.get("application/json"),
                "{\"message\":\"" + message + "\"}"));
    }

    public static final class Builder {
        private String accessToken, profile = DirectionsCriteria.PROFILE_DRIVING;
        private Point origin, destination;

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder origin(Point origin) {
            this.origin = origin;
            return this;
        }

        public Builder destination(Point destination) {
            this.destination = destination;
            return this;
        }

        public Builder profile(String profile) {
            this.profile = profile;
            return this;
        }

        /**
         * Ignored: only one route comes back, while the real service can return alternatives.
         */
        public Builder alternatives(boolean alternatives) {
            return this;
        }

        public NavigationRoute build() {
            return new NavigationRoute(this);
        }
    }
}
