package app.savechanges;

import androidx.activity.q_2;

import app.exif.model.MediaObject;

import ef.m_2;

import qe.s_2;

import vh.j0_2;

/**
 * Zero-argument callback given to the volume permission dialog; when invoked it launches
 * DeferredSaveCoroutine for the same item and row on a new scope built here.
 */
public final class DeferredSaveAction extends m_2 implements df.a_2 {
    public final int index;

    public final MediaObject item;

    public final SavingChangesFragment fragment;

    public DeferredSaveAction(int position, MediaObject item, SavingChangesFragment fragment) {
        super(0);
        this.index = position;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        kotlinx.coroutines.scheduling.c_2 defaultDispatcher = j0_2.a;
        kotlinx.coroutines.internal.d mainScope = q_2.m(kotlinx.coroutines.internal.l_2.a);
        DeferredSaveCoroutine coroutine = new DeferredSaveCoroutine(this.fragment, this.item, this.index, null);
        q_2.y0(mainScope, coroutine);
        return s_2.a;
    }
}
