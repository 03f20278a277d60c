/*
 * Holds the already-found views of one input-files row as public fields, so code can fill the row
 * without lookups. getRoot returns the ConstraintLayout that contains them, as ViewBinding
 * requires.
 */
package app.bindings;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/** The views of an input-files argument row (layout_custom_command_input_files). */
public final class InputFilesBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton buttonFiles;
    public final ChipGroup chipGroup;
    public final View viewDivider;

    public InputFilesBinding(ConstraintLayout rootView, MaterialButton buttonFiles, ChipGroup chipGroup, View viewDivider) {
        this.rootView = rootView;
        this.buttonFiles = buttonFiles;
        this.chipGroup = chipGroup;
        this.viewDivider = viewDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
