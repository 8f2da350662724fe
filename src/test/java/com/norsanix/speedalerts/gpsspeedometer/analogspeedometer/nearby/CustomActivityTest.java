/*
 * Robolectric tests that drive the shared CustomActivity helpers through a real MainActivity. Each
 * test calls the helpers, then checks the intents the screen started, the toasts, the dialogs, the
 * clipboard and the view state. started() pops one intent from a queue, so each assertion must
 * read them in the order they were started. Some steps run the main looper by hand because clicks,
 * ad callbacks and animations post work to it.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Interfaces.AdListener;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.InAppPurchaseActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils.PrefManager;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** What CustomActivity offers every screen, here on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    private static final String PKG = "com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup() takes the screen through create, start and resume, so dialogs and intents behave as
     * on a visible screen.
     */
    private final MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent started() {
        // Each call takes the next intent off the queue; calling it when nothing was started gives
        // null.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void exitAndRateDialogsSendGoodRatingsToTheStore() {
        screen.showExitDialog(screen);
        Dialog exit = ShadowDialog.getLatestDialog();
        ScaleRatingBar rating = exit.findViewById(R.id.simpleRatingBar);
        // A rating of 2 only shows the thank-you toast, while 3 below opens the store listing; 5
        // on the rate dialog does the same.
        rating.setRating(2);
        exit.findViewById(R.id.rate_btn).performClick();
        assertEquals("Rating Submitted!", ShadowToast.getTextOfLatestToast());
        rating.setRating(3);
        exit.findViewById(R.id.rate_btn).performClick();
        assertEquals("market://details?id=" + PKG, started().getDataString());
        exit.findViewById(R.id.bt_close).performClick();
        assertFalse(exit.isShowing());

        screen.showRateUsDialog(screen);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((ScaleRatingBar) rate.findViewById(R.id.simpleRatingBar)).setRating(5);
        rate.findViewById(R.id.rate_btn).performClick();
        assertEquals("market://details?id=" + PKG, started().getDataString());

        screen.showExitDialog(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sharingCopiesTheStoreLinkAndMissingAppsAreToldOf() {
        // The share helper both copies the store link to the clipboard and starts a chooser around
        // a send intent that carries the same link as its text.
        CustomActivity.shareApp(screen);
        String link = "https://play.google.com/store/apps/details?id=" + PKG;
        assertEquals(link, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        CustomActivity.shareToInsta(screen, "photo");
        assertEquals("Instagram App is not installed", ShadowToast.getTextOfLatestToast());
        CustomActivity.shareToGmail(screen, "text");
        assertEquals("Gmail App is not installed", ShadowToast.getTextOfLatestToast());
        CustomActivity.shareToLinkdIn(screen, "text");
        assertEquals("LinkedIn app not Insatlled in your mobile", ShadowToast.getTextOfLatestToast());
        // From here, startActivity throws when no app resolves the intent, which sends
        // shareToWhatsApp into its error toast. The setting holds only for the rest of this test.
        shadowOf(app).checkActivities(true);
        CustomActivity.shareToWhatsApp(screen, "text");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error/n"));
    }

    @Test
    public void contactAndStoreIntents() {
        screen.callTo("123");
        assertEquals("tel:123", started().getDataString());
        screen.sendMessageTo("123");
        assertEquals("sms:123", started().getDataString());
        screen.openUrl("https://example.org/");
        assertEquals("https://example.org/", started().getDataString());
        screen.sendMailTo("a@example.org");
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        screen.moreApps();
        // moreApps opens the developer's page on the market scheme, and rateAction opens this
        // package's listing.
        assertEquals("market://developer?id=Sample+Developer+Studio", started().getDataString());
        screen.rateAction();
        assertEquals("market://details?id=" + PKG, started().getDataString());
    }

    @Test
    public void setLocaleRestartsTheMainScreen() {
        // The new language is applied to the configuration, then MainActivity is started again and
        // this screen finishes so the text is reloaded.
        screen.setLocale("fr");
        assertEquals(Locale.FRENCH.getLanguage(), screen.getResources().getConfiguration().locale.getLanguage());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineNetworkCheckShowsTheToast() {
        assertTrue(screen.isNetworkAvailable(true));
        // Robolectric reports a connected network by default; clearing it makes the check fail,
        // and the true argument makes it show the error toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(screen.isNetworkAvailable(true));
        assertEquals(app.getString(R.string.error_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    /** A geocoder that knows one street, as the device's geocoding service would. */
    @Implements(Geocoder.class)
    public static class OneStreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.UK);
            address.setAddressLine(0, "1 Strand, London");
            return latitude > 0 ? Collections.singletonList(address) : Collections.emptyList();
        }
    }

    @Test
    @Config(shadows = OneStreetGeocoder.class)
    public void addressLookupGivesTheFirstLineOrNothing() throws InterruptedException {
        // The first address line comes back as is; an empty result gives an empty string, not
        // null.
        assertEquals("1 Strand, London", screen.getAddressOnMain(51.5, -0.12));
        assertEquals("", screen.getAddressOnMain(-10, 0));

        TextView view = new TextView(screen);
        Location nowhere = new Location("gps");
        nowhere.setLatitude(-10);
        screen.new GetAddress(screen, view).execute(nowhere);
        // GetAddress works off the calling thread and sets the text later, so the test waits on
        // the text rather than checking at once.
        TestHost.idleUntil(() -> view.getText().length() > 0, 2000);
        assertEquals("No address found", view.getText().toString());
    }

    @Test
    public void formattingRules() {
        // 3725 s is 1 h, 2 min and 5 s, so "1:02:05"; 90000 s is 25 h, so hours are not wrapped at
        // 24.
        assertEquals("1:02:05", screen.getFormattedTime(3725));
        assertEquals("25:00:00", screen.getFormattedTime(90000));
        // Metres are shown as kilometres: 1234.5 m gives 1.2345 km, shown as "1.23", and 1500 m
        // gives "1.5" with no trailing zero.
        assertEquals("1.23", screen.getFormattedDistance(1234.5));
        assertEquals("1.5", screen.getFormattedDistance(1500));
        // The date is two digits, a month name in letters that may end in a dot, and a four digit
        // year.
        assertTrue(screen.getCurrentFormattedDate().matches("\\d\\d-\\p{L}+\\.?-\\d{4}"));
    }

    @Test
    public void adFlowsWithNoAdStillRunTheNextStep() {
        int[] errors = new int[1];
        AdListener counter = new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdError() {
                errors[0]++;
            }
        };
        Intent premium = new Intent(screen, InAppPurchaseActivity.class);
        // With no ad loaded, the interstitial step still starts the next screen.
        screen.showInterstitialAd(false, premium, counter);
        assertEquals(InAppPurchaseActivity.class.getName(), started().getComponent().getClassName());

        screen.preLoadInterstitialAd(counter);
        CardView frame = new CardView(screen);
        frame.setVisibility(View.GONE);
        screen.loadNativeAd(frame, counter);
        screen.loadBannerAd();
        // Turns on the back-press interstitial for one press, then resets the shared static so
        // other tests see null again.
        AppGlobalConstant.BACK_CLICK_INTERSTITIAL_STATUS_NEW = "on";
        screen.onBackPressed();
        AppGlobalConstant.BACK_CLICK_INTERSTITIAL_STATUS_NEW = null;
        // Ad failures arrive as posted callbacks, so the looper runs before the three onAdError
        // calls are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, errors[0]);
        // The native ad frame is made visible even though no ad loaded.
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gpsPermissionAndPremiumDialogs() {
        screen.showGPSDisabledAlertToUser(screen);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's click handler posts its work, so the looper runs before the settings intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().getAction());

        screen.showPermissionDialog(screen, Manifest.permission.ACCESS_FINE_LOCATION);
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.allow_btn));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        screen.showPremiumDialog(screen);
        Dialog premium = ShadowDialog.getLatestDialog();
        premium.findViewById(R.id.bnt_buy_premium_version).performClick();
        // The buy button on the premium dialog does not set the stored billing status.
        assertFalse(new PrefManager(app).getBillingStatus());
        premium.findViewById(R.id.bt_close).performClick();
        assertFalse(premium.isShowing());
    }

    @Test
    public void installSourceAndAnimations() {
        // With no installer recorded the Play check is false; once the Play store package is set
        // as installer it turns true, and the second store check stays false.
        assertFalse(CustomActivity.isInstalledFromGooglePlay(app));
        shadowOf(app.getPackageManager()).setInstallSourceInfo(PKG, "com.android.vending", "com.android.vending");
        assertTrue(CustomActivity.isInstalledFromGooglePlay(app));
        assertFalse(CustomActivity.isInstalledFromAmazon(app));

        View view = new View(screen);
        screen.expandIn(view, false);
        assertNotNull(view.getAnimation());
        view.setAlpha(0);
        // A 100 ms fade-in reaches full alpha within the 200 ms the looper is moved forward.
        screen.fadeInSlow(view, 100, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(1f, view.getAlpha(), 0);
        // Continuing, it fades in, out and in again; the looper is stepped, as the cycle never ends.
        View cycling = new View(screen);
        screen.fadeInSlow(cycling, 100, true);
        int fades = 0;
        // The cycling fade is counted when alpha reaches 1, then 0, then 1; at most 300 tasks are
        // run, so a fade that stalls fails the count and does not hang.
        for (int task = 0; task < 300 && fades < 3; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (cycling.getAlpha() == (fades % 2 == 0 ? 1f : 0f)) {
                fades++;
            }
        }
        assertEquals(3, fades);
        // Called with no focused input view; the test passes as long as it does not throw.
        CustomActivity.hideKeyboard(screen);
    }
}
