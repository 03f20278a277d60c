/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package selection;

/** DefaultTrackSelector: Selection = SelectionOverride (group, type, tracks). */
public final class TrackChooser {
  private TrackChooser() {}

  public static final class Selection implements androidx.media3.common.d {
    public static final String KEY_GROUP = "0";
    public static final String KEY_TRACKS = "1";
    public static final String KEY_TYPE = "2";

    public final int group;
    public final int type;
    public final int[] tracks;

    public Selection(int group, int type, int[] tracks) {
      this.group = group;
      this.type = type;
      // Stores the given array as is; media3's SelectionOverride keeps a sorted copy.
      this.tracks = tracks;
    }
  }
}
