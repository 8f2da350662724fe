/*
 * Holds app-wide values as static members: speed steps, the dial maximum, travel-mode labels,
 * place category labels, a places server base, and ad ids and status strings. The ad fields and
 * IS_PREMIUM are not final, so any code in the process can reassign them. Until that happens the
 * ids are empty strings and the status fields are null. No field here is saved anywhere, so each
 * one returns to its initial value when the process restarts.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

public class AppGlobalConstant {
    public static final String EMAIL_ID = "feedback@mail.example";
    public static final String MORE_APPS_ID = "Sample+Developer+Apps";

    public static final String EMAIL_TEMPLATE = "Speed Radar Feedback";
    public static final String PRIVACY_POLICY_URL = "https://policy.example/privacy";
    /**
     * Four ascending steps, 30 apart, from 30 to 120, so all of them fit under maxSpeed (240).
     */
    public static final int SPEED_LIMIT_1 = 30;
    public static final int SPEED_LIMIT_2 = 60;
    public static final int SPEED_LIMIT_3 = 90;
    public static final int SPEED_LIMIT_4 = 120;
    /**
     * DirectionsActivity's dial maximum and its default upper bound.
     */
    public static final int maxSpeed = 240;
    /**
     * Plain string labels, so any code that matches on them must use the exact case and spelling.
     */
    public static final String DRIVING_TYPE_CAR = "Car";
    public static final String DRIVING_TYPE_WALK = "Walk";
    public static final String DRIVING_TYPE_CYCLE = "Cycle";
    public static final String DRIVING_TYPE_MOTORBIKE = "Motorbike";
    /**
     * Not final, so a run can point it at another places server.
     */
    public static String PLACES_BASE_URL = "https://api.foursquare.com/v2/venues/";

    /**
     * Category labels in display order; final fixes only the array reference, so its elements can
     * still be overwritten.
     */
    public static final String[] NEARBY_PLACES_TYPES = {
            "ATM",
            "Restaurant",
            "Bank",
            "Bus Stop",
            "Parking",
            "Saloon",
            "School",
            "Zoo",
            "Mosque",
            "Hospital",
            "Gas",
            "Walk",
            "Cinema",
            "Gym",
            "Park",
            "College",
            "Police",
            "Shop",
            "Library",
            "Pharmacy"
    };
    // AdMob Ids

    public static String ADMOB_BANNER_ID_NEW = "";
    public static String ADMOB_INTERSTITIAL_ID_NEW = "";
    public static String ADMOB_NATIVE_ID_NEW = "";

    // Native ad status flags
    public static String DASHBOARD_NATIVE_STATUS_NEW;
    /**
     * These start as null, unlike the ad ids above, which start empty, so a reader must handle
     * null until a value is assigned.
     */
    public static String PERMISSION_NATIVE_STATUS_NEW;
    public static String SPEED_CAMERA_NATIVE_STATUS_NEW;
    public static String INNER_NATIVE_STATUS_NEW;
    public static String INTRO_NATIVE_STATUS_NEW;
    public static String BANNER_STATUS_NEW;
    public static String SPLASH_NATIVE_STATUS_NEW;
    public static String SPLASH_INTERSTITIAL_STATUS_NEW;
    public static String BACK_CLICK_INTERSTITIAL_STATUS_NEW;
    public static String PREMIUM_INTERSTITIAL_STATUS_NEW;

    // Interstitial Status
    public static String DASHBOARD_SPEED_CAMERA_INTERSTITIAL_STATUS_NEW;
    public static String DASHBOARD_TRAFFIC_STATUS_INTERSTITIAL_STATUS_NEW;
    public static String DASHBOARD_DIGITAL_SPEEDOMETER_INTERSTITIAL_STATUS_NEW;
    public static String DASHBOARD_ANALOG_SPEEDOMETER_INTERSTITIAL_STATUS_NEW;
    public static String DASHBOARD_SPEED_LIMIT_INTERSTITIAL_STATUS_NEW;
    public static String DASHBOARD_HEAD_UP_INTERSTITIAL_STATUS_NEW;
    public static String DASHBOARD_TRAVEL_GUIDE_INTERSTITIAL_STATUS_NEW;
    /**
     * Mutable process-wide flag that starts false on every launch.
     */
    public static boolean IS_PREMIUM = false;
    public static String NATIVE_AD_CTR_NEW;

}
