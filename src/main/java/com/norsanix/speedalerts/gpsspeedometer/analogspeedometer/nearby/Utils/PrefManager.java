/*
 * Wraps one private SharedPreferences file with typed getters and setters for a first-launch flag,
 * a saved version code, billing status and dark mode. Every setter writes through one editor
 * shared by the instance and commits at once. When nothing has been saved, the first-launch flag
 * reads as true, the version code as -1, billing as false and dark mode as true.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    public static final String DARK_MODE = "DARK_MODE";
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "speed-cam";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String PREF_VERSION_CODE_KEY = "pref_version_code";
    private static final String PREF_BILLING_STATUS = "billing_status";

    public static final int APP_DOES_NOT_EXIST = -1;

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is created here and reused by every setter.
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously before returning, unlike apply.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }


    public int getVersionCode() {
        // Returns APP_DOES_NOT_EXIST (-1) until a version code has been saved.
        return pref.getInt(PREF_VERSION_CODE_KEY, APP_DOES_NOT_EXIST);
    }

    public void setVersionCode(int versionCode) {
        editor.putInt(PREF_VERSION_CODE_KEY, versionCode);
        editor.commit();
    }

    public void setBillingStatus(boolean status) {
        editor.putBoolean(PREF_BILLING_STATUS, status);
        editor.commit();
    }

    public boolean getBillingStatus(){
        return pref.getBoolean(PREF_BILLING_STATUS, false);
    }

    public void setDarkMode(boolean isDark){
        editor.putBoolean(DARK_MODE, isDark);
        editor.commit();
    }

    public boolean isDarkMode(){
        return pref.getBoolean(DARK_MODE, true);
    }
}
