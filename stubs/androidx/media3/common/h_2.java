/* Stand-in for media3 (the ExoPlayer inside the Yandex ads SDK, not served here) under the names
   app/dispatch/DispatchRunnable uses: renderer event dispatchers and the DRM session manager. Only the
   members called; it plays nothing. */
package androidx.media3.common;

/** Format: the media format a DRM session is acquired for; no member is read. */
public final class h_2 {
}
