/*
 * Routes animation frames by kind: kind 0 passes the float value to
 * ControlsLayoutManager.applyAnimationValue, kind 1 applies it as alpha to the background, center
 * and overlay views, and any other kind drives a ScrollStrip.Item's fraction. Kinds 0 and 1 need
 * an animator that produces Float values. The default kind reads only the animated fraction, so it
 * works with any value type.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;
import widgets.ScrollStrip;

public final class ValueAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public ValueAnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0:
                ControlsLayoutManager controlsLayoutManager = (ControlsLayoutManager) this.target;
                controlsLayoutManager.applyAnimationValue((Float) animator.getAnimatedValue());
                return;
            case 1:
                ControlsLayoutManager controls = (ControlsLayoutManager) this.target;
                float floatValue = (Float) animator.getAnimatedValue();
                // Each view is optional and skipped when null, so a layout without one of them
                // still fades the rest together.
                View view = controls.backgroundView;
                if (view != null) {
                    view.setAlpha(floatValue);
                }
                View view2 = controls.centerView;
                if (view2 != null) {
                    view2.setAlpha(floatValue);
                }
                View view3 = controls.overlayView;
                if (view3 != null) {
                    view3.setAlpha(floatValue);
                    return;
                }
                return;
            default:
                ScrollStrip.Item item = (ScrollStrip.Item) this.target;
                // The fraction runs backward, from 1 at the start to 0 at the end; the invalidate
                // posted for the next animation frame redraws the item with the new value.
                item.fraction = 1.0f - animator.getAnimatedFraction();
                ViewCompat.postInvalidateOnAnimation(item);
        }
    }
}
