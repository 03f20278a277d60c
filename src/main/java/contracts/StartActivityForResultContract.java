package contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import ef.k_2;

/**
 * Passes the given Intent through unchanged and wraps the code and data in an ActivityResult, even
 * when the result is not OK.
 */
public final class StartActivityForResultContract extends ActivityResultContract {
   @Override
   public final Intent createIntent(ComponentActivity activity, Object input) {
      Intent intent = (Intent) input;
      k_2.f(activity, "context");
      k_2.f(intent, "input");
      return intent;
   }

   @Override
   public final Object parseResult(int resultCode, Intent intent) {
      return new ActivityResult(resultCode, intent);
   }
}
