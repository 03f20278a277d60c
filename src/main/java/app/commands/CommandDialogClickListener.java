package app.commands;

import android.content.DialogInterface;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class CommandDialogClickListener implements DialogInterface.OnClickListener {
    public final Function1 callback;
    public final ArrayList commands;

    public CommandDialogClickListener(CommandItemBinder commandItemBinder, ArrayList arrayList) {
        this.callback = commandItemBinder;
        this.commands = arrayList;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        ArrayList arrayList = this.commands;
        Intrinsics.checkNotNullParameter(arrayList, "$commands");
        // -1 is DialogInterface.BUTTON_POSITIVE, which selects no command. Item positions index
        // commands directly: tapping the third item passes commands.get(2).
        if (i != -1) {
            Object obj = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            callback.invoke(obj);
        }
    }
}
