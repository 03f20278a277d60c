/*
 * Runnable for a ControlsLayoutManager: mode 0 starts the show animation, and any other mode
 * redistributes control buttons between a basic row and an extra row to fit the root's padded
 * width. Redistribution first moves every extra control back into the basic row, hides the
 * overflow button and measures. If everything fits, it may start the expand animator. Otherwise it
 * shows the overflow button and moves leading buttons into the extra row until the rest fits. The
 * last child of each row always stays in place, because every loop skips it.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewLayoutRunnable implements Runnable {

    public final int mode;
    public final ControlsLayoutManager host;

    public ViewLayoutRunnable(ControlsLayoutManager host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ControlsLayoutManager owner = this.host;
        switch (this.mode) {
            case 0:
                owner.showAnimation.start();
                return;
            default:
                View view = owner.root;
                int measuredWidth = (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
                ViewGroup basicControls = owner.basicControls;
                if (basicControls != null) {
                    ViewGroup extraControls = owner.extraControls;
                    if (extraControls != null) {
                        // Move all extra controls back to the basic row before measuring
                        while (extraControls.getChildCount() > 1) {
                            // Taking the second-to-last child each time and inserting it at 0
                            // keeps the original order: an extra row [A, B, last] returns B and
                            // then A, so the basic row starts with A, B.
                            int index = extraControls.getChildCount() - 2;
                            View v = extraControls.getChildAt(index);
                            extraControls.removeViewAt(index);
                            basicControls.addView(v, 0);
                        }
                        View overflowButton = owner.overflowButton;
                        if (overflowButton != null) {
                            overflowButton.setVisibility(View.GONE);
                        }
                        View pinnedView = owner.pinnedView;
                        // The total starts with the pinned view and adds every basic child except
                        // the last; the overflow button is left out because it is hidden at this
                        // point.
                        int mTotalWidth = ControlsLayoutManager.widthWithMargins(pinnedView);
                        int count = basicControls.getChildCount();
                        for (int i = 0; i < count - 1; i++) {
                            View child = basicControls.getChildAt(i);
                            mTotalWidth += ControlsLayoutManager.widthWithMargins(child);
                        }
                        // When everything fits, the expand animator starts only if the extra panel
                        // is visible and the animator is not already started, and the collapse
                        // animator is cancelled first so the two never run together.
                        if (mTotalWidth <= measuredWidth) {
                            View extraPanel = owner.extraPanel;
                            boolean isVisible = extraPanel != null && extraPanel.getVisibility() == View.VISIBLE;
                            if (isVisible) {
                                ValueAnimator mExpandMenuAnimator = owner.expandMenuAnimator;
                                if (!mExpandMenuAnimator.isStarted()) {
                                    owner.collapseMenuAnimator.cancel();
                                    mExpandMenuAnimator.start();
                                    return;
                                }
                            }
                            return;
                        }
                        if (overflowButton != null) {
                            overflowButton.setVisibility(View.VISIBLE);
                            // Once the overflow button is visible, its width joins the total, so
                            // the moved buttons must make room for it as well.
                            mTotalWidth += ControlsLayoutManager.widthWithMargins(overflowButton);
                        }
                        // Move leading controls to the extra row until the rest fits
                        ArrayList movedViews = new ArrayList();
                        // Buttons leave from the front one at a time: with width 500, a total of
                        // 620 and buttons of 80, two move (620 to 540 to 460). If even that is not
                        // enough, every child except the last is moved.
                        for (int i = 0; i < count - 1; i++) {
                            View child = basicControls.getChildAt(i);
                            mTotalWidth -= ControlsLayoutManager.widthWithMargins(child);
                            movedViews.add(child);
                            if (mTotalWidth <= measuredWidth) {
                                break;
                            }
                        }
                        if (!movedViews.isEmpty()) {
                            // The moved views are the first movedViews.size() children, so
                            // removing that range from index 0 detaches exactly those views before
                            // they are re-added.
                            basicControls.removeViews(0, movedViews.size());
                            for (int i = 0; i < movedViews.size(); i++) {
                                // Inserting before the extra row's last child keeps the moved
                                // buttons in their original order, ahead of that child.
                                int insertIndex = extraControls.getChildCount() - 1;
                                extraControls.addView((View) movedViews.get(i), insertIndex);
                            }
                        }
                        return;
                    }
                }
                return;
        }
    }
}
