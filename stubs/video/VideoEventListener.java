/* Stand-in for media3 (the ExoPlayer inside the Yandex ads SDK, not served here) under the names
   app/dispatch/DispatchRunnable uses: renderer event dispatchers and the DRM session manager. Only the
   members called; it plays nothing. */
package video;

import android.os.Handler;

/** VideoRendererEventListener. */
public interface VideoEventListener {
    void onCodecError(Exception error);

    /** EventDispatcher: the listener and the handler its events are posted on. */
    final class Dispatcher {
        public final Handler handler;
        public final VideoEventListener listener;

        public Dispatcher(Handler handler, VideoEventListener listener) {
            // Skips media3's rule: handler non-null when listener is set, else null.
            this.handler = handler;
            this.listener = listener;
        }
    }
}
