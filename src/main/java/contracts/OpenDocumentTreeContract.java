/*
 * Asks the system to let the user pick a document tree, optionally starting at a given Uri, and
 * returns the chosen tree's Uri, or null when nothing was picked.
 */
package contracts;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenDocumentTreeContract extends ActivityResultContract {
   @Override
   public final Intent createIntent(ComponentActivity activity, Object input) {
      Uri uri = (Uri) input;
      Intrinsics.checkNotNullParameter(activity, "context");
      Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
      // The initial-location extra is added only on API 26 and above and only when a start Uri was
      // given; otherwise the picker opens at its default place.
      if (Build.VERSION.SDK_INT >= 26 && uri != null) {
         intent.putExtra("android.provider.extra.INITIAL_URI", uri);
      }

      return intent;
   }

   @Override
   public final ActivityResultContract.SyncResult getSynchronousResult(ComponentActivity activity, Object input) {
      Intrinsics.checkNotNullParameter(activity, "context");
      // Always null, so every request launches the picker.
      return null;
   }

   @Override
   public final Object parseResult(int resultCode, Intent intent) {
      boolean ok;
      // -1 is Activity.RESULT_OK; any other code, such as a cancel, drops the Intent, so the
      // result is null.
      if (resultCode == -1) {
         ok = true;
      } else {
         ok = false;
      }

      if (!ok) {
         intent = null;
      }

      return intent != null ? intent.getData() : null;
   }
}
