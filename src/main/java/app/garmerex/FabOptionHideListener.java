/*
 * Animator listener that sets its FabOption to GONE once the animation ends. This way the option
 * stays visible while it animates and takes no layout space afterwards.
 */
package app.garmerex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.nambimobile.widgets.efab.FabOption;

public final class FabOptionHideListener extends AnimatorListenerAdapter {
    public final FabOption option;

    public FabOptionHideListener(FabOption option) {
        this.option = option;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.option.setVisibility(View.GONE);
    }
}
