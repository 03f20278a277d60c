/*
 * Routes a CompoundButton's checked change to one of four handlers chosen by type, with first and
 * second holding that handler's captured objects. Types 0 and 2 and the default branch each pass
 * an action constant, the holder's binding-adapter position and the new checked state to a
 * three-argument callback. Type 1 stores a night-mode preference and may rebuild the activity.
 */
package app.addtags;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import app.gallery2.HomeFragment;
import app.mimefen.MimeFenAdapter;
import app.storage2.ThemeHelper;
import app.storage3.StorageViewModel;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.PermissionActivity;

import ui.multipleitems.MultipleItemsAdapter;

/**
 * Checked-change listener shared by several handlers; {@link #type} selects which one runs.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 for TagAdapter rows, 1 for the night-mode preference, 2 for MultipleItemsAdapter rows; any
     * other value goes to MimeFenAdapter rows.
     */
    public final int type;
    /**
     * Expected type depends on type; a mismatch fails with ClassCastException when the change
     * fires.
     */
    public final Object first;
    public final Object second;

    public CheckedChangeListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                Function3 onClicked = (Function3) first;
                TagAdapter.TagHolder holder = (TagAdapter.TagHolder) second;
                Intrinsics.checkNotNullParameter(onClicked, "$onClicked");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // The position is read when the change fires, so it reflects the holder's current
                // place in the adapter.
                onClicked.invoke(TagAdapter.Action.CHECKBOX_CLICK, holder.getBindingAdapterPosition(), isChecked);
                break;
            case 1:
                HomeFragment homeFragment = (HomeFragment) first;
                PermissionActivity permissionActivity = (PermissionActivity) second;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(permissionActivity, "$activity");
                // Checked stores 2 and unchecked stores 1 under "Pref.ThemeModeNight".
                int nightMode = isChecked ? 2 : 1;
                StorageViewModel storageViewModel = homeFragment.getSettingsViewModel();
                SharedPreferences.Editor edit = storageViewModel.getPrefs().edit();
                edit.putInt("Pref.ThemeModeNight", nightMode);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the recreated activity reads the new mode.
                edit.apply();
                if (ThemeHelper.requiresRecreate(nightMode)) {
                    FragmentManager supportFragmentManager = permissionActivity.getSupportFragmentManager();
                    // Pops every back-stack entry, then recreates the activity so the stored mode
                    // takes effect.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    permissionActivity.recreate();
                    break;
                }
                break;
            case 2:
                Function3 onItemClicked = (Function3) first;
                MultipleItemsAdapter.ItemHolder itemHolder = (MultipleItemsAdapter.ItemHolder) second;
                Intrinsics.checkNotNullParameter(onItemClicked, "$onClicked");
                Intrinsics.checkNotNullParameter(itemHolder, "this$0");
                onItemClicked.invoke(MultipleItemsAdapter.Action.CHECKBOX_CLICKED, itemHolder.getBindingAdapterPosition(), isChecked);
                break;
            default:
                Function3 onAppliedClicked = (Function3) first;
                MimeFenAdapter.ItemHolder appliedHolder = (MimeFenAdapter.ItemHolder) second;
                Intrinsics.checkNotNullParameter(onAppliedClicked, "$onClicked");
                Intrinsics.checkNotNullParameter(appliedHolder, "this$0");
                onAppliedClicked.invoke(MimeFenAdapter.ActionType.CHECKBOX_CLICKED, appliedHolder.getBindingAdapterPosition(), isChecked);
                break;
        }
    }
}
