/*
 * Runs when one setup step's extraction ends, receiving a Throwable or null. On failure it shows
 * the error text, reveals the action buttons and sets the shared error flag. On success it runs
 * the step's post-install commands, adds the step's weight to the shared progress and saves the
 * step's preference pair; after the last step it also shows the start button and posts true to
 * loadingState. The Ref holders are passed in, so the writes made here are seen by any code
 * holding the same holders.
 */
package setup;

import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.s_2;

import databinding.FragmentSetupBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExtractCompletionCallback extends Lambda<Object> implements Function1<Object, Object> {

    public final SetupFragment fragment;
    /**
     * Set to true here on failure and never reset here.
     */
    public final Ref.BooleanRef hasError;
    public final SetupFragment.LibraryObject step;
    /**
     * Completed weight so far; this step's weight is added to it only on success.
     */
    public final Ref.LongRef progress;
    public final Ref.LongRef weight;
    /**
     * This step's position in steps; reaching the last index ends setup.
     */
    public final int index;
    public final ArrayList<SetupFragment.LibraryObject> steps;

    public ExtractCompletionCallback(SetupFragment fragment, Ref.BooleanRef hasError, SetupFragment.LibraryObject step, Ref.LongRef progress, Ref.LongRef weight, int index, ArrayList<SetupFragment.LibraryObject> steps) {
        super(1);
        this.fragment = fragment;
        this.hasError = hasError;
        this.step = step;
        this.progress = progress;
        this.weight = weight;
        this.index = index;
        this.steps = steps;
    }

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        if (error != null) {
            error.printStackTrace();
            FragmentSetupBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            String message = error.getMessage();
            // With no message, the string resource is read only while the fragment is not
            // detached; otherwise the error text is empty.
            if (message == null) {
                if (!fragment.isDetached()) {
                    message = fragment.getString(net.garnovan.android.dalbevik.R.string.msg_error_unzip_resources);
                } else {
                    message = "";
                }
            }
            binding.textViewError.setText(message);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.viewGroupActions.setVisibility(View.VISIBLE);
            hasError.element = true;
        } else {
            // The commands run before progress and preferences change, so if they throw, neither
            // is updated.
            step.getPostInstallCommands().invoke();
            progress.element += weight.element;
            String prefName = step.getPrefName();
            // The preference is written only when both name and value are non-null; apply saves it
            // asynchronously.
            if (prefName != null) {
                String prefValue = step.getPrefValue();
                if (prefValue != null) {
                    SharedPreferences.Editor editor = fragment.getPerlViewModel().getPrefs().edit();
                    editor.putString(prefName, prefValue);
                    editor.apply();
                }
            }
            // With 4 steps, only the callback with index 3 shows the start button; postValue lets
            // this run off the main thread.
            if (index >= steps.size() - 1) {
                FragmentSetupBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.buttonStart.setVisibility(View.VISIBLE);
                fragment.getSetupViewModel().loadingState.postValue(Boolean.TRUE);
            }
        }
        return Unit.INSTANCE;
    }
}
