/*
 * Runs the nearby-places screen and the directions screen under Robolectric against a local places
 * server started before each test from the venue file. Each test points the app at that server
 * through the static AppGlobalConstant.PLACES_BASE_URL, and the teardown stops the server and
 * resets the static IS_PREMIUM flag, so no test leaks into the next. search waits for the
 * asynchronous list or a toast, directions captures the map once it is ready, and speedAlarm with
 * fix feeds simulated GPS fixes to the floating speed dial and its sound.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncherOptions;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.InAppPurchaseActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.travel_guide.NearbyPlacesActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;

import placesserver.PlacesServer;

/** Nearby places, directions to one, and the floating speed alarm. */
@RunWith(RobolectricTestRunner.class)
public class TravelGuideTest {

    /**
     * The application Robolectric creates for each test; it builds the intents and reaches the
     * shadowed system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PlacesServer server;

    @Before
    public void startPlacesServer() throws Exception {
        // Port 0 lets the system pick a free port, so baseUrl must be read after construction.
        server = new PlacesServer(Paths.get(PlacesServer.DEFAULT_VENUES), 0);
        AppGlobalConstant.PLACES_BASE_URL = server.baseUrl();
        // Loading retrofit2.Platform while the VM name reads Dalvik makes Retrofit deliver
        // callbacks on the main looper, which idleUntil drains; this must happen before Retrofit
        // first loads that class.
        TestHost.retrofitAnswersOnMainThread();
    }

    @After
    public void stopPlacesServer() {
        server.stop();
        AppGlobalConstant.IS_PREMIUM = false;
    }

    /**
     * The lat and lng extras are the user's position, passed on to directions; latlng is the
     * search position and may be null.
     */
    private NearbyPlacesActivity search(String query, String latlng) throws InterruptedException {
        Intent intent = new Intent(app, NearbyPlacesActivity.class).putExtra("query", query)
                .putExtra("latlng", latlng).putExtra("lat", 51.508).putExtra("lng", -0.1281);
        NearbyPlacesActivity screen = Robolectric.buildActivity(NearbyPlacesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Counting toasts first means an earlier toast cannot end the wait; it ends once the
        // adapter is set or a new toast appears, or after 5000 ms in 20 ms steps.
        int toasts = ShadowToast.shownToastCount();
        TestHost.idleUntil(() -> list.getAdapter() != null || ShadowToast.shownToastCount() > toasts, 5000);
        // Without measure and layout the RecyclerView has no child views, so getChildAt would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return screen;
    }

    @Test
    public void venuesOfThatKindNearbyAreListedAndATapOpensDirections() throws Exception {
        NearbyPlacesActivity screen = search("restaurant", "51.5080,-0.1281");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.findViewById(R.id.allow_btn) != null));
        // Two matching venues come back for this position, and the first row is named Lotus
        // Restaurant; the location permission dialog is shown as well.
        assertEquals("Lotus Restaurant", ((TextView) list.getChildAt(0).findViewById(R.id.place_name)).getText().toString());

