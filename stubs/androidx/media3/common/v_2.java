/* Stand-in for media3-common's TrackSelectionParameters under its R8 name (media3 is not served here):
   the track overrides, the track types whose overrides are cleared, the disabled track types, and its builder. */
package androidx.media3.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class v_2 {
  public final Set<Integer> clearedOverrideTypes;
  public final Set<Integer> disabledTypes;
  public final boolean forcedLowestBitrate;
  public final List<u_2> overrides;

  v_2(Set<Integer> clearedOverrideTypes, Set<Integer> disabledTypes, boolean forcedLowestBitrate, List<u_2> overrides) {
    this.clearedOverrideTypes = clearedOverrideTypes;
    this.disabledTypes = disabledTypes;
    this.forcedLowestBitrate = forcedLowestBitrate;
    this.overrides = overrides;
  }

  public v_2() {
    this(new HashSet<>(), new HashSet<>(), false, new ArrayList<>());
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
    private final List<u_2> overrides;

    a_2(v_2 from) {
      cleared = new HashSet<>(from.clearedOverrideTypes);
      disabled = new HashSet<>(from.disabledTypes);
      lowest = from.forcedLowestBitrate;
      overrides = new ArrayList<>(from.overrides);
    }

    /** setOverrideForType(override): replaces any override of the same track type. */
    public a_2 f(u_2 override) {
      overrides.removeIf(o -> o.mediaTrackGroup.d == override.mediaTrackGroup.d);
      overrides.add(override);
      return this;
    }

    /** clearOverridesOfType(trackType) */
    public a_2 b(int trackType) {
      cleared.add(trackType);
      overrides.removeIf(o -> o.mediaTrackGroup.d == trackType);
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
      // The built parameters share this builder's sets and list, so later builder calls change
      // them; media3 builds immutable copies.
      return new v_2(cleared, disabled, lowest, overrides);
    }
  }
}
