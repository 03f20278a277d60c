/*
 * Launches a caller-built Intent unchanged and wraps the code and data that come back in an
 * ActivityResult, without interpreting the code.
 */
package contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

public final class StartActivityForResultContract extends ActivityResultContract {
   @Override
   public final Intent createIntent(ComponentActivity activity, Object input) {
      Intent intent = (Intent) input;
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(intent, "input");
      return intent;
   }

   @Override
   public final Object parseResult(int resultCode, Intent intent) {
      // Every result code, cancel included, is passed through for the caller to check.
      return new ActivityResult(resultCode, intent);
   }
}
