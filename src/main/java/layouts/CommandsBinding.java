/*
 * A view binding for the custom command screen that holds the execute, help, add-argument and
 * clear-arguments buttons, a divider and the container of argument rows, all supplied by the
 * caller. The root is private and reached only through getRoot. getRoot narrows ViewBinding's
 * return type to ConstraintLayout, so callers get the concrete layout without a cast.
 */
package layouts;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * The views of fragment_custom_command, looked up by CustomCommandFragment. The list of argument
 * rows is viewGroupArgs.
 */
public final class CommandsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageButton buttonAddArg;
    public final AppCompatImageButton buttonClearArgs;
    public final MaterialButton buttonExecute;
    public final AppCompatImageButton buttonHelp;
    public final View viewDivider;
    public final LinearLayout viewGroupArgs;

    /**
     * Nothing is looked up or checked here; whatever the caller passes, null included, is kept as
     * is.
     */
    public CommandsBinding(ConstraintLayout rootView, AppCompatImageButton buttonAddArg, AppCompatImageButton buttonClearArgs,
                           MaterialButton buttonExecute, AppCompatImageButton buttonHelp, View viewDivider, LinearLayout viewGroupArgs) {
        this.rootView = rootView;
        this.buttonAddArg = buttonAddArg;
        this.buttonClearArgs = buttonClearArgs;
        this.buttonExecute = buttonExecute;
        this.buttonHelp = buttonHelp;
        this.viewDivider = viewDivider;
        this.viewGroupArgs = viewGroupArgs;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
