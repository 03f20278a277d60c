/*
 * Base for a contract that turns an input into a launch Intent and turns a returned code and
 * Intent into an output. getSynchronousResult lets a subclass answer without launching; a null
 * return means a launch is needed.
 */
package contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultContract<I, O> {
   public abstract Intent createIntent(ComponentActivity context, Object input);

   public abstract O parseResult(int resultCode, Intent intent);

   /**
    * The default answers null, so a subclass that does not override this always launches.
    */
   public ActivityResultContract.SyncResult getSynchronousResult(ComponentActivity context, Object input) {
      Intrinsics.checkNotNullParameter(context, "context");
      return null;
   }

   public static final class SyncResult<T> {
      public final T value;

      public SyncResult(T value) {
         this.value = value;
      }
   }
}
