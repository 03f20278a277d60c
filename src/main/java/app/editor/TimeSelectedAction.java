/*
 * Applies a time offset picked by the user to every media object in the editor, then opens the
 * saving dialog. One key/value pair describing the shift is appended to each object's pending
 * tags. The dialog receives the same timestamp and quick action id 3 that ApplyDatesAction uses. A
 * null offset does nothing and only returns Unit.
 */
package app.editor;

import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import app.datetimepicker.TimeOffset;
import app.exif.model.MediaObject;
import app.savechanges.SavingChangesFragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimeSelectedAction extends Lambda implements Function1 {
    public final EditorFragment fragment;

    public TimeSelectedAction(EditorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TimeOffset timeOffset = (TimeOffset) obj;
        if (timeOffset != null) {
            EditorFragment editorFragment = this.fragment;
            // The key is "time:all" followed by the sign. The value puts a space between days
            // and hours. Days 1, hours 2, minutes 3 and seconds 4 give
            // "0:0:1 2:3:4".
            Pair[] pairArr = {new Pair("time:all" + timeOffset.sign,
                    "0:0:" + timeOffset.days + " " + timeOffset.hours + ":" + timeOffset.minutes + ":" + timeOffset.seconds)};
            // mediaObjects must be initialised; otherwise an UninitializedPropertyAccessException
            // is thrown before any object is changed.
            List list = editorFragment.mediaObjects;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
                throw null;
            }
            Iterator it = list.iterator();
            // The same Pair instance is appended to every object's list, after the entries already
            // there.
            while (it.hasNext()) {
                ((MediaObject) it.next()).tags.addAll((java.util.List) java.util.Arrays.asList(pairArr));
            }
            // The saving dialog cannot be cancelled, and its fragment tag is the class's simple
            // name followed by the editor timestamp.
            Bundle bundle = new Bundle();
            bundle.putLong("Key.Timestamp", editorFragment.timestamp);
            bundle.putInt("Key.QuickActionId", 3);
            SavingChangesFragment savingChangesFragment = new SavingChangesFragment();
            savingChangesFragment.bundle = bundle;
            savingChangesFragment.setCancelable(false);
            savingChangesFragment.show(editorFragment.getChildFragmentManager(), SavingChangesFragment.class.getSimpleName() + editorFragment.timestamp);
        }
        return Unit.INSTANCE;
    }
}
