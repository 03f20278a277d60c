/* Stand-in for Yandex Mobile Ads internals (com.yandex.android:mobileads, not served here) under the
   names the app's R8 gave them, as app/dispatch/DispatchRunnable calls them. */
package com.yandex.mobile.ads.nativeads;

import java.util.List;

/** A native ads loader; e hands the loaded ads to its listener. */
public final class t_2 {
    public interface Listener {
        void onAdsLoaded(List<?> ads);
    }

    public Listener listener;

    public static void e(t_2 loader, List<?> ads) {
        if (loader.listener != null) {
            loader.listener.onAdsLoaded(ads);
        }
    }
}
