package app.editor;

import com.google.android.play.core.assetpacks.y0_2;

import java.util.List;

import app.exif.model.MediaObject;
import net.garnovan.android.dalbevik.databinding.FragmentEditorBinding;
import net.garnovan.android.dalbevik.R;

@we.e_2(c = "com.example.android.dalbevik.ui.editor.EditorFragment$parseJson$1$1", f = "EditorFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadingSubtitleCoroutine extends we.i_2 implements df.p_2 {
    public final EditorFragment this$0;
    public final int $index;
    public final List<MediaObject> $mediaObjects;

    public LoadingSubtitleCoroutine(EditorFragment editorFragment, int i, List<? extends MediaObject> list, ue.d<? super LoadingSubtitleCoroutine> continuation) {
        super(2, (ue.d) continuation);
        this.this$0 = editorFragment;
        this.$index = i;
        this.$mediaObjects = (List<MediaObject>) list;
    }

    @Override
    public final ue.d<qe.s_2> c(Object obj, ue.d<?> continuation) {
        // Each start gets a fresh instance carrying the same fragment, index and list.
        return (ue.d<qe.s_2>) (ue.d) new LoadingSubtitleCoroutine(this.this$0, this.$index, this.$mediaObjects, (ue.d) continuation);
    }

    @Override // df.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingSubtitleCoroutine) (Object) c((vh.a0) obj, (ue.d) obj2)).k(qe.s_2.a);
    }

    @Override
    public final Object k(Object obj) {
        ve.a_2 coroutineSuspended = ve.a_2.COROUTINE_SUSPENDED;
        y0_2.N(obj);
        FragmentEditorBinding editorBinding = this.this$0.binding;
        // Touches the view binding, so it must run while the fragment's view exists. A null
        // binding fails here.
        ef.k_2.c(editorBinding);
        // The index is zero-based and the text one-based. For example, index 0 of 5 objects passes
        // 1 and 5.
        editorBinding.toolbar.setSubtitle(this.this$0.getString(R.string.loading_num, new Object[]{new Integer(this.$index + 1), new Integer(this.$mediaObjects.size())}));
        return qe.s_2.a;
    }
}