        // Tapping the second row must start directions with that venue's coordinates and the
        // user's own position taken from the lat and lng extras.
        list.getChildAt(1).performClick();
        Intent directions = shadowOf(screen).getNextStartedActivity();
        assertEquals(DirectionsActivity.class.getName(), directions.getComponent().getClassName());
        assertEquals("Mayfair Restaurant", directions.getStringExtra("name"));
        assertEquals(51.5099, directions.getDoubleExtra("venue_lat", 0), 1e-9);
        assertEquals(-0.1470, directions.getDoubleExtra("venue_lng", 0), 1e-9);
        assertEquals(51.508, directions.getDoubleExtra("user_lat", 0), 1e-9);
        assertEquals(-0.1281, directions.getDoubleExtra("user_lng", 0), 1e-9);
    }

    @Test
    public void noMatchAndAServerErrorBothSayNoDataFound() throws Exception {
        search("volcano", "51.5080,-0.1281");
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        // Resetting makes a search that shows no toast read as null instead of passing on the
        // earlier toast.
        ShadowToast.reset();
        // With no latlng the search must end in the same toast and leave the list without an
        // adapter.
        NearbyPlacesActivity failed = search("restaurant", null);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) failed.findViewById(R.id.recycler_view)).getAdapter());

        // A bare server bound to a free loopback port answers every path with a code 200 meta
        // block and no venues, which must also count as no data.
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.createContext("/", exchange -> {
            byte[] body = "{\"meta\":{\"code\":200}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        // The places server from setup still runs and is stopped in teardown; this bare one is
        // stopped in the finally block.
        AppGlobalConstant.PLACES_BASE_URL = "http://127.0.0.1:" + bare.getAddress().getPort() + "/";
        ShadowToast.reset();
        try {
            search("restaurant", "51.5080,-0.1281");
            assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        } finally {
            bare.stop(0);
        }
    }

    @Test
    public void premiumAndBackButtons() throws Exception {
        NearbyPlacesActivity screen = search("bank", "51.5080,-0.1281");
        screen.findViewById(R.id.premium_btn).performClick();
        assertEquals(InAppPurchaseActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());

        AppGlobalConstant.IS_PREMIUM = true;
        // IS_PREMIUM is read when the screen is built, so a second search is needed to see the
        // premium button hidden; teardown clears the flag.
        assertEquals(View.GONE, search("bank", "51.5080,-0.1281").findViewById(R.id.premium_btn).getVisibility());
    }

    /**
     * The fixed user and venue coordinates are added to a copy of the given extras. The one-slot
     * array lets the getMapAsync lambda hand back the map, which is set only once the main looper
     * is idled.
     */
    private MapboxMap directions(Intent extras) {
        Intent intent = new Intent(extras).setClass(app, DirectionsActivity.class)
                .putExtra("user_lat", 51.508).putExtra("user_lng", -0.1281)
                .putExtra("venue_lat", 51.5099).putExtra("venue_lng", -0.1470);
        DirectionsActivity screen = Robolectric.buildActivity(DirectionsActivity.class, intent).setup().get();
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) screen.findViewById(R.id.myMapview)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void routeIsDrawnThenEitherNavigationStartsOrTheVenueIsMarked() {
        // With auto_start false the route is drawn and the venue marked: one marker at the venue
        // with an icon bitmap, and the camera on the venue at zoom 14.
        MapboxMap marked = directions(new Intent().putExtra("auto_start", false));
        assertEquals(1, marked.getRouteLines().size());
        assertEquals(1, marked.getMarkers().size());
        assertEquals(51.5099, marked.getMarkers().get(0).getPosition().getLatitude(), 1e-9);
        assertNotNull(marked.getMarkers().get(0).getIcon().getBitmap());
        assertEquals(-0.1470, marked.getCameraPosition().target.getLongitude(), 1e-9);
        assertEquals(14, marked.getCameraPosition().zoom, 0);

        // The walking profile launches navigation with the very route that was drawn and places no
        // marker; its duration is the distance at 1.4 m/s, so about 1325 m gives about 946 s.
        MapboxMap navigated = directions(new Intent().putExtra("profile", "walking"));
        NavigationLauncherOptions launched = NavigationLauncher.getLastLaunched();
        assertSame(navigated.getRouteLines().get(0), launched.directionsRoute());
        assertEquals(1325, launched.directionsRoute().distance(), 5);
        assertEquals(launched.directionsRoute().distance() / 1.4, launched.directionsRoute().duration(), 1);
        assertTrue(navigated.getMarkers().isEmpty());

        // An unknown profile draws no route and places no marker, and assertSame shows that
        // navigation was not launched again.
        MapboxMap refused = directions(new Intent().putExtra("profile", "flying"));
        assertTrue(refused.getRouteLines().isEmpty());
        assertTrue(refused.getMarkers().isEmpty());
        assertSame(launched, NavigationLauncher.getLastLaunched());
    }

    private ActivityController<DirectionsActivity> speedAlarm() {
        // Every data source reports a 500 ms duration with no preparation delay, so the shadow
        // media player can prepare and play the alarm sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The alarm range is 30 to 100 km/h.
        Intent intent = new Intent(app, DirectionsActivity.class).putExtra("speedometer", true)
                .putExtra("start", 30).putExtra("end", 100);
        ActivityController<DirectionsActivity> alarm = Robolectric.buildActivity(DirectionsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return alarm;
    }

    private void fix(float metersPerSecond) {
        // Advancing the main looper clock by 2 s spaces successive fixes in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.508);
        location.setLongitude(-0.1281);
        location.setSpeed(metersPerSecond);
        location.setTime(System.currentTimeMillis());
        // The elapsed realtime stamp marks the fix as current.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedAlarmSoundsOutsideTheRangeAndColoursTheDial() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<DirectionsActivity> alarm = speedAlarm();
        DirectionsActivity screen = alarm.get();
        WatchedMapView map = new WatchedMapView(screen);
        Field mapView = DirectionsActivity.class.getDeclaredField("mapView");
        mapView.setAccessible(true);
        // Swapping the private map view by reflection lets the test count the lifecycle calls made
        // after the back press.
        mapView.set(screen, map);
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(WindowManager.class));
        PointerSpeedometer dial = screen.speedometer;
        // The dial's root view sits in the shadow window manager, so it is shown as a floating
        // overlay window.
        assertTrue(windows.getViews().contains(dial.getRootView()));

        // 12.345 m/s is 44.442 km/h, yet the dial shows 44.44, so the speed is cut to two
        // decimals; that is inside 30 to 100, so there is no sound and the primary colour shows.
        fix(12.345f);
        assertEquals(44.44f, dial.getSpeed(), 1e-4);
        assertFalse(screen.mp.isPlaying());
        assertEquals(app.getColor(R.color.colorPrimary), dial.getLowSpeedColor());

        // 30 m/s is 108 km/h, above 100, so the alarm sounds and the dial takes the high-speed
        // colour through its low-speed section.
        fix(30f);
        assertTrue(screen.mp.isPlaying());
        assertEquals(app.getColor(R.color.colorHighSpeed), dial.getLowSpeedColor());

        // 27.7778 m/s is about 100.0001 km/h, which the alarm takes as inside the range.
        fix(27.7778f);
        assertFalse(screen.mp.isPlaying());

        // 5 m/s is 18 km/h, below 30, so the alarm sounds in the low-speed colour.
        fix(5f);
        assertTrue(screen.mp.isPlaying());
        assertEquals(app.getColor(R.color.colorLowSpeed), dial.getLowSpeedColor());

        // Exactly 30 km/h, the start of the range, must stop the alarm.
        fix(30 / 3.6f);
        assertFalse(screen.mp.isPlaying());

        // A back press must remove the overlay, unregister every location listener and finish the
        // screen.
        screen.onBackPressed();
        assertFalse(windows.getViews().contains(dial.getRootView()));
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
        assertTrue(screen.isFinishing());
        // The controller drives the rest of the lifecycle; the map must then be destroyed once and
        // get no calls after that.
        alarm.pause().stop().destroy();
        assertEquals(1, map.destroys);
        assertEquals(0, map.callsAfterDestroy);
    }

    /** Counts the lifecycle calls that reach a map view once it is destroyed. */
    static final class WatchedMapView extends MapView {
        int destroys;
        int callsAfterDestroy;

        WatchedMapView(Context context) {
            super(context, null);
        }

        @Override
        public void onPause() {
            // The overrides skip the MapView lifecycle. Adding destroys counts each call after a
            // destroy: after destroy and then pause, both counters are 1.
            callsAfterDestroy += destroys;
        }

        @Override
        public void onStop() {
            callsAfterDestroy += destroys;
        }

        @Override
        public void onDestroy() {
            // A second destroy also counts as a call after destroy.
            callsAfterDestroy += destroys;
            destroys++;
        }
    }

    @Test
    public void withoutLocationPermissionTheDialWaitsForTheGrant() {
        DirectionsActivity screen = speedAlarm().get();
        fix(30f);
        // Without the permission the fix does not reach the dial, which stays at 0 and silent.
        assertEquals(0f, screen.speedometer.getSpeed(), 0);
        assertFalse(screen.mp.isPlaying());

        // The tap goes to the child of the ripple layout. Robolectric does not deliver the
        // permission result, so the test grants the permission and calls
        // onRequestPermissionsResult with the request code the screen last used.
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.allow_btn));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        fix(30f);
        // After the grant, 30 m/s shows as 108 km/h and the alarm sounds.
        assertEquals(108f, screen.speedometer.getSpeed(), 1e-4);
        assertTrue(screen.mp.isPlaying());
    }
}
