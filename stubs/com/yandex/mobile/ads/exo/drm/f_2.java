/* Stand-in for Yandex Mobile Ads internals (com.yandex.android:mobileads, not served here) under the
   names the app's R8 gave them, as app/dispatch/DispatchRunnable calls them. */
package com.yandex.mobile.ads.exo.drm;

/** The bundled player's DRM session event listener. */
public interface f_2 {
    void a(int windowIndex, Object periodId);

    /** Its event dispatcher: the window and media period the events are about. */
    final class a_2 {
        public final int windowIndex;
        public final Object periodId;

        public a_2(int windowIndex, Object periodId) {
            this.windowIndex = windowIndex;
            this.periodId = periodId;
        }

        /** Hands one event of the dispatcher's window and period to the listener. */
        public static void a(a_2 dispatcher, f_2 listener) {
            listener.a(dispatcher.windowIndex, dispatcher.periodId);
        }
    }
}
