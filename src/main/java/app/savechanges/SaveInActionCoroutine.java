package app.savechanges;

import app.exif.model.MediaObject;
import app.exif.model.SaveState;

import com.google.android.play.core.assetpacks.y0_2;

import df.p_2;

import qe.s_2;

import we.e_2;
import we.i_2;

@e_2(
        c = "net.garnovan.android.dalbevik.ui.savingchanges.SavingChangesFragment$saveInAction$2",
        f = "SavingChangesFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SaveInActionCoroutine extends i_2 implements p_2 {
    public final boolean showMessage;

    public final SavingChangesFragment fragment;

    public final MediaObject item;

    public final p_2<SaveState, Throwable, s_2> onComplete;

    public SaveInActionCoroutine(SavingChangesFragment fragment, MediaObject item, p_2<? super SaveState, ? super Throwable, s_2> onComplete, boolean showMessage, ue.d<? super SaveInActionCoroutine> continuation) {
        super(2, (ue.d) continuation);
        this.fragment = fragment;
        this.item = item;
        this.onComplete = (p_2<SaveState, Throwable, s_2>) onComplete;
        this.showMessage = showMessage;
    }

    @Override
    public final ue.d<s_2> c(Object value, ue.d<?> continuation) {
        // Each call builds a new instance with the same fields; invoke runs it at once.
        return (ue.d<s_2>) (ue.d) (new SaveInActionCoroutine(this.fragment, this.item, this.onComplete, this.showMessage, (ue.d) continuation));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveInActionCoroutine)this.c(scope, (ue.d)continuation)).k(s_2.a);
    }

    @Override
    public final Object k(Object result) {
        ve.a_2 coroutineState = ve.a_2.COROUTINE_SUSPENDED;
        y0_2.N(result);
        int REQ_CODE_ACTION_PERMISSION = SavingChangesFragment.DEFAULT_INDEX;
        this.fragment.saveItem(this.item, this.onComplete, this.showMessage);
        return s_2.a;
    }
}
