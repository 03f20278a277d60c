/* Stand-in for media3-ui's PlayerControlView under the R8 name that the app's merged click listeners use
   (media3 is not served here): the player, the settings popup and its adapter's sub-texts. */
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.media3.common.o;

public class c_2 extends FrameLayout {
  /** player */
  public o i0;
  /** settingsWindow */
  public PopupWindow l;
  /** settingsAdapter */
  public final SettingsAdapter g = new SettingsAdapter();
  /** the playback speed set through the speed list */
  public float playbackSpeed = 1f;

  public c_2(Context context) {
    super(context);
    l = new PopupWindow(context);
  }

  /** SettingsAdapter: the sub-texts shown under the settings rows (0 speed, 1 audio track). */
  public static final class SettingsAdapter {
    public final String[] d = new String[2];
  }

  /** PlaybackSpeedAdapter: the offered speeds (d) and the index of the current one (e). */
  public static final class d {
    public final c_2 this$0;
    public final float[] d;
    public int e;

    public d(c_2 owner, float[] speeds, int selectedIndex) {
      this.this$0 = owner;
      this.d = speeds;
      this.e = selectedIndex;
    }
  }

  /** setPlaybackSpeed(speed) as R8 made it static. */
  public static void b(c_2 view, float speed) {
    // Only the field is set; media3 hands the speed to the player and does nothing without one.
    view.playbackSpeed = speed;
  }

  /** TrackInformation: a group, the index of a track in it and the track's name. */
  public static final class j_2 {
    public final androidx.media3.common.Tracks.Group a;
    public final int b;
    public final String c;

    public j_2(androidx.media3.common.Tracks.Group group, int trackIndex, String trackName) {
      this.a = group;
      this.b = trackIndex;
      this.c = trackName;
    }
  }

  /** TrackSelectionAdapter: g(name) shows the picked track's name under its settings row. */
  public static final class k_2 {
    public final c_2 this$0;
    private final int row;

    public k_2(c_2 owner, int row) {
      this.this$0 = owner;
      this.row = row;
    }

    public void g(String trackName) {
      this$0.g.d[row] = trackName;
    }
  }

  /** The audio-track adapter, whose rows know their control view. */
  public static final class a_2 {
    public final c_2 this$0$;

    public a_2(c_2 owner) {
      this.this$0$ = owner;
    }
  }
  /** settingsWindowMargin */
  public int m;
  /** playbackSpeedAdapter, audioTrackSelectionAdapter */
  public d h;
  public a_2 j;
  /** settingsButton */
  public android.view.View A;
  /** isFullscreen */
  public boolean fullscreen;
  /** the adapter the settings popup shows */
  public Object shownAdapter;

  /** onFullscreenButtonClicked as R8 made it static (both fullscreen buttons' listeners call it). */
  public static void a(c_2 view) {
    // Only the flag flips; media3 also swaps the button icon and notifies its fullscreen listener.
    view.fullscreen = !view.fullscreen;
  }

  /** updateSettingsWindowSize: the popup is at most the view's size less the margins. */
  public void q() {
    // The popup's current size is capped here; media3 measures the settings list first and caps
    // that.
    l.setWidth(Math.min(l.getWidth(), getWidth() - 2 * m));
    l.setHeight(Math.min(l.getHeight(), getHeight() - 2 * m));
  }

  /** displaySettingsWindow(adapter, anchor): shows the popup with the adapter's list by the anchor. */
  public void e(Object adapter, android.view.View anchor) {
    // The adapter is only kept here; media3 sets it on the popup's list.
    shownAdapter = adapter;
    q();
    l.dismiss();
    l.showAsDropDown(anchor, getWidth() - l.getWidth() - m, -l.getHeight() - m);
  }

  /** TextTrackSelectionAdapter, whose rows know their control view. */
  public static final class i_2 {
    public final c_2 this$0$;

    public i_2(c_2 owner) {
      this.this$0$ = owner;
    }
  }

  /** SettingViewHolder: a row of the settings list (0 speed, 1 audio track). */
  public static final class f_2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /** the view type of a settings row */
    public static final int f = 0;
    public final c_2 this$0;

    public f_2(c_2 owner, android.view.View itemView) {
      super(itemView);
      this.this$0 = owner;
    }
  }
}
