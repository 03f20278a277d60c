/*
 * Dialog click handler that turns a chosen list position into a command and hands it to a
 * callback. The constructor stores the binder as that one-argument callback, together with the
 * list of commands the dialog shows.
 */
package app.commands;

import android.content.DialogInterface;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class CommandDialogClickListener implements DialogInterface.OnClickListener {
    public final Function1 callback;
    public final ArrayList commands;

    public CommandDialogClickListener(CommandItemBinder commandItemBinder, ArrayList commands) {
        this.callback = commandItemBinder;
        this.commands = commands;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        ArrayList commands = this.commands;
        Intrinsics.checkNotNullParameter(commands, "$commands");
        // A which of -1 is skipped, and any other value is used directly as an index into
        // commands. The dialog's positions must therefore follow the list's order.
        if (which != -1) {
            Object command = commands.get(which);
            Intrinsics.checkNotNullExpressionValue(command, "get(...)");
            callback.invoke(command);
        }
    }
}
