/*
 * The permission screen. Its allow button asks for location through the helper it inherits. On a
 * granted reply to the GPS request code, it opens the main screen and closes itself.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.CustomActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.MainActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.R;

/**
 * Asks for fine location, then opens the main screen once it is granted.
 */
public class PermissionsActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.allow_btn).setOnClickListener(view -> askLocationPermissions());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty result array, as when the request is
        // cancelled, or a denial leaves the screen open.
        if (requestCode == GPS_PERMISSIONS_RESULT && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing means back from the main screen does not return here.
            finish();
        }
    }
}
