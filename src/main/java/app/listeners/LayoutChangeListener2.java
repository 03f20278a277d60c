/*
 * On each layout change of the watched view, recomputes whether the controls of a
 * ControlsLayoutManager fit inside the root's padded area. The center, pinned, overflow and bar
 * views are measured with their margins, less padding where applied, and compared with that space.
 * A change in the collapsed flag posts DeferredTask kind 6. While expanded, a width change posts
 * ViewLayoutRunnable mode 1, which redistributes buttons between rows.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import tasks.DeferredTask;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final ControlsLayoutManager owner;

    public LayoutChangeListener2(ControlsLayoutManager manager) {
        owner = manager;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Available space is the root size inside its padding; for example, a 1080-wide root with
        // 24 padding on each side leaves 1032.
        int width = (owner.root.getWidth() - owner.root.getPaddingLeft()) - owner.root.getPaddingRight();
        int height = (owner.root.getHeight() - owner.root.getPaddingBottom()) - owner.root.getPaddingTop();
        int startWidth = 0;
        View view = owner.centerView;
        int w = ControlsLayoutManager.widthWithMargins(view);
        if (view != null) {
            startWidth = view.getPaddingRight() + view.getPaddingLeft();
        }
        // The margin-inclusive width minus the center view's own horizontal padding; a null center
        // view contributes no padding.
        int startWidthWithPadding = w - startWidth;
        int leftHeight = 0;
        View view2 = owner.centerView;
        if (view2 != null) {
            leftHeight = view2.getHeight();
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                leftHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
        }
        int leftHeightWithPadding = leftHeight - (view2 != null ? view2.getPaddingBottom() + view2.getPaddingTop() : 0);
        int rightMenuWidth = ControlsLayoutManager.widthWithMargins(owner.pinnedView) + ControlsLayoutManager.widthWithMargins(owner.overflowButton);
        // Required width is the larger of the center view's width and the pinned-plus-overflow
        // width.
        int menuRequireWidth = Math.max(startWidthWithPadding, rightMenuWidth);
        int topMenuHeight = 0;
        // The bar height counts twice in the height test: with a bar of 100 and a center view
        // needing 200, any padded height of 400 or less collapses.
        View view3 = owner.barView;
        if (view3 != null) {
            topMenuHeight = view3.getHeight();
            ViewGroup.LayoutParams layoutParams2 = view3.getLayoutParams();
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                topMenuHeight += marginLayoutParams2.topMargin + marginLayoutParams2.bottomMargin;
            }
        }
        // Collapse when the controls don't fit in the available space
        boolean toCollapse = width <= menuRequireWidth || height <= leftHeightWithPadding + (topMenuHeight * 2);

        // The flag is updated before posting, so repeated callbacks with the same result post
        // nothing; posting runs the reaction after the current layout pass.
        if (owner.collapsed != toCollapse) {
            owner.collapsed = toCollapse;
            v.post(new DeferredTask(owner, 6));
        }
        // Only horizontal size changes count; a change in height alone keeps the current row
        // split.
        boolean sizeChanged = right - left != oldRight - oldLeft;
        if (!owner.collapsed && sizeChanged) {
            v.post(new ViewLayoutRunnable(owner, 1));
        }
    }
}
