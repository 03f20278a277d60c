package ui.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// include child Views in the sequence
fun View.allViews() = sequence {
    // Yields this view first, then all descendants when it is a ViewGroup.
    yield(this@allViews)
    if (this@allViews is ViewGroup) yieldAll(this@allViews.descendants)
}
