/*
 * Chains a cross-fade. When the animation on from ends, to is made fully transparent, shown, and
 * faded in over 200 ms. The listener on to's animator is cleared, so a listener left there from an
 * earlier fade does not fire again.
 */
package app.storage2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends the fade-out of [from]: hides it and fades [to] in. With [hideFrom] false the faded view
 * keeps its place.
 */
class CardFadeListener(
    private val from: View,
    private val to: View,
    private val hideFrom: Boolean,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (hideFrom) from.visibility = View.GONE
        to.alpha = 0f
        to.visibility = View.VISIBLE
        to.animate().alpha(1f).setDuration(200L).setListener(null)
    }
}
