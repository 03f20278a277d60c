/* Stand-in for media3 (the ExoPlayer inside the Yandex ads SDK, not served here) under the names
   app/dispatch/DispatchRunnable uses: renderer event dispatchers and the DRM session manager. Only the
   members called; it plays nothing. */
package androidx.media3.common;

/** Format: the media format a DRM session is acquired for, with the fields app/listeners/TrackLabelFormatter
    names a track from (-1 or null when unknown). */
public final class h_2 {
  /** label */
  public String c;
  /** language */
  public String d;
  /** roleFlags */
  public int f;
  /** bitrate */
  public int i = -1;
  /** codecs */
  public String j;
  /** sampleMimeType */
  public String m;
  /** width */
  public int r = -1;
  /** height */
  public int s = -1;
  /** channelCount */
  public int z = -1;
  /** sampleRate */
  public int A = -1;
}
