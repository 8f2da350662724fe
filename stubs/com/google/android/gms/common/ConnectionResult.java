package com.google.android.gms.common;

/**
 * Stand-in for Google Play services location: the fused provider lives in Google Play services,
 * which this host lacks. The outcome of a connection attempt.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
