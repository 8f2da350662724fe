package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services location: the fused provider lives in Google Play services,
 * which this host lacks. Receives location fixes.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
