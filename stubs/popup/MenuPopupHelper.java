/* Stand-in for AppCompat's MenuPopupHelper (served) under the R8 member names browser/ActionClickHandler
   uses: b = isShowing, f = mAnchorView, d = showPopup(xOffset, yOffset, useOffsets, showTitle). It shows
   the real popup of its PopupMenu (here). Only the members called. */
package popup;

import android.view.View;

public final class MenuPopupHelper {
    private final PopupMenu owner;
    /** The anchor view (mAnchorView). */
    public View f;
    private boolean showing;

    MenuPopupHelper(PopupMenu owner, View anchor) {
        this.owner = owner;
        this.f = anchor;
        owner.setOnDismissListener(menu -> showing = false);
    }

    public boolean b() {
        return showing;
    }

    /** Shows the popup at its anchor with the owner's item click listener (d). The real popup
     *  places itself; the one caller passes no offsets and no title. */
    public void d(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        owner.setOnMenuItemClickListener(owner.d);
        owner.show();
        showing = true;
    }
}
