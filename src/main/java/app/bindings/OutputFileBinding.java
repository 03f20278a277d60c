/*
 * Holds the already-found views of one output-file row: a file button, help and remove buttons and
 * a divider. They are exposed as fields with no behaviour of their own, and getRoot returns the
 * row's top ConstraintLayout for the ViewBinding contract.
 */
package app.bindings;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** The views of an output-file argument row (layout_custom_command_output_file). */
public final class OutputFileBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton buttonFile;
    public final AppCompatImageButton buttonHelp;
    public final AppCompatImageButton buttonRemove;
    public final View viewDivider;

    public OutputFileBinding(ConstraintLayout rootView, MaterialButton buttonFile, AppCompatImageButton buttonHelp,
                                AppCompatImageButton buttonRemove, View viewDivider) {
        this.rootView = rootView;
        this.buttonFile = buttonFile;
        this.buttonHelp = buttonHelp;
        this.buttonRemove = buttonRemove;
        this.viewDivider = viewDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
