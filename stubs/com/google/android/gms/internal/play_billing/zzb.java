/* Stand-in for the internals of Google Play Billing (com.android.billingclient:billing 6, not served
   here) that the app inlined: logging, preconditions and list helpers under their R8 names. */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

/** The library's logging and response-bundle readers. */
public final class zzb {
  private zzb() {}

  public static void zzj(String tag, String message) {
    Log.w(tag, message);
  }

  public static void zzk(String tag, String message, Throwable error) {
    Log.w(tag, message, error);
  }

  /** The response code of a store answer; 6 (ERROR) when there is none. */
  public static int zzb(Bundle bundle, String tag) {
    if (bundle == null) return 6;
    Object code = bundle.get("RESPONSE_CODE");
    if (code == null) return 0;
    return code instanceof Integer ? (Integer) code : 6;
  }

  public static String zzf(Bundle bundle, String tag) {
    if (bundle == null) return "";
    Object message = bundle.get("DEBUG_MESSAGE");
    return message == null ? "" : message.toString();
  }
}
