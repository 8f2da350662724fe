package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import android.os.Bundle;

/**
 * The main screen, opened after onboarding, the permission screen and a language change.
 */
public class MainActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
