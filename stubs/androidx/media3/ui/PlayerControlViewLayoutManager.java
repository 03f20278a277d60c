/* Stand-in for media3-ui's PlayerControlViewLayoutManager (media3 is not served here): a tap on the
   controls' layout wrapper shows hidden controls or hides shown ones. */
package androidx.media3.ui;

import android.view.View;

public class PlayerControlViewLayoutManager {
  private final View controls;

  public PlayerControlViewLayoutManager(View controls) {
    this.controls = controls;
  }

  /** onLayoutWrapperClick as R8 made it static. */
  public static void handleClick(PlayerControlViewLayoutManager manager, View clicked) {
    manager.controls.setVisibility(manager.controls.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
  }
}
