/* Stand-in for media3-common's Tracks (media3 is not served here): a group keeps its TrackGroup in the R8 field c. */
package androidx.media3.common;

public final class Tracks {
  public static final class Group {
    /** mediaTrackGroup */
    public final t_2 c;

    public Group(t_2 mediaTrackGroup) {
      this.c = mediaTrackGroup;
    }
  }
}
