/*
 * Shows a Mapbox map with a route from a user point to a venue point, both taken from the
 * launching intent, and can add a floating pointer dial that follows GPS speed and loops an alarm
 * outside a speed band. Loading the map style triggers getRoute. Its callback draws the first
 * returned route, then either starts turn-by-turn navigation or drops a marker at the venue, and
 * moves the camera there. The speed path runs setUpSpeedometer, then a GoogleApiClient connect,
 * then onConnected, which registers for location updates that arrive in onLocationChanged. The
 * MapView gets every lifecycle call forwarded, so mapView must be set in onCreate before onStart
 * runs.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncherOptions;
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute;
import com.mapbox.services.android.navigation.v5.navigation.NavigationRoute;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.speedometer.SpeedHistoryMapActivity;

import java.util.List;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectionsActivity extends CustomActivity implements
        OnMapReadyCallback, LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, FloatingViewListener {

    private static final String TAG = "";
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    MediaPlayer mp;
    private MapView mapView;
    private MapboxMap mapboxMap;
    // route origin and destination
    private Point originPoint, destinationPoint;
    // variables for calculating and drawing a route
    private DirectionsRoute currentRoute;
    private NavigationMapRoute navigationMapRoute;
    // variables needed to initialize navigation
    private double userLatitude, userLongitude, venueLatitude, venueLongitude;
    /**
     * profile holds a Mapbox directions profile string; it falls back to driving when the extra is
     * missing or empty.
     */
    private String venueName, profile;
    private boolean autoStart;
    //floating stuff
    FloatingViewManager mFloatingViewManager;
    /**
     * Speed band in km/h. A speed exactly equal to either bound is inside the band, because the
     * checks use strict > and <.
     */
    int speedRangeStart;
    int speedRangeEnd;
    PointerSpeedometer speedometer;
    /**
     * Holds every route in the response, alternatives included; only the first one is drawn and
     * navigated.
     */
    private List<DirectionsRoute> routeslist;
    /**
     * In milliseconds: updates are asked for every 2 s and accepted as often as every 1 s.
     */
    private static final long INTERVAL = 2000;
    private static final long FASTEST_INTERVAL = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        askPhoneState();
        // Updates refused before the grant are asked for again.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // onConnected ignores its Bundle, so null is enough to retry the update request.
            onConnected(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox must be initialised with the token before setContentView inflates the MapView
        // from the layout.
        Mapbox.getInstance(this, getString(R.string.map_box_access_token));
        setContentView(R.layout.activity_directions);
        askPhoneState();
        // This only shows a dialog and does not wait for it. The rest of onCreate runs either way,
        // and location updates are retried from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(DirectionsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(DirectionsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // initialize venue and user points with data passed from previous activity
        userLatitude = getIntent().getDoubleExtra("user_lat", 0);
        userLongitude = getIntent().getDoubleExtra("user_lng", 0);
        venueLatitude = getIntent().getDoubleExtra("venue_lat", 0);
        venueLongitude = getIntent().getDoubleExtra("venue_lng", 0);
        venueName = getIntent().getStringExtra("name");
        // Defaults to true, so without the extra, navigation launches as soon as the first route
        // arrives.
        autoStart = getIntent().getBooleanExtra("auto_start", true);
        profile = getIntent().getStringExtra("profile");
        if (profile == null || profile.length() == 0) {
            profile = DirectionsCriteria.PROFILE_DRIVING;
        }
        Log.d(TAG, profile);
        Log.d("LATLNG", "onActivityResult: " + venueLatitude + "," + venueLongitude);
        // initialize the map view
        mapView = findViewById(R.id.myMapview);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        // Without this extra, mp, mGoogleApiClient, mFloatingViewManager and speedometer stay
        // null. That is why the teardown code checks each one for null.
        if (getIntent().getBooleanExtra("speedometer", false)) {
            setUpSpeedometer();
        }
    }

    @Override
    public void onBackPressed() {
        // Same teardown as onDestroy, run before finish so the alarm and the floating dial
        // disappear at once. The map view is left to onDestroy, which follows the finish.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // mp is stopped but not released here, because onDestroy, which follows finish, releases
        // it.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
        }
        finish();
    }

    void setUpSpeedometer() {
        // Looping keeps the alarm sounding until onLocationChanged pauses it once the speed is
        // back inside the band.
        mp = MediaPlayer.create(this, R.raw.alarm_sound);
        mp.setLooping(true);
        // Must run before connect, because onConnected passes mLocationRequest to
        // requestLocationUpdates.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
        // The defaults 0 and maxSpeed span the whole dial, so with no extras the alarm sounds only
        // above maxSpeed.
        speedRangeStart = getIntent().getIntExtra("start", 0);
        speedRangeEnd = getIntent().getIntExtra("end", AppGlobalConstant.maxSpeed);
        mFloatingViewManager = new FloatingViewManager(this, this);
        // Show-always mode keeps the dial on screen over other content while this activity lives.
        mFloatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_SHOW_ALWAYS);
        mFloatingViewManager.setFixedTrashIconImage(R.drawable.ic_clear);
        mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_clear);
        final FloatingViewManager.Options options = new FloatingViewManager.Options();
        options.overMargin = 4;
        options.animateInitialMove = true;
        options.floatingViewX = 100;
        options.floatingViewY = 280;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the manager adds it to a window directly and not to
        // this activity's layout.
        View speedometerWidget = inflater.inflate(R.layout.speedo_meter_widget, null);
        speedometer = speedometerWidget.findViewById(R.id.speedView);
        speedometer.setUnitUnderSpeedText(true);
        speedometer.setWithTremble(false);
        // The dial top equals the default speedRangeEnd, so with no extras the alarm sounds only
        // once the needle is past the end of the scale.
        speedometer.setMaxSpeed(AppGlobalConstant.maxSpeed);
        mFloatingViewManager.addViewToWindow(speedometerWidget, options);
    }

    protected void createLocationRequest() {
        // High accuracy priority, 2000 ms interval, 1000 ms fastest interval.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onMapReady(@NonNull final MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;


        // setStyle is asynchronous, so the route is requested only inside onStyleLoaded, once the
        // style exists to draw into.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11",
                new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {

                        // set initial origin and destination points
                        originPoint = Point.fromLngLat(userLongitude, userLatitude);
                        destinationPoint = Point.fromLngLat(venueLongitude, venueLatitude);
                        // draw initial route
                        try {
                            getRoute(originPoint, destinationPoint, profile);
                        } catch (Exception ignore) {
                        }

                    }
                });
    }


    // calculate and draw route
    private void getRoute(Point origin, Point destination, String profile) {

        try {
            // Guards against getRoute running before the points are set; as used here, both are
            // always set first.
            if (origin == null || destination == null) {
                Log.i(TAG, "getRoute: select  Point destination first");
                return;
            }

            Log.d(TAG, "getRoute: Profile " + profile);

            // alternatives(true) allows several routes in the response, which is why routeslist
            // keeps the full list.
            NavigationRoute.builder(this)
                    .accessToken(Mapbox.getAccessToken())
                    .origin(origin)
                    .destination(destination)
                    .profile(profile)
                    .alternatives(true)
                    .build()
                    .getRoute(new Callback<DirectionsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<DirectionsResponse> call,
                                               @NonNull Response<DirectionsResponse> response) {
                            Log.d(TAG, "Response code: " + response.code());
                            // Retrofit gives a null body for unsuccessful HTTP codes, so this
                            // branch also covers rejected tokens.
                            if (response.body() == null) {
                                Log.e(TAG, "No routes found, make sure you set the right user and access token.");
                                return;
                            } else if (response.body().routes().size() < 1) {
                                Log.e(TAG, "No routes found");
                                return;
                            }

                            Log.e(TAG, "  response.body().routes().size()" + response.body().routes().size());

                            // retrieve the directions route
                            currentRoute = response.body().routes().get(0);
                            routeslist = response.body().routes();
                            // draw the route on the map
                            try {
                                // Created lazily on the first response and reused afterwards; the
                                // old line is removed first so routes do not stack on the map.
                                if (navigationMapRoute != null) {
                                    navigationMapRoute.removeRoute();
                                } else {
                                    navigationMapRoute = new NavigationMapRoute(null, mapView,
                                            mapboxMap);
                                }
                                navigationMapRoute.addRoute(currentRoute);
                            } catch (Exception ignore) {
                            }

                            currentRoute.distance();
                            currentRoute.duration();

                            // start navigation right away, or just mark the destination
                            NavigationLauncherOptions options = NavigationLauncherOptions.builder()
                                    .directionsRoute(currentRoute)
                                    .shouldSimulateRoute(false)
                                    .build();
                            // When autoStart is true, navigation opens and no marker is added
                            // here. When it is false, the map stays and only a venue marker is
                            // placed.
                            if (autoStart) {
                                try {
                                    NavigationLauncher.startNavigation(DirectionsActivity.this, options);
                                } catch (Exception ignore) {
                                }
                            } else {
                                // The marker bitmap is rendered from a vector drawable, converted
                                // into a Mapbox Icon.
                                Icon icon = IconFactory.getInstance(DirectionsActivity.this).fromBitmap(
                                        SpeedHistoryMapActivity.getBitmapFromVectorDrawable(DirectionsActivity.this,
                                                R.drawable.ic_stop_round));
                                mapboxMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(venueLatitude, venueLongitude))
                                        .icon(icon));
                            }

                            // Zoom 14 on the venue, with a 1 ms duration, so the camera in effect
                            // jumps there instead of gliding.
                            mapboxMap.animateCamera(CameraUpdateFactory
                                            .newCameraPosition(new CameraPosition.Builder()
                                                    .target(new LatLng(venueLatitude, venueLongitude))
                                                    .zoom(14)
                                                    .build()),
                                    1);
                        }

                        @Override
                        public void onFailure(@NonNull Call<DirectionsResponse> call,
                                              @NonNull Throwable throwable) {
                            // Only logs the error, so the map stays without a route or marker and
                            // is not retried.
                            Log.e(TAG, "Error: " + throwable.getMessage());
                        }
                    });

        } catch (Exception ignore) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Location updates stop first so onLocationChanged cannot touch mp after it is released
        // below.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        // Released whether or not it was playing, since the player is created in setUpSpeedometer
        // even if it never starts.
        if (mp != null) {
            mp.release();
        }
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
        }
        // The map view is destroyed before super.onDestroy, the reverse of the order used in the
        // startup callbacks.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onLocationChanged(Location location) {
        // m/s to km/h, rounded to two decimals
        double speed = ((double) (Math.round(location.getSpeed() * 18 / 5 * 100.0)) / 100);
        Log.d("speed", String.valueOf(speed));
        // The needle moves before the band checks, so the dial shows the speed even while the
        // alarm state changes.
        speedometer.setSpeedAt((float) speed);
        // Example with the defaults 0 and 240: 250 km/h lands here, and 240 exactly does not. The
        // whole dial takes the high-speed colour.
        if (speed > speedRangeEnd) {
            Log.d("speed", "overspeed");
            // Checked so a looping alarm is not restarted on every update.
            if (!mp.isPlaying()) {
                mp.start();
            }
            speedometer.setLowSpeedColor(getResources().getColor(R.color.colorHighSpeed));
            speedometer.setMediumSpeedColor(getResources().getColor(R.color.colorHighSpeed));
            speedometer.setHighSpeedColor(getResources().getColor(R.color.colorHighSpeed));

        } else if (speed < speedRangeStart) {
            if (!mp.isPlaying()) {
                mp.start();
            }
            speedometer.setLowSpeedColor(getResources().getColor(R.color.colorLowSpeed));
            speedometer.setMediumSpeedColor(getResources().getColor(R.color.colorLowSpeed));
            speedometer.setHighSpeedColor(getResources().getColor(R.color.colorLowSpeed));

        } else {
            // pause, not stop, because a stopped MediaPlayer would need prepare before start could
            // be called again.
            if (mp.isPlaying()) {
                mp.pause();
            }
            // All three segments get the same colour, so the whole dial looks uniform inside the
            // band.
            speedometer.setLowSpeedColor(getResources().getColor(R.color.colorPrimary));
            speedometer.setMediumSpeedColor(getResources().getColor(R.color.colorPrimary));
            speedometer.setHighSpeedColor(getResources().getColor(R.color.colorPrimary));

        }

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // Without location permission this throws SecurityException. The exception is
            // swallowed, so the dial updates only once a later grant asks again.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (SecurityException ignore) {
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once when suspended. onConnectionFailed below does the same, with no delay
        // or retry limit.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onFinishFloatingView() {

    }

    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {

    }

    /**
     * Called from onCreate and after each permission result; its body is empty, so both calls
     * currently do nothing.
     */
    void askPhoneState() {

    }

}
