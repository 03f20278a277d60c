/*
 * Requests several runtime permissions at once and reports each one as granted or not, in a map
 * keyed by permission name. createIntent packs the names into a request Intent.
 * getSynchronousResult skips the launch when no permission is asked for or when every one is
 * already held. parseResult pairs the returned names with their grant codes.
 */
package contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RequestMultiplePermissionsContract extends ActivityResultContract {
   @Override
   public final Intent createIntent(ComponentActivity activity, Object input) {
      String[] permissions = (String[]) input;
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(permissions, "input");
      Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
      Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
      return intent;
   }

   @Override
   public final ActivityResultContract.SyncResult getSynchronousResult(ComponentActivity activity, Object input) {
      String[] permissions = (String[]) input;
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(permissions, "input");
      // An empty request finishes at once with the empty map and launches nothing.
      if (permissions.length == 0) {
         return new ActivityResultContract.SyncResult<>(MapsKt.emptyMap());
      }

      boolean allGranted = true;
      for (String permission : permissions) {
         // 0 is PackageManager.PERMISSION_GRANTED; the first permission not held stops the scan,
         // and the null returned below forces a launch that asks for all of them, including those
         // already held.
         if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
            allGranted = false;
            break;
         }
      }

      if (allGranted) {
         // Capacity never drops below 16, so 3 permissions still get a 16-slot LinkedHashMap;
         // insertion order keeps the map in request order.
         int capacity = MapsKt.mapCapacity(permissions.length);
         if (capacity < 16) {
            capacity = 16;
         }

         Map granted = new LinkedHashMap<>(capacity);
         for (String permission : permissions) {
            // A name given twice becomes one key.
            granted.put(permission, Boolean.TRUE);
         }

         return new ActivityResultContract.SyncResult<>(granted);
      }

      return null;
   }

   @Override
   public final Object parseResult(int resultCode, Intent intent) {
      Map result = MapsKt.emptyMap();
      // A map is built only for a -1 result with both extras present; every other case returns
      // the empty map.
      if (resultCode == -1 && intent != null) {
         String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
         int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
         if (grantResults != null && permissions != null) {
            ArrayList granted = new ArrayList<>(grantResults.length);
            for (int grantResult : grantResults) {
               // A grant code becomes true only when it equals 0 (granted); every other code
               // becomes false.
               granted.add(Boolean.valueOf(grantResult == 0));
            }

            // Null names are dropped before zipping, and zip stops at the shorter list, so 3 names
            // with 2 codes yield only the first two names; for a repeated name the later pair
            // wins.
            result = MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions), granted));
         }
      }

      return result;
   }
}
