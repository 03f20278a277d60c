/*
 * Animator end listener shared by two kinds of views, chosen by kind. Kind 0 sets the layout's K
 * flag and calls GarmeRexLayout.z with false, while any other kind hides the overlay by setting it
 * GONE.
 */
package app.garmerex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nambimobile.widgets.efab.GarmeRexLayout;
import com.nambimobile.widgets.efab.Overlay;

/**
 * Kind 0 expects an GarmeRexLayout and any other kind an Overlay. If group does not match,
 * the cast throws.
 */
public final class FabAnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ViewGroup group;

    public FabAnimationEndListener(ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.group = viewGroup;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch(kind) {
            case 0:
                GarmeRexLayout layout = (GarmeRexLayout) group;
                // FabCollapseListener takes the same two steps but passes true to z.
                layout.K = true;
                GarmeRexLayout.z(layout, false);
                return;
            default:
                ((Overlay) group).setVisibility(View.GONE);
        }
    }
}
