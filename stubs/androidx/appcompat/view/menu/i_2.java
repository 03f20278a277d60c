/* Stand-in for AppCompat's MenuPopupHelper under the R8 name app/listeners/ClickHandler uses (isShowing as
   b(), the anchor as f, showPopup as d); it runs on the real MenuPopupHelper. */
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.View;

public class i_2 extends MenuPopupHelper {
  /** mAnchorView */
  public View f;

  public i_2(Context context, MenuBuilder menu, View anchor) {
    super(context, menu, anchor);
    this.f = anchor;
  }

  /** isShowing() */
  public boolean b() {
    return isShowing();
  }

  /** showPopup(x, y, useOffsets, showTitle) */
  public void d(int x, int y, boolean useOffsets, boolean showTitle) {
    setAnchorView(f);
    if (useOffsets) {
      tryShow(x, y);
    } else {
      tryShow();
    }
  }
}
