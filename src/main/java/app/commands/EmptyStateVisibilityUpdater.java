package app.commands;

import android.view.View;
import app.exif.model.CommandItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

import kotlin.Unit;

import layouts.CommandsBinding;

/**
 * Keeps both command buttons in step with whether the list is empty.
 */
public final class EmptyStateVisibilityUpdater extends Lambda implements Function1, Observer<ArrayList<CommandItem>> {
    public final CustomCommandFragment fragment;

    public EmptyStateVisibilityUpdater(CustomCommandFragment customCommandFragment) {
        super(1);
        this.fragment = customCommandFragment;
    }

    public final void invoke(ArrayList<CommandItem> arrayList) {
        int visibility;
        CustomCommandFragment customCommandFragment = this.fragment;
        // Hide the buttons (GONE) when there are no commands, else show them.
        if (arrayList.isEmpty()) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        // The binding is read on each call, not captured, so this must run while the fragment's
        // view binding is set.
        CommandsBinding commandsBinding = customCommandFragment.binding;
        Intrinsics.checkNotNull(commandsBinding);
        commandsBinding.buttonClearArgs.setVisibility(visibility);
        CommandsBinding commandsBinding2 = customCommandFragment.binding;
        Intrinsics.checkNotNull(commandsBinding2);
        commandsBinding2.buttonExecute.setVisibility(visibility);
    }

    /** As the observer of the fragment's argument list. */
    @Override
    public void onChanged(ArrayList<CommandItem> arrayList) {
        invoke(arrayList);
    }

    /**
     * Untyped entry point for Function1. An argument that is not an ArrayList fails the cast, and the
     * result is always Unit.INSTANCE.
     */
    public Object invoke(Object obj) {
        invoke((ArrayList<CommandItem>) (ArrayList) obj);
        return Unit.INSTANCE;
    }
}
