/*
 * A view binding for the purchase dialog that only stores views the caller has already found and
 * passes in; it inflates and looks up nothing itself. The buttons, progress bar, toolbar and
 * groups are public final fields, so the dialog can wire listeners and show or hide parts
 * directly. getRoot hands back the LinearLayout root that ViewBinding users attach or display.
 */
package ij;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.assetpacks.n0_2;

/** The binding of support_fragment_dialog_purchase (repackaged name), built by the dialog by hand. */
public final class PurchaseDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buttonGetPaidVersion;
    public final MaterialButton buttonWatchVideo;
    public final MaterialToolbar toolbar;
    public final n0_2 mask;
    public final ProgressBar progressBarRewardLoading;
    public final LinearLayout skuGroup;
    public final LinearLayout viewGroupGetPaidVersion;
    public final LinearLayout viewGroupRewardVideo;
    public final FrameLayout viewGroupSkuList;

    /**
     * Each argument is stored as given without checks, so a null argument stays null and fails
     * only when code touches that field.
     */
    public PurchaseDialogBinding(LinearLayout rootView, MaterialButton buttonGetPaidVersion,
                                 MaterialButton buttonWatchVideo, MaterialToolbar toolbar, n0_2 mask,
                                 ProgressBar progressBarRewardLoading, LinearLayout skuGroup,
                                 LinearLayout viewGroupGetPaidVersion, LinearLayout viewGroupRewardVideo,
                                 FrameLayout viewGroupSkuList) {
        this.rootView = rootView;
        this.buttonGetPaidVersion = buttonGetPaidVersion;
        this.buttonWatchVideo = buttonWatchVideo;
        this.toolbar = toolbar;
        this.mask = mask;
        this.progressBarRewardLoading = progressBarRewardLoading;
        this.skuGroup = skuGroup;
        this.viewGroupGetPaidVersion = viewGroupGetPaidVersion;
        this.viewGroupRewardVideo = viewGroupRewardVideo;
        this.viewGroupSkuList = viewGroupSkuList;
    }

    /**
     * Returns the root field as a plain View, which is all ViewBinding's contract asks for.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
