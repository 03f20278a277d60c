/*
 * Reacts to layout changes of a watched view for one of two containers, chosen by kind. Kind 0
 * moves an open popup of the player control view when the view's size changes, and every other
 * kind passes all nine arguments to MultiBannerControlsContainer.b.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.yandex.mobile.ads.nativeads.view.pager.MultiBannerControlsContainer;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final FrameLayout container;
    /**
     * 0 selects the player branch; every other value forwards to the banner container.
     */
    public final int kind;

    public LayoutChangeListener(FrameLayout layout, int kind) {
        this.kind = kind;
        this.container = layout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                androidx.media3.ui.c_2 playerControlView = (androidx.media3.ui.c_2) this.container;
                playerControlView.getClass();

                // Only a change in width or height counts; a pure move, such as left 0→10 with
                // right 100→110, keeps the width at 100 and is ignored.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    PopupWindow popup = playerControlView.l;
                    if (popup.isShowing()) {
                        playerControlView.q();
                        // The x offset is the view width minus the popup width minus m, and the y
                        // offset is minus the popup height minus m; -1 for width and height keeps
                        // the popup's current size.
                        popup.update(view, playerControlView.getWidth() - popup.getWidth() - playerControlView.m, -popup.getHeight() - playerControlView.m, -1, -1);
                    }
                }
                break;
            default:
                MultiBannerControlsContainer.b(
                        (MultiBannerControlsContainer) this.container,
                        view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
                );
        }
    }
}
