/*
 * Gives subclassing screens a shared set of helpers: loading and showing banner, interstitial and
 * native ads, detecting the installing store, launching store, mail, dial, SMS and share intents,
 * asking runtime permissions, formatting times, dates, distances and addresses, building rating,
 * exit, permission and premium dialogs, running looping animations and handling in-app billing.
 * onCreate builds addProgressDialog, which the ad and GPS helpers show and hide, so those helpers
 * need onCreate to have run first. The static preLoadedInterstitial is shared by all instances:
 * preLoadInterstitialAd fills it, and showInterstitialAd consumes it and clears it. The bp field
 * is set by showPremiumDialog and then used by goPremium, onActivityResult and onDestroy.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Interfaces.AdListener;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.InAppPurchaseActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.onboarding.SplashAd;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils.PrefManager;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Abstract, so it is only used as the base of concrete screens that inherit these helpers and
 * lifecycle hooks.
 */
public abstract class CustomActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions by askLocationPermissions; a subclass matches it
     * in its permission-result callback to tell which request answered.
     */
    public static final int GPS_PERMISSIONS_RESULT = 11;
    /**
     * Progress dialog bound to this activity's lifecycle, created in onCreate with an empty
     * message.
     */
    public CustomProgressDialog m_ProgressDialog;
    /**
     * Request code for the camera request made in askCameraPermissions.
     */
    public static final int CAMERA_PERMISSION_RESULT = 22;
    /**
     * Request code for the storage request made in askWriteStoragePermissions.
     */
    public static final int WRITE_STORAGE_PERMISSIONS_RESULT = 33;


    /**
     * Static, so an ad loaded by one screen can be shown by another. Null means nothing is cached:
     * preLoadInterstitialAd only loads while it is null, and showInterstitialAd resets it to null
     * after the ad is dismissed, fails to show or throws.
     */
    public static InterstitialAd preLoadedInterstitial;

    /**
     * Full-screen loading overlay shown while an interstitial loads or waits to appear, and hidden
     * once the ad shows or fails.
     */
    public Dialog addProgressDialog;
    /**
     * Kept as a field so the permission dialog can still be reached after showPermissionDialog
     * returns; the allow button itself does not dismiss it.
     */
    Dialog dialogLocationPermission;
    /**
     * Installer package names compared by exact string equality against the installer that
     * PackageManager reports for this app.
     */
    public static String AMAZON = "com.amazon.venezia";
    public static String GOOGLE_PLAY = "com.android.vending";
    /**
     * Billing client created anew by each showPremiumDialog call; null until then, which every
     * later use checks.
     */
    BillingProcessor bp;

    /**
     * True only when the reported installer equals GOOGLE_PLAY exactly.
     */
    public static boolean isInstalledFromGooglePlay(Context context) {
        return isInstalledFrom(context, GOOGLE_PLAY);
    }

    /**
     * True only when the reported installer equals the AMAZON constant exactly.
     */
    public static boolean isInstalledFromAmazon(Context context) {
        return isInstalledFrom(context, AMAZON);
    }

    public static boolean isInstalledFrom(Context context, String installer) {
        // The constant is the receiver of equals, so a null installer name simply gives false
        // instead of throwing.
        return installer.equals(getInstallerPackageName(context));
    }

    /**
     * Returns the installer package name, or an empty string when the package lookup throws
     * NameNotFoundException before any value is assigned.
     */
    private static String getInstallerPackageName(Context context) {
        String result = "";

        try {
            final String myPackageName = context.getPackageName();
            final PackageManager packageManager = context.getPackageManager();

            // On API 30 and above, getInstallSourceInfo is used and its installing package is
            // returned directly, even when that value is null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final InstallSourceInfo installSourceInfo = packageManager.getInstallSourceInfo(myPackageName);

                if (installSourceInfo != null) {
                    return installSourceInfo.getInstallingPackageName();
                }
            }
            // Falls back to the legacy lookup when no install source info is available
            result = packageManager.getInstallerPackageName(myPackageName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Empty string, null or a package name; any of these goes to isInstalledFrom, which
        // handles all three safely.
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here so every subclass has a progress dialog before its own onCreate code runs.
        m_ProgressDialog = new CustomProgressDialog(getLifecycle(), CustomActivity.this, "");
        // The overlay is created once per activity, has no title, has a transparent window
        // background and is not cancelled by an outside tap, so the user cannot dismiss it while
        // an ad is pending.
        addProgressDialog = new Dialog(CustomActivity.this);
        addProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addProgressDialog.setContentView(R.layout.loading_layout);
        addProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addProgressDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onBackPressed() {
        // The remote flag is tested by substring, so any value containing "on" enables the
        // back-press interstitial and null disables it.
        if (AppGlobalConstant.BACK_CLICK_INTERSTITIAL_STATUS_NEW != null
                && AppGlobalConstant.BACK_CLICK_INTERSTITIAL_STATUS_NEW.contains("on")) {
            // With goBack true, the ad flow calls finish() after the ad is dismissed, fails to
            // show or fails to load, so the default back handling is replaced instead of run.
            loadInterstitialAd(true, null, null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds a banner only when BANNER_STATUS_NEW contains "on"; the layout must have a LinearLayout
     * with id banner_container.
     */
    public void loadBannerAd() {
        try {
            // Every exception is swallowed, so a missing container or a null flag value leaves the
            // screen without a banner and without a crash.
            if (AppGlobalConstant.BANNER_STATUS_NEW != null && AppGlobalConstant.BANNER_STATUS_NEW.contains("on")) {
                AdView bannerAdview = new AdView(this);
                bannerAdview.setAdSize(AdSize.BANNER);
                bannerAdview.setAdUnitId(AppGlobalConstant.ADMOB_BANNER_ID_NEW);
                AdRequest request = new AdRequest.Builder().build();
                bannerAdview.loadAd(request);
                LinearLayout mAdBannerContainer = findViewById(R.id.banner_container);
                // The ad view is added after loadAd is called, so it fills in asynchronously
                // inside the container once the load finishes.
                mAdBannerContainer.addView(bannerAdview);
            }
        } catch (Exception error) {
        }
    }

    /**
     * Fills the shared cache without showing anything; it returns at once when an ad is already
     * cached, so repeated calls issue no duplicate requests and, in that case, never invoke
     * adListener.
     */
    public void preLoadInterstitialAd(final AdListener adListener) {

        if (preLoadedInterstitial == null) {

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, AppGlobalConstant.ADMOB_INTERSTITIAL_ID_NEW, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Stored in the static slot so that a later showInterstitialAd call from any
                    // screen can show it.
                    preLoadedInterstitial = interstitialAd;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    Log.i(TAG, "onAdPreLoaded");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Handle the error
                    if (adListener != null) {
                        // On a load failure the cache stays null, so the next call to this method
                        // tries again.
                        adListener.onAdError();
                    }
                    Log.i("PreInterstitialError", adError.getMessage());
                }
            });
        }
    }

    /**
     * Log tag for the ad and billing callbacks; it is an instance field, so its place after the
     * methods that use it does not matter.
     */
    private final String TAG = "CustomeActivity";

    /**
     * Shows the cached interstitial and then navigates: goBack true finishes this screen,
     * otherwise a non-null intent is started. The navigation always happens once, whether the ad
     * is dismissed, fails to show, throws or was never cached, and adListener.onAdError is invoked
     * on every one of those paths.
     */
    public void showInterstitialAd(final boolean goBack, final Intent intent, final AdListener adListener) {

        // Single one-second delay; ticks fire every 500 ms but do nothing, and only onFinish shows
        // the ad, so the loading overlay stays visible for about one second first.
        CountDownTimer timer = new CountDownTimer(1000, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The static cache is read again when the timer ends; if it was cleared in the
                // meantime, the NullPointerException is caught below and the same navigation runs.
                try {
                    preLoadedInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            if (goBack) {
                                finish();
                            } else {
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }
                            if (adListener != null) {
                                adListener.onAdError();
                            }
                            // Clearing the cache lets preLoadInterstitialAd fetch a fresh ad,
                            // because a shown interstitial is not shown again.
                            preLoadedInterstitial = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            preLoadedInterstitial = null;
                            // Called when fullscreen content failed to show.
                            if (goBack) {
                                finish();
                            } else if (intent != null) {
                                startActivity(intent);
                            }
                            if (adListener != null) {
                                adListener.onAdError();
                            }
                            try {
                                // Hiding may throw if the window is gone, so the exception is
                                // ignored to keep the navigation already done.
                                addProgressDialog.hide();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            try {
                                // The overlay is hidden once the ad covers the screen, so it is
                                // not visible when the ad is closed.
                                addProgressDialog.hide();
                            } catch (Exception e) {
                            }
                        }
                    });
                    // Shown on this activity; the callbacks set above handle everything that
                    // happens after this call.
                    preLoadedInterstitial.show(CustomActivity.this);
                } catch (Exception e) {
                    // Fallback for any exception while the ad is being set up or shown: navigate
                    // at once and drop the cached ad.
                    if (goBack) {
                        finish();
                    } else {
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    if (adListener != null) {
                        adListener.onAdError();
                    }
                    preLoadedInterstitial = null;
                }
            }
        };

        // With an ad cached, the overlay is shown and the one-second timer starts; without one,
        // navigation happens immediately and no overlay appears.
        if (preLoadedInterstitial != null) {
            try {
                addProgressDialog.show();
            } catch (Exception e) {
            }
            timer.start();
        } else {
            if (goBack) {
                finish();
            } else {
                if (intent != null) {
                    startActivity(intent);
                }
            }
            if (adListener != null) {
                adListener.onAdError();
            }
        }


    }

    /**
     * Loads a new interstitial on each call and shows it as soon as it arrives, without using or
     * changing the static cache. Navigation follows the same goBack/intent rule as
     * showInterstitialAd, after dismissal, show failure or load failure.
     */
    public void loadInterstitialAd(final boolean goBack, final Intent intent, final AdListener adListener) {
        try {
            // The overlay covers the screen for the whole network wait; it is hidden when the ad
            // shows, fails to show or fails to load.
            addProgressDialog.show();
        } catch (Exception e) {
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AppGlobalConstant.ADMOB_INTERSTITIAL_ID_NEW, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        if (goBack) {
                            finish();
                        } else {
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                        // adListener.onAdError is called on dismissal as well as on failure, so a
                        // caller receives that callback on every completion path.
                        if (adListener != null) {
                            adListener.onAdError();
                        }


                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                        if (goBack) {
                            finish();
                        } else {
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                        if (adListener != null) {
                            adListener.onAdError();
                        }
                        try {
                            addProgressDialog.hide();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                        try {
                            addProgressDialog.hide();
                        } catch (Exception e) {
                        }
                    }
                });
                // Shown as soon as it loads; the callback above was attached first so no event is
                // missed.
                interstitialAd.show(CustomActivity.this);
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Handle the error
                Log.i("InterstitialError", adError.getMessage());
                // A failed load still navigates, so a back press or screen change never waits on
                // the ad network.
                if (goBack) {
                    finish();
                } else {
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                if (adListener != null) {
                    adListener.onAdError();
                }
                try {
                    addProgressDialog.hide();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Fills the given card with a native ad whose template is chosen by NATIVE_AD_CTR_NEW; the
     * card is made visible before the request starts and adListener hears onAdLoaded or onAdError.
     */
    public void loadNativeAd(final CardView native_ad_frame, final AdListener adListener) {
        native_ad_frame.setVisibility(View.VISIBLE);
        AdLoader.Builder builder = new AdLoader.Builder(this, AppGlobalConstant.ADMOB_NATIVE_ID_NEW);
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // If this callback occurs after the activity is destroyed, you must call
                // destroy and return or you may get a memory leak.
                if (isDestroyed()) {
                    // The ad is destroyed and nothing is inflated once the activity is gone.
                    unifiedNativeAd.destroy();
                    return;
                }
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                NativeAdView adView;
                // A value containing "high" picks the high-CTR layout; null or any other value
                // picks the low-CTR layout.
                if (AppGlobalConstant.NATIVE_AD_CTR_NEW != null && AppGlobalConstant.NATIVE_AD_CTR_NEW.contains("high")) {
                    // The card's first child is passed as the parent ViewGroup to inflate, so the
                    // card must already have at least one child when this runs.
                    adView = (NativeAdView) inflater
                            .inflate(R.layout.native_ad_layout_high_ctr, (ViewGroup) native_ad_frame.getChildAt(0));
                } else {
                    adView = (NativeAdView) inflater
                            .inflate(R.layout.native_ad_layout_low_ctr, (ViewGroup) native_ad_frame.getChildAt(0));
                }


                TextView tvAdTitle = adView.findViewById(R.id.native_ad_title);
                // Each text asset is registered with the ad view only when the ad supplies it; a
                // missing headline or body leaves the layout's placeholder text unregistered.
                if (unifiedNativeAd.getHeadline() != null) {
                    tvAdTitle.setText(unifiedNativeAd.getHeadline());
                    adView.setHeadlineView(tvAdTitle);
                }


                TextView tvAdDesc = adView.findViewById(R.id.native_ad_body);
                if (unifiedNativeAd.getBody() != null) {
                    tvAdDesc.setText(unifiedNativeAd.getBody());
                    adView.setBodyView(tvAdDesc);
                }

                TextView tvAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                if (unifiedNativeAd.getAdvertiser() != null) {
                    tvAdSocialContext.setText(unifiedNativeAd.getAdvertiser());
                    adView.setAdvertiserView(tvAdSocialContext);
                } else {
                    // Missing optional assets such as advertiser, icon and call-to-action are
                    // hidden so no empty view shows.
                    tvAdSocialContext.setVisibility(View.GONE);
                }

                AdChoicesView adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

                // The AdChoices view is registered even when the ad supplies no AdChoices content.
                adView.setAdChoicesView(adChoicesContainer);

                MediaView adMedia = adView.findViewById(R.id.native_ad_media);

                if (unifiedNativeAd.getMediaContent() != null) {
                    adMedia.setMediaContent(unifiedNativeAd.getMediaContent());
                }

                // The media view is registered whether or not media content was set, and it is
                // scaled with FIT_CENTER.
                adView.setMediaView(adMedia);

                adMedia.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

                ImageView adIcon = adView.findViewById(R.id.native_ad_icon);

                if (unifiedNativeAd.getIcon() != null) {
                    adIcon.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.setIconView(adIcon);
                } else {
                    adIcon.setVisibility(View.GONE);
                }

                Button adCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                if (unifiedNativeAd.getCallToAction() != null) {
                    adCallToAction.setText(unifiedNativeAd.getCallToAction());
                    adView.setCallToActionView(adCallToAction);
                    adCallToAction.setVisibility(View.VISIBLE);
                } else {
                    adCallToAction.setVisibility(View.GONE);
                    // With no call-to-action text, the whole ad view is registered as the click
                    // target, so the ad stays clickable.
                    adView.setCallToActionView(adView);
                }

                // setNativeAd is called after all asset views are registered, so the SDK uses the
                // views set above.
                adView.setNativeAd(unifiedNativeAd);
                // Old content is removed before the new ad view is added, so repeated loads
                // replace the previous ad instead of stacking.
                native_ad_frame.removeAllViews();
                native_ad_frame.addView(adView);

                native_ad_frame.setVisibility(View.VISIBLE);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }).withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Failures only notify the listener; the card stays visible because it was shown
                // before the request.
                if (adListener != null) {
                    adListener.onAdError();
                }
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        // A single ad is requested with default options.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void errorDisplay(final String message) {

        // Short toast on this activity; the message is shown as given.
        Toast.makeText(CustomActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns whether an active network reports itself connected; when it does not and showError
     * is true, the standard no-internet toast is shown as well.
     */
    public boolean isNetworkAvailable(boolean showError) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network counts as offline, and the null check comes first so isConnected
        // is never called on null.
        boolean isNetworkAvilable = (connectivityManager.getActiveNetworkInfo() != null)
                && connectivityManager.getActiveNetworkInfo().isConnected();

        if (!isNetworkAvilable && showError) {
            errorDisplay(getResources().getString(R.string.error_internet_connection));
        }

        return isNetworkAvilable;
    }

    public void rateAction() {
        // Opens this app's store listing; the market scheme is tried first and the web URL is used
        // when no app handles it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Opens any URL with ACTION_VIEW; every exception, including the case where no app can open
     * it, is ignored.
     */
    public void openUrl(String url) {

        Intent in = new Intent(android.content.Intent.ACTION_VIEW);
        in.setData(Uri.parse(url));
        try {
            startActivity(in);
        } catch (Exception e) {
        }
    }

    public void sendMailTo(String emailId) {
        // Mailto URI built with fromParts so the address is encoded; a chooser is shown each time
        // instead of a default app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailId, null));
        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    public void callTo(String number) {

        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    public void sendMessageTo(String number) {
        // Opens a messaging app on the sms URI for the given number.
        Intent callIntent = new Intent(Intent.ACTION_VIEW,
                Uri.fromParts("sms", number, null));
        startActivity(callIntent);
    }

    /**
     * Changes the app's resource locale, for example "fr" makes later resource lookups use French
     * strings, then starts MainActivity and finishes this screen so the UI is rebuilt in the new
     * language.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // The configuration is changed in place and pushed back; screens created after this read
        // the new locale.
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(CustomActivity.this, MainActivity.class);
        startActivity(refresh);
        finish();
    }

    /**
     * Opens the developer's store page, with the same market-first, web-fallback pattern as
     * rateAction.
     */
    public void moreApps() {
        Uri uri = Uri.parse("market://developer?id=Sample+Developer+Studio");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Developer+Studio")));
        }
    }

    /**
     * Pre-fills a new message with one recipient and a subject; when no app resolves the intent,
     * nothing happens.
     */
    public void composeEmail(String addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{addresses});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    //    Requesting permissions
    public void askLocationPermissions() {
        // If the SDK version is Marshmallow or higher, make the request
        // Otherwise, permission is automatically granted
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions exists from API 23 on; below that nothing is asked, and the
            // answer comes back with request code 11.
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, GPS_PERMISSIONS_RESULT);
        }
    }

    //    Requesting permissions
    public void askWriteStoragePermissions() {
        // If the SDK version is Marshmallow or higher, make the request
        // Otherwise, permission is automatically granted
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same pattern as location, with request code 33 identifying the answer.
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_PERMISSIONS_RESULT);
        }
    }

    //    Requesting permissions
    public void askCameraPermissions() {
        // If the SDK version is Marshmallow or higher, make the request
        // Otherwise, permission is automatically granted
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same pattern, with request code 22 identifying the answer.
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_RESULT);
            Log.d("camerapermission", " called");
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds: 3725 gives 1, then remainder 125 gives
     * 2 minutes and 5 seconds, so "1:02:05". Hours are not padded or wrapped, so 90000 gives
     * "25:00:00".
     */
    public String getFormattedTime(long seconds) {
        long hr = seconds / 3600;
        long rem = seconds % 3600;
        long mn = rem / 60;
        long sec = rem % 60;
        return String.format(Locale.getDefault(), "%d:%02d:%02d", hr, mn, sec);
    }

    public String getCurrentFormattedDate() {

        // The current date is formatted like "05-Mar-2024" style output, with the month
        // abbreviation taken from the device locale.
        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        return df.format(c);
    }

    /**
     * Reverse-geocodes on the calling thread, blocking until the Geocoder returns. It returns the
     * first address line, an error message string on I/O or argument failure, or an empty string
     * when no address matches.
     */
    public String getAddressOnMain(double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(CustomActivity.this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            // Get just a single address.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            Log.e("LocationSampleActivity", "IO Exception in getFromLocation()");
            ioException.printStackTrace();
            // The error text is returned as if it were an address, so callers cannot tell failure
            // from success by type alone.
            return "IO Exception trying to get address";
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            String errorMessage = "Illegal arguments " +
                    Double.toString(latitude) +
                    " , " +
                    Double.toString(longitude) +
                    " passed to address service";
            Log.e("LocationSampleActivity", errorMessage);
            illegalArgumentException.printStackTrace();
            return errorMessage;
        }

        // An empty string is returned when no address was found.
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getAddressLine(0);
        }
        // No match yields an empty string here, whereas GetAddress returns "No address found" in
        // the same case.
        return "";
    }

    /**
     * Background version of getAddressOnMain: doInBackground geocodes the first Location passed to
     * execute, and onPostExecute writes the text into the given TextView on the main thread.
     */
    public class GetAddress extends AsyncTask<Location, Void, String> {

        Context mContext;
        TextView addressView;

        public GetAddress(Context context, TextView address) {
            super();
            mContext = context;
            addressView = address;
        }

        @Override
        protected String doInBackground(Location... params) {


            Geocoder geocoder =
                    new Geocoder(mContext, Locale.getDefault());

            // Get the current location from the input parameter list
            Location location = params[0];

            // Create a list to contain the result address
            List<Address> addresses = null;

            // Try to get an address for the current location. Catch IO or network problems.
            try {

              /*
               * Call the synchronous getFromLocation() method with the latitude and
               * longitude of the current location. Return at most 1 address.
               */
                addresses = geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(), 1
                );
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                Log.e("LocationSampleActivity", "IO Exception in getFromLocation()");
                ioException.printStackTrace();
                // The error message becomes the result, so it is shown in the TextView like an
                // address.
                return ("IO Exception trying to get address");
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                String errorString = "Illegal arguments " +
                        Double.toString(location.getLatitude()) +
                        " , " +
                        Double.toString(location.getLongitude()) +
                        " passed to address service";
                Log.e("LocationSampleActivity", errorString);
                illegalArgumentException.printStackTrace();
                return errorString;
            }
            // If the reverse geocode returned an address
            if (addresses != null && addresses.size() > 0) {
                // Get the first address
                Address address = addresses.get(0);

                // Return the first address line
                return address.getAddressLine(0);
            } else {
                // This text is what the TextView shows when the geocoder finds nothing.
                return "No address found";
            }
        }

        @Override
        protected void onPostExecute(String address) {
            // A null result leaves the TextView unchanged; getAddressLine can return null when the
            // address has no line at index 0.
            if (address != null) {
                addressView.setText(address);
            }
        }
    }

    /**
     * Hides the soft keyboard for the given activity using the focused view's window token.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // if no view has focus, create a new one to get its window token
        View view = activity.getCurrentFocus();
        // Without a focused view a new blank View is used, so the call below still has a view to
        // read a window token from.
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);


    }

    /**
     * Non-cancelable alert that tells the user GPS is off; its only button closes the loading
     * overlay and the alert and then opens the system location settings.
     */
    public void showGPSDisabledAlertToUser(final Context context) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.text_gps_dissabled))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.title_goto_gps_settings),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                try {
                                    // Dismissed instead of hidden, so any loading overlay still
                                    // showing is closed before the user leaves for settings.
                                    addProgressDialog.dismiss();
                                } catch (Exception e) {
                                }
                                dialog.cancel();
                                final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Started from the passed context, which must be able to start
                                // activities.
                                context.startActivity(intent);
                            }
                        }
                );
        final AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Converts metres to kilometres rounded to two decimals: 12345 m gives 12.345 km, times 100 is
     * 1234.5, Math.round gives 1235, divided by 100 gives 12.35, shown as "12.35". Whole values
     * keep one decimal, so 5000 m gives "5.0".
     */
    public String getFormattedDistance(double distanceMeters) {
        double distanceKm = distanceMeters / 1000;
        // The cast to double happens before dividing by 100, so the division is not integer
        // division.
        double rounded = (double) Math.round(distanceKm * 100) / 100;
        return String.valueOf(rounded);
    }

    /**
     * Exit prompt with close, exit and rate buttons; exit dismisses the dialog and finishes this
     * screen.
     */
    public void showExitDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Layout parameters are copied from the dialog's window and widened to full width; they
        // are applied after show() because the window size set before showing is not kept.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ScaleRatingBar simpleRatingBar = dialog.findViewById(R.id.simpleRatingBar);

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });


        dialog.findViewById(R.id.rate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings of 3 or more send the user to the store listing; lower ratings only show
                // a toast and the dialog stays open.
                if (simpleRatingBar.getRating() >= 3) {
                    rateAction();
                } else {
                    Toast.makeText(context, "Rating Submitted!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);

        simpleRatingBar.animate();


    }

    /**
     * Same rating flow as showExitDialog without an exit button, and the window wraps its content
     * in both width and height.
     */
    public void showRateUsDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_us);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ScaleRatingBar simpleRatingBar = dialog.findViewById(R.id.simpleRatingBar);

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.findViewById(R.id.rate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same threshold: 3 or more opens the store listing, anything lower only shows a
                // toast.
                if (simpleRatingBar.getRating() >= 3) {
                    rateAction();
                } else {
                    Toast.makeText(context, "Rating Submitted!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);

        simpleRatingBar.animate();
    }

    /**
     * Explains a permission in a full-width dialog whose allow button issues the matching runtime
     * request; permission must be one of the three manifest strings handled in the switch.
     */
    public void showPermissionDialog(Context context, String permission) {


        dialogLocationPermission = new Dialog(context);
        dialogLocationPermission.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLocationPermission.setContentView(R.layout.activity_permission);
        dialogLocationPermission.setCanceledOnTouchOutside(false);
        dialogLocationPermission.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogLocationPermission.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        // The native ad goes into the adCard view found in this activity's own layout, and only
        // when PERMISSION_NATIVE_STATUS_NEW contains "on".
        if (AppGlobalConstant.PERMISSION_NATIVE_STATUS_NEW != null
                && AppGlobalConstant.PERMISSION_NATIVE_STATUS_NEW.contains("on")) {
            CardView native_ad_frame = findViewById(R.id.adCard);
            loadNativeAd(native_ad_frame, null);
        }

        MaterialRippleLayout allowBtn = dialogLocationPermission.findViewById(R.id.allow_btn);

        allowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching on the permission string picks the request and its request code; any
                // other string makes the button do nothing.
                switch (permission) {
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        askLocationPermissions();
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        askWriteStoragePermissions();
                        break;
                    case Manifest.permission.CAMERA:
                        askCameraPermissions();
                        break;
                }

            }
        });

        dialogLocationPermission.show();
        dialogLocationPermission.getWindow().setAttributes(lp);


    }

    /**
     * Shows the upgrade dialog and creates and initializes a new BillingProcessor for this
     * activity, replacing any earlier bp; the buy button calls goPremium.
     */
    public void showPremiumDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_premium);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        // The purchase handler stores the billing flag, shows a toast, restarts from SplashAd and
        // finishes this screen so the app comes back in its premium state.
        bp = new BillingProcessor(this, getString(R.string.IN_APP_KEY), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                Log.i(TAG, "onProductPurchased: ");
                PrefManager prefManager = new PrefManager(context);
                prefManager.setBillingStatus(true);
                Toast.makeText(context, "Product purchased successfully. Restarting Application!", Toast.LENGTH_LONG).show();
                startActivity(new Intent(context, SplashAd.class));
                finish();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.i(TAG, "onPurchaseHistoryRestored: ");
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                Log.i(TAG, "onBillingError: ");
            }

            @Override
            public void onBillingInitialized() {
                Log.i(TAG, "onBillingInitialized: ");

            }
        });
        // initialize() is called before any purchase can be made from this dialog.
        bp.initialize();

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.bnt_buy_premium_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPremium();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Starts the purchase of the configured product unless bp reports it as already bought; with
     * bp null it shows the same "Already purchased!" toast.
     */
    private void goPremium() {
        if (bp != null) {
            boolean purchased = bp.isPurchased(getString(R.string.IN_APP_PRODUCT_ID));
            if (!purchased) {
                bp.purchase(CustomActivity.this, getString(R.string.IN_APP_PRODUCT_ID));
            } else {
                Toast.makeText(CustomActivity.this, "Already purchased!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(CustomActivity.this, "Already purchased!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fades the view from fully transparent to opaque over duration ms; with continues true it
     * then calls fadeOut, which calls this again, so the view pulses with no end, for example 500
     * ms in plus 500 ms out per cycle.
     */
    public void fadeInSlow(final View view, final long duration, final boolean continues) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (continues) {
                    fadeOut(view, duration, continues);
                }
            }
        });
        fadeIn.start();
    }

    /**
     * With continues true, plays the fade_in resource animation every duration ms by posting a
     * runnable that replays the animation and schedules the next one.
     */
    public void fadeIn(final View view, final long duration, final boolean continues) {
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        if (continues) {
            // A new Handler on the calling thread's looper, so this must be called from a thread
            // with a looper, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(fadeInAnimation);
                    fadeIn(view, duration, continues);
                }
            }, duration);
        }


    }

    /**
     * Fades the view from opaque to transparent over duration ms and, when continues is true,
     * hands back to fadeInSlow to keep the cycle going.
     */
    public void fadeOut(final View view, final long duration, final boolean continues) {

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeIn.setDuration(duration);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (continues) {
                    fadeInSlow(view, duration, continues);
                }
            }
        });
        fadeIn.start();
    }

    /**
     * With continues false, plays the expand_in animation once at once; with true, the first play
     * waits 3000 ms and it then repeats every 3000 ms.
     */
    public void expandIn(final View view, final boolean continues) {

        final Animation expandIn = AnimationUtils.loadAnimation(this, R.anim.expand_in);
        if (continues) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(expandIn);
                    expandIn(view, continues);
                }
            }, 3000);
        } else {
            view.startAnimation(expandIn);
        }
    }

    /**
     * Animates and wires the given premium button to open InAppPurchaseActivity; the id must refer
     * to a RelativeLayout in this activity's layout.
     */
    public void setPremiumButton(int btPremium_id) {

        RelativeLayout icPremium = findViewById(btPremium_id);

        icPremium.startAnimation(AnimationUtils.loadAnimation(this, R.anim.image_click));

        icPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CustomActivity.this, InAppPurchaseActivity.class);
                startActivity(intent);
            }
        });

        // For premium users the button is hidden after its animation and click listener have
        // already been set.
        if (AppGlobalConstant.IS_PREMIUM) {
            icPremium.setVisibility(View.GONE);
        }

    }

    /**
     * Billing results go to bp first; the result is passed to super when bp is null, bp does not
     * handle it or bp throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (bp != null) {
            try {
                if (!bp.handleActivityResult(requestCode, resultCode, data))
                    super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the billing client created by showPremiumDialog before the activity is torn
        // down.
        if (bp != null) {
            bp.release();
        }

        super.onDestroy();
    }

    /**
     * Copies this app's store link to the clipboard, labelled with the app name, and also opens a
     * share chooser with the same link as plain text.
     */
    public static void shareApp(Context context) {
        final String appPackageName = context.getPackageName();
        String productLink = "https://play.google.com/store/apps/details?id=" + appPackageName;

        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), productLink);
        myClipboard.setPrimaryClip(myClip);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, productLink);
        // Started from the passed context, which must be able to start activities.
        context.startActivity(Intent.createChooser(share, "Share with"));
    }


    /**
     * Sends the given text to one specific app: the intent is tied to that package, and only a
     * resolved activity whose package starts with the same name gets set as the explicit target;
     * otherwise a toast appears.
     */
    public static void shareToInsta(Context context, String mediaPath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // FLAG_ACTIVITY_NEW_TASK lets the share start even when the context is not an activity.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_TEXT, mediaPath);

        share.setPackage("com.instagram.android");


        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        boolean found = false;
        // The first matching activity is chosen and its class is set explicitly, so no chooser
        // appears.
        for (ResolveInfo i : matches) {
            String packagename = i.activityInfo.packageName;
            if (packagename.startsWith("com.instagram.android")) {
                share.setClassName(i.activityInfo.packageName, i.activityInfo.name);
                found = true;
                break;
            }
        }

        if (found) {
            context.startActivity(share);
        } else {
            Toast.makeText(context, "Instagram App is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens whichever app handles a mailto: URI, with the text in the message body; when nothing
     * resolves, only a toast is shown.
     */
    public static void shareToGmail(Context context, String mediaPath) {
        Intent gmailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        gmailIntent.setData(Uri.parse("mailto:"));

        gmailIntent.putExtra(Intent.EXTRA_TEXT, mediaPath);
        PackageManager packageManager = context.getPackageManager();
        if (gmailIntent.resolveActivity(packageManager) != null) {
            context.startActivity(gmailIntent);
        } else {
            Toast.makeText(context, "Gmail App is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a plain-text share tied to one package; when that package is absent, startActivity
     * throws and the catch shows the exception text in a toast.
     */
    public static void shareToWhatsApp(Context context, String text) {
        try {
            Intent waIntent = new Intent(Intent.ACTION_MAIN);
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            waIntent.setPackage("com.whatsapp");
            context.startActivity(waIntent);
        } catch (Exception e) {

            Toast.makeText(context, "Error/n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans every ACTION_SEND text/plain handler and targets the first one whose package name
     * starts with the prefix below, ignoring case; a toast is shown when none matches.
     */
    public static void shareToLinkdIn(Context context, String text) {

        final Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);

        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> activityList = packageManager.queryIntentActivities(share, 0);
        boolean found = false;
        for (final ResolveInfo app : activityList) {
            // Lowercasing first makes the prefix match ignore letter case in the package name.
            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.linkedin")) {
                share.setPackage(app.activityInfo.packageName);
                found = true;
                break;
            }
        }

        if (found) {
            context.startActivity(share);
        } else {
            Toast.makeText(context, "LinkedIn app not Insatlled in your mobile", Toast.LENGTH_LONG).show();
        }
    }
}
