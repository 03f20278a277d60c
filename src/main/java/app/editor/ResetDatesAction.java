/*
 * Callback that ignores its argument, calls EditorFragment.updateSaveState with the owning
 * fragment, and returns Unit.
 */
package app.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResetDatesAction extends Lambda implements Function1 {
    public final EditorFragment fragment;

    public ResetDatesAction(EditorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        EditorFragment.updateSaveState(this.fragment);
        return Unit.INSTANCE;
    }
}
