/* Stand-in for AppCompat's PopupMenu with its fields under the R8 names app/listeners/ClickHandler reads
   (its show() is inlined there): the menu (a) and the popup helper (c) anchored to a view. */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.i_2;

public class y0_2 {
  /** mMenu */
  public final MenuBuilder a;
  /** mPopup */
  public final i_2 c;

  public y0_2(Context context, View anchor, int gravity) {
    a = new MenuBuilder(context);
    // Unlike PopupMenu, this sets no menu callback and no dismiss listener.
    c = new i_2(context, a, anchor);
    c.setGravity(gravity);
  }

  public Menu getMenu() {
    return a;
  }
}
