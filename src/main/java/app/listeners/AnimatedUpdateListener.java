/*
 * Forwards each frame of a ValueAnimator to one of three targets chosen by kind, and reads the
 * animated value as a float each time. Kind 0 stores the value on a player view and redraws a
 * region of it, kind 1 fades a backdrop, and every other kind sets alpha on the d_3 member of the
 * text-field target.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import app.backdrop.BackdropFader;

public final class AnimatedUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 0 and 1 choose their own branches; every other value takes the default branch.
     */
    public final int kind;
    public final Object target;

    public AnimatedUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0:
                androidx.media3.ui.b_2 playerView = (androidx.media3.ui.b_2) this.target;
                playerView.getClass();
                // The animator must produce Float values, or this cast fails.
                playerView.G = (Float) animator.getAnimatedValue();
                playerView.invalidate(playerView.b);
                break;
            case 1:
                BackdropFader backdropFader = (BackdropFader) this.target;
                ColorDrawable background = BackdropFader.DEFAULT_BACKGROUND;
                backdropFader.getClass();
                float slideOffset = (Float) animator.getAnimatedValue();
                // The fraction is scaled to 0–255 and truncated, so an offset of 0.5 gives (int)
                // 127.5 = 127.
                backdropFader.backdrop.setAlpha((int) (255 * slideOffset));
                // The unscaled fraction is kept next to the integer alpha applied to the backdrop.
                backdropFader.fadeProgress = slideOffset;
                break;
            default:
                com.google.android.material.textfield.d dropdownMenuEndIconOnFocusChangeListener = (com.google.android.material.textfield.d) this.target;
                dropdownMenuEndIconOnFocusChangeListener.getClass();
                float animatedValue = (float) animator.getAnimatedValue();
                dropdownMenuEndIconOnFocusChangeListener.d_3.setAlpha(animatedValue);
                break;
        }
    }
}
