/* Stand-in for media3 (the ExoPlayer inside the Yandex ads SDK, not served here) under the names
   app/dispatch/DispatchRunnable uses: renderer event dispatchers and the DRM session manager. Only the
   members called; it plays nothing. */
package decoder;

/** DecoderCounters: handed to the audio listener when the renderer is disabled; no member is read. */
public final class DecodeCounters {
}
