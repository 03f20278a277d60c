package app.commands;

import android.view.View;

import app.exif.model.CommandItem;

import callbacks.FragmentResultCallback;

import app.bindings.InputFilesBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CustomCommandClickListener implements View.OnClickListener {
    public final InputFilesBinding binding;
    public final CommandItem customCommand;
    public final CustomCommandFragment fragment;

    public CustomCommandClickListener(CustomCommandFragment customCommandFragment, CommandItem commandItem, InputFilesBinding inputFilesBinding) {
        this.fragment = customCommandFragment;
        this.customCommand = commandItem;
        this.binding = inputFilesBinding;
    }

    /**
     * Every click hands a fresh result callback to the fragment's launcher (registered at its
     * creation) and launches it. The callback receives this fragment, the command and the binding.
     */
    public final void onClick(View view) {
        CustomCommandFragment customCommandFragment = this.fragment;
        Intrinsics.checkNotNullParameter(customCommandFragment, "this$0");
        CommandItem commandItem = this.customCommand;
        Intrinsics.checkNotNullParameter(commandItem, "$customCommand");
        InputFilesBinding inputFilesBinding = this.binding;
        Intrinsics.checkNotNullParameter(inputFilesBinding, "$binding");
        customCommandFragment.launchInputFiles(new FragmentResultCallback(customCommandFragment, commandItem, inputFilesBinding, 3));
    }
}
