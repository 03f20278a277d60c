/*
 * Routes each animation frame to one of three targets chosen by kind: kind 0 passes the float
 * value to a ControlsLayoutManager, kind 1 scales a view held by its target, and any other kind
 * scrolls a ScrollStrip horizontally. The target is stored untyped and cast on every frame, so the
 * animator's value type must match the kind: Float for 0 and 1, Integer otherwise.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import widgets.ScrollStrip;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                ControlsLayoutManager controlsLayoutManager = (ControlsLayoutManager) this.target;
                controlsLayoutManager.applyAnimationValue((Float) animation.getAnimatedValue());
                return;
            case 1:
                com.google.android.material.textfield.l_2 endIconDelegate = (com.google.android.material.textfield.d) this.target;
                float floatValue = (Float) animation.getAnimatedValue();
                View view = endIconDelegate.d_3;
                // Using the same value on both axes keeps the view's proportions while it grows or
                // shrinks.
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;
            default:
                View scrollStrip = (ScrollStrip) this.target;
                scrollStrip.scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
        }
    }
}
