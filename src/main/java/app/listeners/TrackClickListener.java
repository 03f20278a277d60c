/*
 * Click handler for entry index of the owner's d array: any index other than the owner's current e
 * is passed to c_2.b, and every click dismisses the popup.
 */
package app.listeners;

import android.view.View;

import androidx.media3.ui.c_2;

public final class TrackClickListener implements View.OnClickListener {

    public final c_2.d owner;
    public final int index;

    public TrackClickListener(c_2.d owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        int selectedIndex = owner.e;
        int i = this.index;
        c_2 playerControls = owner.this$0;
        if (i != selectedIndex) {
            c_2.b(playerControls, owner.d[i]);
        }
        playerControls.l.dismiss();
    }
}
