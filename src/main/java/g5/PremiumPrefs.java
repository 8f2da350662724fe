package g5;

import android.content.Context;

import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils.PrefManager;

/**
 * The notification library's view of the premium state: the app's stored billing status.
 */
public final class PremiumPrefs {

    private final PrefManager prefManager;

    private PremiumPrefs(Context context) {
        prefManager = new PrefManager(context);
    }

    public static PremiumPrefs getInstance(Context context) {
        return new PremiumPrefs(context.getApplicationContext());
    }

    public boolean isPremium() {
        return prefManager.getBillingStatus();
    }
}
