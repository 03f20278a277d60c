package setup;

import com.google.android.play.core.assetpacks.y0_2;

import databinding.FragmentSetupBinding;

import df.p_2;

import ef.k_2;

import qe.s_2;

import vh.a0;

import we.i_2;

@we.e_2(
   c = "net.garnovan.android.dalbevik.ui.setup.SetupFragment$extractLibrary$2$1",
   f = "SetupFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ExtractLibraryStatusUpdate extends i_2 implements p_2 {
   // The library step whose assetName becomes the status text.
   public final SetupFragment.LibraryObject $state;
   public final SetupFragment this$0;

   public ExtractLibraryStatusUpdate(SetupFragment fragment, SetupFragment.LibraryObject state, ue.d completion) {
      super(2, completion);
      this.this$0 = fragment;
      this.$state = state;
   }

   @Override
   public final ue.d<s_2> c(Object value, ue.d<?> completion) {
      // Each run gets a fresh instance that carries the same fragment and state; the value
      // argument is not used.
      return (ue.d<s_2>) (ue.d) new ExtractLibraryStatusUpdate(this.this$0, this.$state, (ue.d) completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ExtractLibraryStatusUpdate) (Object) this.c((a0) scope, (ue.d) continuation)).k(s_2.a);
   }

   @Override
   public final Object k(Object result) {
      ve.a_2 suspended = ve.a_2.COROUTINE_SUSPENDED;
      y0_2.N(result);
      SetupFragment fragment = this.this$0;
      // Skip the view update once the fragment is detached, so the binding is read only while
      // attached.
      if (!fragment.isDetached()) {
         FragmentSetupBinding binding = fragment.binding;
         k_2.c(binding);
         String assetName = this.$state.getAssetName();
         binding.textViewCurrentSetupTask.setText(assetName);
      }

      return s_2.a;
   }
}
