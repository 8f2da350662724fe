/*
 * Runs the launch and consent screen. It loads the stored billing status into a global flag,
 * subscribes to messaging topics and starts a shine animation on the continue card. It also
 * initializes ads from the cloud config's default and creates the billing client that
 * BillingLauncher shares. The first-launch flag is set by a version-code check at the end of
 * onCreate, which runs before any click can read it. The continue button then needs the privacy
 * checkbox on a first launch, shows an interstitial and opens the purchase screen.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.onboarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.b_2;
import com.balysv.materialripple.MaterialRippleLayout;
import com.syrenex.customnotification.services.FcmFireBaseID;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.AppGlobalConstant;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.R;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.InAppPurchaseActivity;
import com.usman.smartads.AdManager;

import common.BaseActivity;
import common.EventLogger;

import cloud.CloudApp;

import helpers.BillingLauncher;
import helpers.BillingListener;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils.PrefManager;

import support.ClientParams;

import config.ConfigComponent;

public class SplashAd extends BaseActivity {
	public static final int defaultIndex = 0;
	public Context context;
	public PrefManager prefs;
	public CardView cardView;
	public int launchCount = 0;
	public Intent intent;
	public LinearLayout loadingLayout;
	public MaterialRippleLayout nextButton;
	public CheckBox privacyCheck;
	public TextView termsText;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = new PrefManager(this);
		// Copies the persisted billing status into the app-wide premium flag before any UI is
		// built.
		AppGlobalConstant.IS_PREMIUM = prefs.getBillingStatus();
		setContentView(R.layout.splash_ad);

		FcmFireBaseID.subscribeToTopics();
		context = this;
		final LinearLayout checkboxLayout = findViewById(R.id.checkboxLayout);
		privacyCheck = findViewById(R.id.privacy_check);
		termsText = findViewById(R.id.checkboxText);
		loadingLayout = findViewById(R.id.loading_layout);
		cardView = findViewById(R.id.cardview);
		nextButton = findViewById(R.id.next_btn);
		final View shine = findViewById(R.id.shine);
		Animation animSlide = AnimationUtils.loadAnimation(this, R.anim.left_right);
		// The shine waits 2000 ms after being started before it slides.
		animSlide.setStartOffset(2000);
		shine.startAnimation(animSlide);

		animSlide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				shine.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				shine.clearAnimation();
				shine.setVisibility(View.GONE);
				animation.start();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		CloudApp cloudApp = CloudApp.getInstance();
		// Validated before components are read, because the ad config on the next line comes from
		// this instance.
		cloudApp.ensureValid();
		// The native ad is requested in the init callback, so it is shown only once ad setup for
		// the splash placement has finished.
		AdManager.init(getApplication(), this, cloudApp.components.get(ConfigComponent.class).getDefault(), "SPLASH_NATIVE_PLACEMENT", () -> AdManager.showNativeAd(this,this.findViewById(R.id.framelayoutnative),"SPLASH_NATIVE_PLACEMENT",true));
		BillingLauncher billingLauncher = new BillingLauncher(this);
		EventLogger.isPremium = false;
		ClientParams clientParams = new ClientParams();
		BillingListener billingListener = new BillingListener(billingLauncher, 0);
		// Assigned to a static field, so BillingLauncher instances created later share this
		// client. Its listener wraps the launcher made above, with 0 as its second argument.
		BillingLauncher.billingClient = new b_2(clientParams, this, billingListener, null);

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This flag comes from the version check below, so it is true after a fresh
				// install or an upgrade.
				if (prefs.isFirstTimeLaunch()) {
					if (privacyCheck.isChecked()) {
						// The flag is cleared only once consent is given, so leaving the box
						// unchecked keeps the gate for the next tap.
						prefs.setFirstTimeLaunch(false);
						AdManager.showInterstitialAd(SplashAd.this, "SPLASH_INTER_PLACEMENT", () -> {
							EventLogger.logEvent(SplashAd.this,"Splash_continue_click");
							Handler handler = new Handler();
							// The purchase screen is started from a posted runnable, so it runs
							// after this callback returns. Setting the extra to true selects the
							// splash layout there.
							handler.postDelayed(() -> {
								startActivity(new Intent(SplashAd.this, InAppPurchaseActivity.class).putExtra("isFromSplash",true));
								finish();
							}, 1);
							finish();
						});

					} else {
						// Without consent the user stays on this screen and only sees a toast.
						Toast.makeText(context, getString(R.string.accept_term_conditions), Toast.LENGTH_SHORT).show();
					}

				} else {
					// Returning users skip the checkbox. No extra is passed, so the purchase
					// screen falls back to its splash mode, and this activity is finished.
					AdManager.showInterstitialAd(SplashAd.this, "SPLASH_INTER_PLACEMENT", () -> {
						startActivity(new Intent(SplashAd.this, InAppPurchaseActivity.class));
						finish();
					});
				}

			}
		});


		// The terms label is wrapped in underline tags and rendered through Html.fromHtml so it
		// looks like a link.
		String text = "<u>" + getString(R.string.text_terms_conditions) + "</u>";
		termsText.setText(Html.fromHtml(text));
		termsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception from starting the browser intent is swallowed, for example when no
				// activity can handle it.
				try {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home"));
					startActivity(browserIntent);
				} catch (Exception e) {
				}
			}
		});

		privacyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The card's color follows the checkbox: accent when checked, dark when unchecked.
				if (isChecked) {
					cardView.setCardBackgroundColor(getColor(R.color.colorAccent));
				} else {
					cardView.setCardBackgroundColor(getColor(R.color.black4));
				}
			}
		});

		/*Block For Check if its First time launch or updated launch*/
		// Getting Version Code
		final int versionCode = 63;
		// Getting saved Version code
		final int savedVersionCode = prefs.getVersionCode();
		// Check for first run or upgrade
		if (versionCode == savedVersionCode) {
			// Matching codes leave the stored first-launch flag as it is.
			Log.d("QareebTAG", "This is just a normal run");
		} else {
			// No saved code means a fresh install or cleared data.
			if (savedVersionCode == PrefManager.APP_DOES_NOT_EXIST) {
				Log.d("QareebTAG", "This is a new install or the user cleared the data/cache");
				prefs.setFirstTimeLaunch(true);
			} else if (versionCode > savedVersionCode) {
				Log.d("QareebTAG", "This is an upgrade");
				prefs.setFirstTimeLaunch(true);
			}
			// Saved on every mismatch, so the next run of the same build takes the normal-run
			// path.
			prefs.setVersionCode(versionCode);
		}
		Handler handler = new Handler();
		handler.postDelayed(() -> {
		}, 100);
	}

}
