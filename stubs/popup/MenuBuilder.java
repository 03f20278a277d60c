/* Stand-in for AppCompat's MenuBuilder (served) under the R8 member names browser/ActionClickHandler
   calls: a = add(groupId, itemId, order, title). It hands on to the popup's real menu (see PopupMenu
   here). Only the members called. */
package popup;

import android.view.Menu;
import android.view.MenuItem;

public final class MenuBuilder {
    private final Menu menu;

    MenuBuilder(Menu menu) {
        this.menu = menu;
    }

    public void clear() {
        menu.clear();
    }

    public MenuItem a(int groupId, int itemId, int order, CharSequence title) {
        return menu.add(groupId, itemId, order, title);
    }
}
