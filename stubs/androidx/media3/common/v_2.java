/* Stand-in for media3-common's TrackSelectionParameters under its R8 name (media3 is not served here):
   the track types whose overrides are cleared and the disabled track types, and its builder. */
package androidx.media3.common;

import java.util.HashSet;
import java.util.Set;

public final class v_2 {
  public final Set<Integer> clearedOverrideTypes;
  public final Set<Integer> disabledTypes;
  public final boolean forcedLowestBitrate;

  v_2(Set<Integer> clearedOverrideTypes, Set<Integer> disabledTypes, boolean forcedLowestBitrate) {
    this.clearedOverrideTypes = clearedOverrideTypes;
    this.disabledTypes = disabledTypes;
    this.forcedLowestBitrate = forcedLowestBitrate;
  }

  public v_2() {
    this(new HashSet<>(), new HashSet<>(), false);
  }

  /** buildUpon() */
  public a_2 a() {
    return new a_2(this);
  }

  /** TrackSelectionParameters.Builder */
  public static final class a_2 {
    private final Set<Integer> cleared;
    private final Set<Integer> disabled;
    private boolean lowest;

    a_2(v_2 from) {
      cleared = new HashSet<>(from.clearedOverrideTypes);
      disabled = new HashSet<>(from.disabledTypes);
      lowest = from.forcedLowestBitrate;
    }

    /** clearOverridesOfType(trackType) */
    public a_2 b(int trackType) {
      cleared.add(trackType);
      return this;
    }

    /** setTrackTypeDisabled(trackType, false): the type is enabled again. */
    public a_2 g(int trackType) {
      disabled.remove(trackType);
      return this;
    }

    /** setForceLowestBitrate(false) */
    public a_2 e() {
      lowest = false;
      return this;
    }

    /** build() */
    public v_2 a() {
      return new v_2(cleared, disabled, lowest);
    }
  }
}
