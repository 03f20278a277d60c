/*
 * When an animation ends, sets the layout's K flag to true and then calls GarmeRexLayout.z with
 * true. It matches kind 0 of FabAnimationEndListener except for that boolean.
 */
package app.garmerex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.nambimobile.widgets.efab.GarmeRexLayout;

public final class FabCollapseListener extends AnimatorListenerAdapter {
    public final GarmeRexLayout layout;

    public FabCollapseListener(GarmeRexLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GarmeRexLayout layout = this.layout;
        layout.K = true;
        GarmeRexLayout.z(layout, true);
    }
}
