/*
 * Builds and starts the opening animation of a GarmeRexLayout. For each option of the current
 * configuration it makes one set that fades, scales and shifts the option into place alongside its
 * label. Those sets play one after another, while an optional overlay fade-in and the main
 * button's label animation run at the same time. Each duration comes from the layout when set
 * there, and otherwise from the animated view itself. The button's n call receives an
 * OpenFinishedAction callback, and layout.O listens to the combined set.
 */
package app.garmerex

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import com.nambimobile.widgets.efab.GarmeRex
import com.nambimobile.widgets.efab.GarmeRexLayout

class ExpandFabOpenAction(
    private val layout: GarmeRexLayout
) : () -> Unit {

    override fun invoke() {
        // When L is set, or J or K is clear, the work is handed to A() and nothing here is
        // animated.
        if (layout.L || !layout.J || !layout.K) {
            layout.A()
            return
        }
        if (layout.L) return
        // Clearing K before building means a repeated invoke takes the A() branch above until K is
        // true again.
        layout.K = false

        val configuration = layout.getCurrentConfiguration()

        val fab = configuration.b as GarmeRex

        // Each option maps to one AnimatorSet, the lambda's last expression, which pairs the
        // option's own animations with its label's; the list keeps configuration order.
        val allAnimations = configuration.c
            .mapIndexed { index, option ->
                val fabOptionSize = fab.getFabOptionSize()
                val fabOptionPosition = fab.getFabOptionPosition()
                val firstFabOptionMarginPx = fab.getFirstFabOptionMarginPx()
                val successiveFabOptionMarginPx = fab.getSuccessiveFabOptionMarginPx()
                val fabOptionOpeningAnimationDurationMs = layout.getFabOptionOpeningAnimationDurationMs()
                val labelHiddenToVisibleAnimationDurationMs =
                    layout.getLabelHiddenToVisibleAnimationDurationMs()

                // Make the FAB option invisible before it is animated in
                option.setAlpha(0f)
                option.setVisibility(View.VISIBLE)
                option.setSize(fabOptionSize.sizeValue)

                // Ordinal 0 moves options up with negative offsets and ordinal 1 moves them down
                // with positive ones. For example, at ordinal 0 margins of 80 and 60 give -80 for
                // the first option and -60 for each later one. Any other ordinal throws.
                val expandDirection: Pair<Float, Float> = when (fabOptionPosition.ordinal) {
                    0 -> Pair(-firstFabOptionMarginPx, -successiveFabOptionMarginPx)
                    1 -> Pair(firstFabOptionMarginPx, successiveFabOptionMarginPx)
                    else -> throw NoWhenBranchMatchedException()
                }

                val animations = AnimatorSet()
                val optionAnimations: MutableList<Animator> = mutableListOf()

                val fabOptionAnimationDuration: Long =
                    if (fabOptionOpeningAnimationDurationMs == null) {
                        option.getOpeningAnimationDurationMs()
                    } else {
                        // Only use custom duration from GarmeRexLayout if it has been set explicitly
                        fabOptionOpeningAnimationDurationMs
                    }

                // Specify animation of FAB option scale
                val scaleXAnim =
                    ObjectAnimator.ofFloat(option, "scaleX", 0f, 1f).apply {
                        duration = fabOptionAnimationDuration
                        // The overshoot carries the scale briefly past 1 before it settles, with
                        // the strength set by the option's own tension.
                        interpolator = OvershootInterpolator(option.getOpeningOvershootTension())
                    }
                val scaleYAnim =
                    ObjectAnimator.ofFloat(option, "scaleY", 0f, 1f).apply {
                        duration = fabOptionAnimationDuration
                        interpolator = OvershootInterpolator(option.getOpeningOvershootTension())
                    }
                optionAnimations.addAll(
                    listOf(scaleXAnim, scaleYAnim)
                )

                // Specify animation of FAB option fade-in
                ObjectAnimator.ofFloat(
                    option, "alpha", 0f, 1f
                ).apply {
                    duration = fabOptionAnimationDuration
                }.also { optionAnimations.add(it) }

                // Specify animation of FAB option translation
                (if (index == 0) {
                    // Given one value, the animator runs from the current translationY to it; only
                    // the first option uses the first margin.
                    ObjectAnimator.ofFloat(option, "translationY", expandDirection.first)
                } else {
                    ObjectAnimator.ofFloat(option, "translationY", expandDirection.second)
                }).apply {
                    // The translation takes effect almost immediately
                    duration = 1L
                }.also { optionAnimations.add(it) }

                // Add the animations for each FAB option to the complete animation set
                animations.playTogether(optionAnimations)

                // Play the FAB option's label animation alongside it
                AnimatorSet().apply {
                    playTogether(animations, option.getLabel().p(labelHiddenToVisibleAnimationDurationMs))
                }
            }

        val expandedAnimation = AnimatorSet().apply {
            val animationList: MutableList<Animator> = mutableListOf()

            // With an overlay, it is shown at alpha 0 and faded up to its d value; without one the
            // result is null.
            val overlayAnimation: Animator? = configuration.a?.let {
                val overlayOpeningAnimationDurationMs = layout.getOverlayOpeningAnimationDurationMs()
                it.setAlpha(0f)
                it.setVisibility(View.VISIBLE)
                ObjectAnimator.ofFloat(it, "alpha", 0f, it.d).apply {
                    duration =
                        if (overlayOpeningAnimationDurationMs == null) {
                            it.getOpeningAnimationDurationMs()
                        } else {
                            // Only use custom duration from GarmeRexLayout if it has been set explicitly
                            overlayOpeningAnimationDurationMs
                        }
                }
            }
            // Without an overlay an empty set takes its place
            animationList.add(overlayAnimation ?: AnimatorSet())

            val garmeRexOpeningAnimationDurationMs = layout.getGarmeRexOpeningAnimationDurationMs()
            val labelVisibleToHiddenAnimationDurationMs = layout.getLabelVisibleToHiddenAnimationDurationMs()

            // The button's own animation is started through n, with its B as the fallback
            // duration, and gets the finish callback; its return value is not added to this set.
            fab.n(
                if (garmeRexOpeningAnimationDurationMs == null) {
                    fab.B
                } else {
                    // Only use custom duration from GarmeRexLayout if it has been set explicitly
                    garmeRexOpeningAnimationDurationMs
                },
                0f,
                fab.w,
                CallbackAction(OpenFinishedAction(layout) as () -> Unit)
            )

            animationList.add(
                AnimatorSet().apply {
                    play(
                        fab.getLabel()
                            .s(labelVisibleToHiddenAnimationDurationMs)
                    )
                }
            )
            animationList.add(
                AnimatorSet().apply {
                    // Sequential play makes each option, with its label, start only after the
                    // previous one ends.
                    playSequentially(allAnimations)
                }
            )
            // The overlay, the label and the option sequence all start together, so the first
            // option appears while the overlay fades in.
            playTogether(animationList)

            // layout.O receives the combined set's events rather than those of each part.
            addListener(layout.O)
        }

        expandedAnimation.start()
    }
}
