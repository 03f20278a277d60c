/*
 * Only stores the two lambdas. Running them is left to the button listeners. DEFAULT_VALUE is 0.
 */
package app.prompt

/**
 * A prompt with two answers: its primary button runs primaryAction (ClickHandler kind 4) and its
 * secondary button runs secondaryAction (ActionClickListener kind 3).
 */
class ActionPrompt(@JvmField val primaryAction: () -> Unit, @JvmField val secondaryAction: () -> Unit) {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
