/*
 * A coroutine body that shows the current step's asset name in the setup screen's task label.
 * create builds a fresh copy bound to the same fragment and step, and invoke creates one and runs
 * it with Unit as input. The body never suspends, so it finishes in one pass and returns Unit.
 */
package setup;

import com.google.android.play.core.assetpacks.y0_2;

import databinding.FragmentSetupBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "net.garnovan.android.dalbevik.ui.setup.SetupFragment$extractLibrary$2$1",
   f = "SetupFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ExtractLibraryStatusUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SetupFragment.LibraryObject $state;
   public final SetupFragment this$0;

   public ExtractLibraryStatusUpdate(SetupFragment fragment, SetupFragment.LibraryObject state, Continuation completion) {
      super(2, completion);
      this.this$0 = fragment;
      this.$state = state;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // A new instance per call keeps each run's state separate from this one.
      return (Continuation<Unit>) (Continuation) new ExtractLibraryStatusUpdate(this.this$0, this.$state, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // The scope argument is cast to CoroutineScope; any other type throws ClassCastException.
      return ((ExtractLibraryStatusUpdate) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      y0_2.N(result);
      SetupFragment fragment = this.this$0;
      // The label is updated only while the fragment is not detached; checkNotNull still throws if
      // binding is null at that point.
      if (!fragment.isDetached()) {
         FragmentSetupBinding binding = fragment.binding;
         Intrinsics.checkNotNull(binding);
         String assetName = this.$state.getAssetName();
         binding.textViewCurrentSetupTask.setText(assetName);
      }

      return Unit.INSTANCE;
   }
}
