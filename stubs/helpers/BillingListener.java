package helpers;

import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.AppGlobalConstant;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils.PrefManager;

import common.EventLogger;

/**
 * Stand-in for the billing helper's purchase listener: a paid purchase is stored as the billing
 * status and sets the premium flags.
 */
public class BillingListener {

    private final BillingLauncher launcher;

    public BillingListener(BillingLauncher launcher, int mode) {
        this.launcher = launcher;
    }

    public void onPurchasesUpdated(String productId, boolean paid) {
        if (!paid) {
            return;
        }
        new PrefManager(launcher.activity.getApplicationContext()).setBillingStatus(true);
        AppGlobalConstant.IS_PREMIUM = true;
        EventLogger.isPremium = true;
    }
}
