package setup;

import ef.b0_2;
import ef.y;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

@we.e_2(
   c = "net.garnovan.android.dalbevik.ui.setup.SetupFragment",
   f = "SetupFragment.kt",
   l = {392},
   m = "extractLibrary"
)
public final class ExtractLibraryContinuation extends we.c_2 {
   public SetupFragment L$0;
   public ArrayList L$1;
   public File L$2;
   public b0_2 L$3;
   public Iterator L$4;
   public y L$5;
   public long J$0;
   public int I$0;
   public Object result;
   public int label;
   public final SetupFragment this$0;

   public ExtractLibraryContinuation(SetupFragment fragment, ue.d completion) {
      super(completion);
      this.this$0 = fragment;
   }

   @Override
   public final Object k(Object result) {
      this.result = result;
      // The extraction this continuation resumed is gone (SetupFragment.unzipResources unzips in its
      // own coroutine), so resuming hands the result on to the caller.
      this.label |= Integer.MIN_VALUE;
      return result;
   }
}
