/*
 * Robolectric tests for the start of the app: the launcher screen, the premium screen, the
 * permission screen and the stored premium state. Static flags and the store's test switch are
 * reset after each test because they outlive a single test. launch() starts whatever activity the
 * manifest marks as launcher, so these tests also check that it is SplashAd. The last test opens
 * every activity in the manifest against a local places server.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.android.billingclient.api.b_2;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.InAppPurchaseActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.PermissionsActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.onboarding.SplashAd;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils.PrefManager;
import com.google.firebase.messaging.FirebaseMessaging;

import g5.PremiumPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

import placesserver.PlacesServer;

/** The app's start from the launcher to the main screen, and the stored premium state. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private static final String PKG = "com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby";

    @After
    public void resetStore() {
        // These statics are shared across tests and are not cleared by Robolectric, so a paid
        // store or premium flag would leak into the next test.
        b_2.setStorePaysForTests(false);
        AppGlobalConstant.IS_PREMIUM = false;
    }

    private SplashAd launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(PKG);
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast fails if the launcher activity is not SplashAd.
        return (SplashAd) Robolectric.buildActivity(type, launcher).setup().get();
    }

    private Intent clickContinue(SplashAd splash) {
        TestHost.tap(splash.findViewById(R.id.next_btn));
        // The next screen is started after a short delay, so the clock is moved 10 ms before the
        // intent is read; null means nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunNeedsTheBoxThenOpensPremiumScreenAndSubscribesTopics() throws Exception {
        SplashAd splash = launch();
        CheckBox box = splash.findViewById(R.id.privacy_check);
        CardView card = splash.findViewById(R.id.cardview);

        // On a first run, continue does nothing until the privacy box is checked and shows the
        // toast instead.
        assertNull(clickContinue(splash));
        assertEquals(app.getString(R.string.accept_term_conditions), ShadowToast.getTextOfLatestToast());

        box.setChecked(true);
        // The card's colour follows the box: accent when checked, black4 when not.
        assertEquals(app.getColor(R.color.colorAccent), card.getCardBackgroundColor().getDefaultColor());
        box.setChecked(false);
        assertEquals(app.getColor(R.color.black4), card.getCardBackgroundColor().getDefaultColor());
        box.setChecked(true);

        Intent next = clickContinue(splash);
        assertEquals(InAppPurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromSplash", false));
        assertTrue(splash.isFinishing());
        PrefManager prefs = new PrefManager(app);
        assertFalse(prefs.isFirstTimeLaunch());
        // A completed first run stores 63 as the version code and clears the first-run flag.
        assertEquals(63, prefs.getVersionCode());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(PKG));
    }

    @Test
    public void returningRunSkipsTheBoxButAnUpgradeAsksAgain() throws Exception {
        PrefManager prefs = new PrefManager(app);
        prefs.setFirstTimeLaunch(false);
        prefs.setVersionCode(63);
        SplashAd splash = launch();
        Intent next = clickContinue(splash);
        assertEquals(InAppPurchaseActivity.class.getName(), next.getComponent().getClassName());
        // A returning run with a matching version goes straight to the premium screen without the
        // isFromSplash extra.
        assertFalse(next.hasExtra("isFromSplash"));
        assertTrue(splash.isFinishing());

        // A stored version below 63 counts as a new install, so the box is needed again; the
        // first-run flag is set and the version is brought up to 63.
        prefs.setVersionCode(50);
        assertNull(clickContinue(launch()));
        assertTrue(prefs.isFirstTimeLaunch());
        assertEquals(63, prefs.getVersionCode());
    }

    @Test
    public void termsTextOpensThePrivacyPage() throws Exception {
        SplashAd splash = launch();
        // Tapping the terms text opens the privacy policy page in a browser view intent.
        splash.findViewById(R.id.checkboxText).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://privacy-policy.example/home", browser.getDataString());
    }

    private InAppPurchaseActivity premium(Boolean fromSplash) {
        Intent intent = new Intent(app, InAppPurchaseActivity.class);
        // null leaves the extra absent, which is not the same as putting false.
        if (fromSplash != null) {
            intent.putExtra("isFromSplash", fromSplash);
        }
        return Robolectric.buildActivity(InAppPurchaseActivity.class, intent).setup().get();
    }

    @Test
    public void premiumScreenModesAndClose() {
        InAppPurchaseActivity splashMode = premium(null);
        // With no extra the screen shows the gender title, the extra text and a hidden
        // illustration.
        assertEquals(app.getString(R.string.premium_title_gender), splashMode.premium_title.getText().toString());
        assertEquals(View.VISIBLE, splashMode.extra_text.getVisibility());
        assertEquals(View.INVISIBLE, splashMode.premium_illustration.getVisibility());
        splashMode.findViewById(R.id.bt_close).performClick();
        // Without the location permission, close goes to the permission screen.
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(splashMode).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splashMode.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        InAppPurchaseActivity granted = premium(true);
        granted.findViewById(R.id.bt_close).performClick();
        // With the permission granted, closing from the splash goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());

        InAppPurchaseActivity simple = premium(false);
        assertEquals(app.getString(R.string.premium_title_simple), simple.premium_title.getText().toString());
        assertEquals(View.GONE, simple.extra_text.getVisibility());
        assertEquals(View.VISIBLE, simple.premium_illustration.getVisibility());
        simple.findViewById(R.id.bt_close).performClick();
        // In the simple mode, close only finishes the screen and starts nothing.
        assertNull(shadowOf(simple).getNextStartedActivity());
        assertTrue(simple.isFinishing());
    }

    @Test
    public void purchaseStaysUnpaidUnlessTheStorePaysAndIsReadAtStart() throws Exception {
        launch();
        InAppPurchaseActivity screen = premium(true);
        // Neither the buy button nor the cards make the user premium while the store does not pay.
        screen.findViewById(R.id.bnt_buy_premium_version).performClick();
        screen.findViewById(R.id.premium_cards).performClick();
        assertFalse(AppGlobalConstant.IS_PREMIUM);
        assertFalse(PremiumPrefs.getInstance(app).isPremium());

        // With b_2 set to pay, a purchase stores the billing status that PremiumPrefs reads.
        b_2.setStorePaysForTests(true);
        screen.findViewById(R.id.bnt_buy_premium_version).performClick();
        assertTrue(PremiumPrefs.getInstance(app).isPremium());

        AppGlobalConstant.IS_PREMIUM = false;
        // A new launch reads the stored status back into IS_PREMIUM after it was cleared.
        launch();
        assertTrue(AppGlobalConstant.IS_PREMIUM);
    }

    @Test
    public void permissionScreenOpensMainScreenOnlyOnceGranted() {
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        TestHost.tap(screen.findViewById(R.id.allow_btn));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // A denial leaves the screen open; only a grant moves on.
        screen.onRequestPermissionsResult(CustomActivity.GPS_PERMISSIONS_RESULT, fine, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());

        screen.onRequestPermissionsResult(CustomActivity.GPS_PERMISSIONS_RESULT, fine, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        ViewGroup content = Robolectric.buildActivity(MainActivity.class, main).setup().get()
                .findViewById(android.R.id.content);
        // The main screen's content holds exactly one child, its inflated layout.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        // Retrofit replies are delivered on the main thread so each screen's network callbacks run
        // during setup.
        TestHost.retrofitAnswersOnMainThread();
        // Port 0 lets the places server pick a free port, and PLACES_BASE_URL sends the app's
        // place requests to it.
        PlacesServer places = new PlacesServer(Paths.get(PlacesServer.DEFAULT_VENUES), 0);
        AppGlobalConstant.PLACES_BASE_URL = places.baseUrl();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(PKG, PackageManager.GET_ACTIVITIES).activities) {
            Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            // The activity name is the assertion message, so a failure names the screen that did
            // not inflate its layout.
            assertEquals(info.name, 1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        }
        places.stop();
    }
}
