/*
 * Holds the setup screen's views after the fragment has found them, so the fragment reaches each
 * view through a field instead of repeated lookups. It finds nothing and checks nothing, so each
 * field is exactly what the caller passed, null included.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of res/layout/fragment_setup.xml that SetupFragment keeps; the fragment looks each one
 * up itself (SetupFragment.onCreateView) and hands them to this holder.
 */
public final class FragmentSetupBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton buttonQuit;
    public final MaterialButton buttonRequestPermission;
    public final MaterialButton buttonRetry;
    public final MaterialButton buttonStart;
    public final MaterialCardView cardLibraries;
    public final MaterialCardView cardPermission;
    public final ProgressBar progressBar;
    public final MaterialTextView textViewCurrentSetupTask;
    public final MaterialTextView textViewError;
    public final MaterialTextView textViewPermissionExplanation;
    public final MaterialTextView textViewProgress;
    public final ConstraintLayout viewGroupActions;

    /**
     * Four buttons, four text views and two cards share types, so arguments in the wrong order
     * still compile but bind the wrong views. Keep the call in SetupFragment.onCreateView in this
     * order.
     */
    public FragmentSetupBinding(ConstraintLayout rootView, MaterialButton buttonQuit,
            MaterialButton buttonRequestPermission, MaterialButton buttonRetry, MaterialButton buttonStart,
            MaterialCardView cardLibraries, MaterialCardView cardPermission, ProgressBar progressBar,
            MaterialTextView textViewCurrentSetupTask, MaterialTextView textViewError,
            MaterialTextView textViewPermissionExplanation, MaterialTextView textViewProgress,
            ConstraintLayout viewGroupActions) {
        this.rootView = rootView;
        this.buttonQuit = buttonQuit;
        this.buttonRequestPermission = buttonRequestPermission;
        this.buttonRetry = buttonRetry;
        this.buttonStart = buttonStart;
        this.cardLibraries = cardLibraries;
        this.cardPermission = cardPermission;
        this.progressBar = progressBar;
        this.textViewCurrentSetupTask = textViewCurrentSetupTask;
        this.textViewError = textViewError;
        this.textViewPermissionExplanation = textViewPermissionExplanation;
        this.textViewProgress = textViewProgress;
        this.viewGroupActions = viewGroupActions;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
