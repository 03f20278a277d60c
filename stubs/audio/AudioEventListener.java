/* Stand-in for media3 (the ExoPlayer inside the Yandex ads SDK, not served here) under the names
   app/dispatch/DispatchRunnable uses: renderer event dispatchers and the DRM session manager. Only the
   members called; it plays nothing. */
package audio;

import android.os.Handler;

import decoder.DecodeCounters;

/** AudioRendererEventListener. */
public interface AudioEventListener {
    void onDisabled(DecodeCounters counters);

    void onDecoderReleased(String decoderName);

    /** EventDispatcher: the listener and the handler its events are posted on. */
    final class Dispatcher {
        public final Handler handler;
        public final AudioEventListener listener;

        public Dispatcher(Handler handler, AudioEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
