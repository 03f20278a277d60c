package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Mode 0 starts the show animation. Any other mode re-splits the controls between the basic and
 * extra rows to fit the root's inner width.
 */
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
                ViewGroup viewGroup = owner.basicControls;
                if (viewGroup != null) {
                    ViewGroup otherSideGroup = owner.extraControls;
                    if (otherSideGroup != null) {
                        // Move all extra controls back to the basic row before measuring
                        while (otherSideGroup.getChildCount() > 1) {
                            int index = otherSideGroup.getChildCount() - 2;
                            View v = otherSideGroup.getChildAt(index);
                            otherSideGroup.removeViewAt(index);
                            viewGroup.addView(v, 0);
                        }
                        View view3 = owner.overflowButton;
                        if (view3 != null) {
                            view3.setVisibility(8);
                        }
                        View v2 = owner.pinnedView;
                        int mTotalWidth = ControlsLayoutManager.widthWithMargins(v2);
                        // The last basic child is left out of the sum and never moved.
                        int count = viewGroup.getChildCount();
                        for (int i3 = 0; i3 < count - 1; i3++) {
                            View v3 = viewGroup.getChildAt(i3);
                            mTotalWidth += ControlsLayoutManager.widthWithMargins(v3);
                        }
                        // Everything fits, so no overflow is needed. A visible extra panel starts
                        // expanding unless that is already running.
                        if (mTotalWidth <= measuredWidth) {
                            View view4 = owner.extraPanel;
                            boolean isVisible = view4 != null && view4.getVisibility() == 0;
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
                        if (view3 != null) {
                            view3.setVisibility(0);
                            // The overflow button's width must fit too, because it is now shown.
                            mTotalWidth += ControlsLayoutManager.widthWithMargins(view3);
                        }
                        // Move leading controls to the extra row until the rest fits
                        ArrayList movedViews = new ArrayList();
                        for (int i4 = 0; i4 < count - 1; i4++) {
                            View v4 = viewGroup.getChildAt(i4);
                            mTotalWidth -= ControlsLayoutManager.widthWithMargins(v4);
                            movedViews.add(v4);
                            // Example: inner width 300, pinned 40, three movable children of 100.
                            // The sum is 340, or 380 with a 40-wide overflow. Moving the first
                            // child gives 280, so one view moves.
                            if (mTotalWidth <= measuredWidth) {
                                break;
                            }
                        }
                        if (!movedViews.isEmpty()) {
                            // The moved views are the leading ones, so a single range removal
                            // matches them.
                            viewGroup.removeViews(0, movedViews.size());
                            for (int i = 0; i < movedViews.size(); i++) {
                                // Inserting before the last child keeps that child last and the
                                // moved views in order.
                                int insertIndex = otherSideGroup.getChildCount() - 1;
                                otherSideGroup.addView((View) movedViews.get(i), insertIndex);
                            }
                        }
                        return;
                    }
                }
                return;
        }
    }
}
