/*
 * Forwards each frame of a float ValueAnimator to an owner chosen by type. Type 0 fades three
 * views of a ControlsLayoutManager, type 1 sets the alpha of the j_2's d_3, and any other type
 * drives a ProgressRingView's progress.
 */
package app.listeners

import android.animation.ValueAnimator
import progress.ProgressRingView

class AnimationUpdateListener(private val owner: Any, private val type: Int): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        when (type) {
            0 -> { // ControlsLayoutManager
                (owner as ControlsLayoutManager).let { helper ->
                    val alpha = animation?.animatedValue as Float
                    helper.backgroundView?.setAlpha(alpha)
                    helper.centerView?.setAlpha(alpha)
                    helper.overlayView?.setAlpha(alpha)
                }
            }
            1 -> {
                val delegate = (owner as com.google.android.material.textfield.j_2)
                val rippleDrawableAlpha = animation?.animatedValue as Float
                delegate.d_3.setAlpha(rippleDrawableAlpha)
            }
            else -> { // ProgressRingView
                (owner as ProgressRingView).let { view ->
                    view.progress = animation?.animatedValue as Float
                    view.postInvalidateOnAnimation()
                }
            }
        }
    }
}
