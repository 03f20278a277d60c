/* Stand-in for media3 (the ExoPlayer inside the Yandex ads SDK, not served here) under the names
   app/dispatch/DispatchRunnable uses: renderer event dispatchers and the DRM session manager. Only the
   members called; it plays nothing. */
package drm;

/** DrmSessionEventListener. */
public interface DrmEventListener {
    void onSessionReleased(int windowIndex, Object periodId);

    /** EventDispatcher: the window and media period its events are about. */
    final class Dispatcher {
        public final int windowIndex;
        public final Object periodId;

        public Dispatcher(int windowIndex, Object periodId) {
            this.windowIndex = windowIndex;
            this.periodId = periodId;
        }
    }
}
