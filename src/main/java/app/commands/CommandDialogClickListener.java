package app.commands;

import android.content.DialogInterface;

import java.util.ArrayList;

import df.l_2;

import ef.Intrinsics;

public final class CommandDialogClickListener implements DialogInterface.OnClickListener {
    public final l_2 callback;
    public final ArrayList commands;

    public CommandDialogClickListener(CommandItemBinder commandItemBinder, ArrayList arrayList) {
        this.callback = commandItemBinder;
        this.commands = arrayList;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        l_2 callback = this.callback;
        Intrinsics.f(callback, "$callback");
        ArrayList arrayList = this.commands;
        Intrinsics.f(arrayList, "$commands");
        // -1 is DialogInterface.BUTTON_POSITIVE, which selects no command. Item positions index
        // commands directly: tapping the third item passes commands.get(2).
        if (i != -1) {
            Object obj = arrayList.get(i);
            Intrinsics.e(obj, "get(...)");
            callback.invoke(obj);
        }
    }
}
