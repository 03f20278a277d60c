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
      // The sign bit of label is set before re-entering unzipArchives with this object, which
      // passes null and 0 in place of the other arguments.
      this.label |= Integer.MIN_VALUE;
      return SetupFragment.unzipArchives(this.this$0, null, null, 0L, this);
   }
}
