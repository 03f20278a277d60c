/* Stand-in for media3-common's TrackGroup under its R8 name (media3 is not served here): its track type. */
package androidx.media3.common;

public final class t_2 {
  /** type (C.TRACK_TYPE_*) */
  public final int d;

  public t_2(int type) {
    this.d = type;
  }
}
