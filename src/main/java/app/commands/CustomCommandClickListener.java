package app.commands;

import android.view.View;

import app.exif.model.CommandItem;

import callbacks.FragmentResultCallback;

import inputfiles.InputFilesBinding;

import ef.Intrinsics;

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
     * Every click registers a fresh result callback and launches it straight away. The callback
     * receives this fragment, the command and the binding.
     */
    public final void onClick(View view) {
        CustomCommandFragment customCommandFragment = this.fragment;
        Intrinsics.f(customCommandFragment, "this$0");
        CommandItem commandItem = this.customCommand;
        Intrinsics.f(commandItem, "$customCommand");
        InputFilesBinding inputFilesBinding = this.binding;
        Intrinsics.f(inputFilesBinding, "$binding");
        customCommandFragment.registerForActivityResult(new c.d(), new FragmentResultCallback(customCommandFragment, commandItem, inputFilesBinding, 3)).a(new String[]{"*/*"});
    }
}
