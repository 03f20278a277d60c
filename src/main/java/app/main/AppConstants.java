/*
 * Holds the storage permission list, a setup error code and three remote configuration key names
 * computed once when the class is initialised.
 */
package app.main;

import build.BuildInfo;

import kotlin.text.StringsKt;

import market.Market;

public final class AppConstants {
    public static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /** Error code of SetupViewModel.error: storage access was refused. */
    public static final int ERROR_MISSING_PERMISSIONS = 1;
    public static final String orderConfigKey;
    public static final String blacklistConfigKey;
    public static final String interstitialRateConfigKey;

    static {
        new BuildInfo();
        Market.Store.values();
        // Every dot becomes an underscore, so this key reads
        // rc_ads_order_net_garnovan_android_dalbevik_play_store; the same name is used for the
        // remote value and its shared preference.
        orderConfigKey = StringsKt.replace("rc_ads_order_net.garnovan.android.dalbevik_play_store", ".", "_", false);
        new BuildInfo();
        blacklistConfigKey = StringsKt.replace("rc_ads_blacklist_net.garnovan.android.dalbevik_play_store", ".", "_", false);
        new BuildInfo();
        interstitialRateConfigKey = StringsKt.replace("rc_ads_interstitial_rate_net.garnovan.android.dalbevik_play_store", ".", "_", false);
    }
}
