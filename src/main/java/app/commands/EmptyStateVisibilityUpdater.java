package app.commands;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;

import app.exif.model.CommandItem;

import df.l_2;

import ef.Intrinsics;
import ef.m_2;

import java.util.ArrayList;

import qe.Unit;

import commandlist.CommandsBinding;

/**
 * Keeps both command buttons in step with whether the list is empty.
 */
public final class EmptyStateVisibilityUpdater extends m_2 implements l_2 {
    public final CustomCommandFragment fragment;

    public EmptyStateVisibilityUpdater(CustomCommandFragment customCommandFragment) {
        super(1);
        this.fragment = customCommandFragment;
    }

    public final void invoke(ArrayList<CommandItem> arrayList) {
        int i;
        CustomCommandFragment customCommandFragment = this.fragment;
        // Hide the buttons (GONE) when there are no commands, else show them.
        if (arrayList.isEmpty()) {
            i = 8;
        } else {
            i = 0;
        }
        // The binding is read on each call, not captured, so this must run while the fragment's
        // view binding is set.
        CommandsBinding commandsBinding = customCommandFragment.binding;
        Intrinsics.c(commandsBinding);
        ((AppCompatImageButton) commandsBinding.imageButton).setVisibility(i);
        CommandsBinding commandsBinding2 = customCommandFragment.binding;
        Intrinsics.c(commandsBinding2);
        ((MaterialButton) commandsBinding2.materialButton).setVisibility(i);
    }

    /**
     * Untyped entry point for l_2. An argument that is not an ArrayList fails the cast, and the
     * result is always Unit.a.
     */
    public Object invoke(Object obj) {
        invoke((ArrayList<CommandItem>) (ArrayList) obj);
        return Unit.a;
    }
}
