/* Stand-in for AppCompat's PopupMenu (served) as R8 left it in browser/ActionClickHandler, which reaches
   its fields under their R8 names: a = mMenu, c = mPopup, d = mMenuItemClickListener. It is the real
   PopupMenu with those three fields beside it (MenuBuilder and MenuPopupHelper here hand on to it).
   Only the members called. */
package popup;

import android.content.Context;
import android.view.View;

public class PopupMenu extends androidx.appcompat.widget.PopupMenu {
    /** The menu (mMenu). */
    public final MenuBuilder a;
    /** The popup (mPopup). */
    public final MenuPopupHelper c;
    /** The item click listener (mMenuItemClickListener); the popup takes it when it is shown. */
    public androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener d;

    public PopupMenu(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
        a = new MenuBuilder(getMenu());
        c = new MenuPopupHelper(this, anchor);
    }
}
