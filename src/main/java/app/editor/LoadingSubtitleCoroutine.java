/*
 * Coroutine body that shows loading progress in the editor toolbar subtitle. It captures the
 * fragment, a zero-based index and the media list. The create method copies these captures into a
 * fresh instance for each run, and invokeSuspend sets the subtitle once without suspending. The
 * fragment's binding must still be non-null when the body runs, or the check fails.
 */
package app.editor;

import com.google.android.play.core.assetpacks.y0_2;

import java.util.List;

import app.exif.model.MediaObject;
import net.garnovan.android.dalbevik.databinding.FragmentEditorBinding;
import net.garnovan.android.dalbevik.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.example.android.dalbevik.ui.editor.EditorFragment$parseJson$1$1", f = "EditorFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadingSubtitleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorFragment this$0;
    public final int $index;
    public final List<MediaObject> $mediaObjects;

    public LoadingSubtitleCoroutine(EditorFragment editorFragment, int i, List<? extends MediaObject> list, Continuation<? super LoadingSubtitleCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = editorFragment;
        this.$index = i;
        this.$mediaObjects = (List<MediaObject>) list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets its own instance that carries the same captured fragment, index and
        // list, plus the new continuation.
        return (Continuation<Unit>) (Continuation) new LoadingSubtitleCoroutine(this.this$0, this.$index, this.$mediaObjects, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Starts the body directly: it builds a fresh instance from the scope and continuation and
        // runs invokeSuspend at once.
        return ((LoadingSubtitleCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        y0_2.N(obj);
        FragmentEditorBinding editorBinding = this.this$0.binding;
        Intrinsics.checkNotNull(editorBinding);
        // The index is shown one-based against the list size. For example, index 2 of 5 media
        // objects passes 3 and 5 to the loading_num string.
        editorBinding.toolbar.setSubtitle(this.this$0.getString(R.string.loading_num, new Object[]{new Integer(this.$index + 1), new Integer(this.$mediaObjects.size())}));
        return Unit.INSTANCE;
    }
}
