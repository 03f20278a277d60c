/*
 * Provides an AppBarLayout behavior that can switch off both touch dragging and nested scrolling;
 * both stay off until dragEnabled is set to true.
 */
package net.garnovan.android.dalbevik.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class BlockableAppBarLayoutBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {

    var dragEnabled = false

    // the app bar is held in place (DispatchRunnable leaves the subtitle blank then)
    val blocked: Boolean
        get() = !dragEnabled

    /**
     * Because of the short-circuit, the base behavior never sees touches while dragging is
     * disabled, so the bar cannot be dragged by hand.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        return dragEnabled && super.onInterceptTouchEvent(parent, child, ev)
    }

    /**
     * While disabled, scrolling content beneath no longer collapses or expands the bar.
     */
    override fun onStartNestedScroll(parent: CoordinatorLayout, layout: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return dragEnabled
    }
}
