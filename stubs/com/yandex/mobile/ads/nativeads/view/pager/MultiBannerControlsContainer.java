/* Stand-in for Yandex Mobile Ads' MultiBannerControlsContainer (not served here) under the name
   app/listeners/LayoutChangeListener calls: the controls over a pager of banners, laid out again when
   the pager changes size. */
package com.yandex.mobile.ads.nativeads.view.pager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MultiBannerControlsContainer extends FrameLayout {
    public MultiBannerControlsContainer(Context context) {
        super(context);
    }

    /** onLayoutChange of the pager, as R8 made it static. */
    public static void b(MultiBannerControlsContainer container, View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            container.requestLayout();
        }
    }
}
