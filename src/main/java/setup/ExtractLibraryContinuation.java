/*
 * Holds the suspended state of the fragment's extractLibrary coroutine. Its fields keep locals
 * alive across a suspension, and label records where to resume. invokeSuspend stores the incoming
 * result and sets the sign bit of label before returning.
 */
package setup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Ref;

@DebugMetadata(
   c = "net.garnovan.android.dalbevik.ui.setup.SetupFragment",
   f = "SetupFragment.kt",
   l = {392},
   m = "extractLibrary"
)
public final class ExtractLibraryContinuation extends ContinuationImpl {
   public SetupFragment L$0;
   public ArrayList L$1;
   public File L$2;
   public Ref.LongRef L$3;
   public Iterator L$4;
   public Ref.BooleanRef L$5;
   public long J$0;
   public int I$0;
   public Object result;
   // The low bits pick the resume point; the sign bit, set in invokeSuspend, marks this object as
   // a resumed frame rather than a new one.
   public int label;
   public final SetupFragment this$0;

   public ExtractLibraryContinuation(SetupFragment fragment, Continuation completion) {
      super(completion);
      this.this$0 = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The extraction this continuation resumed is gone (SetupFragment.unzipResources unzips in its
      // own coroutine), so resuming hands the result on to the caller.
      this.label |= Integer.MIN_VALUE;
      return result;
   }
}
