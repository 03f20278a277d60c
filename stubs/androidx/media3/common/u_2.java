/* Stand-in for media3-common's TrackSelectionOverride under its R8 name (media3 is not served here). */
package androidx.media3.common;

import java.util.List;

public final class u_2 {
  public final t_2 mediaTrackGroup;
  public final List<Integer> trackIndices;

  public u_2(t_2 mediaTrackGroup, List<Integer> trackIndices) {
    // Indices are not range-checked here, unlike in media3.
    this.mediaTrackGroup = mediaTrackGroup;
    this.trackIndices = trackIndices;
  }
}
