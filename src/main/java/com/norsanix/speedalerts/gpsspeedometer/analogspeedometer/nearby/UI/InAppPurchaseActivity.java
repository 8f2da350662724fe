/*
 * Shows a premium-upgrade screen whose title, illustration, background and extra text depend on
 * the "isFromSplash" intent extra. Both the cards area and the buy button start a purchase of the
 * product id stored in resources. The close button works in one of two ways. When the screen was
 * opened from the splash, it shows an interstitial and then goes on to the permissions screen or
 * the main screen. Otherwise it just closes.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.MainActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.R;
import com.usman.smartads.AdManager;

import common.BaseActivity;
import common.EventLogger;

import helpers.BillingLauncher;

public class InAppPurchaseActivity extends BaseActivity {

    public TextView premium_title;
    public TextView extra_text;
    public LinearLayout premium_cards;
    public ImageView premium_illustration;
    public LottieAnimationView lottie_animation;
    public ImageView background_image;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_purchase);

        AdManager.showBannerAd(this,findViewById(R.id.banner_container),"BANNER_PLACEMENT");

        premium_title= findViewById(R.id.premium_title);
        extra_text = findViewById(R.id.extra_text);
        premium_cards = findViewById(R.id.premium_cards);
        premium_illustration = findViewById(R.id.premium_illustration);
        lottie_animation = findViewById(R.id.animationView);
        background_image = findViewById(R.id.mainLayout);

        // A missing extra counts as true, so an intent with no extra gets the splash layout:
        // gendered title, Lottie animation, the extra text and the gendered background.
        boolean isFromSplash = getIntent().getBooleanExtra("isFromSplash",true);
        if(isFromSplash){
            premium_title.setText(getString(R.string.premium_title_gender));
            // INVISIBLE rather than GONE keeps the illustration's space in the layout while hiding
            // it.
            premium_illustration.setVisibility(View.INVISIBLE);
            lottie_animation.setVisibility(View.VISIBLE);
            background_image.setImageDrawable(getDrawable(R.drawable.premium_bg_gender));
            extra_text.setVisibility(View.VISIBLE);
        }else{
            premium_title.setText(getString(R.string.premium_title_simple));
            premium_illustration.setVisibility(View.VISIBLE);
            lottie_animation.setVisibility(View.VISIBLE);
            background_image.setImageDrawable(getDrawable(R.drawable.premium_bg_simple));
            extra_text.setVisibility(View.GONE);
        }

        // Each tap creates a new BillingLauncher, and the cards and the buy button request the
        // same product id.
        premium_cards.setOnClickListener(view -> new BillingLauncher(this).purchase(getString(R.string.IN_APP_PRODUCT_ID)));

        SharedPreferences preferences = getSharedPreferences("speed-cam", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        findViewById(R.id.bnt_buy_premium_version).setOnClickListener(view -> {
            new BillingLauncher(this).purchase(getString(R.string.IN_APP_PRODUCT_ID));
        });

        findViewById(R.id.bt_close).setOnClickListener(view -> {
            // Reads the extra again with the same true default, so the close path always matches
            // the layout chosen in onCreate.
            if(getIntent().getBooleanExtra("isFromSplash",true)){
               // Navigation happens only in the ad callback. Without fine-location permission the
               // user goes to the permissions screen, otherwise to the main screen, and this
               // activity finishes in both cases.
               AdManager.showInterstitialAd(this,"FRONT_INTER_PLACEMENT",() -> {
                   if (ContextCompat.checkSelfPermission(this,
                           Manifest.permission.ACCESS_FINE_LOCATION)
                           != PackageManager.PERMISSION_GRANTED) {
                       startActivity(new Intent(this,PermissionsActivity.class));
                       finish();
                   }else {
                       startActivity(new Intent(this,MainActivity.class));
                       finish();
                   }
               });
            }else {
                finish();
            }
            // Logged in both branches, whatever the ad does.
            EventLogger.logEvent(this,"Premium_cross_click");
        });

    }

}
