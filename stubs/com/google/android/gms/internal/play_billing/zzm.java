/* Stand-in for the internals of Google Play Billing (com.android.billingclient:billing 6, not served
   here) that the app inlined: logging, preconditions and list helpers under their R8 names. */
package com.google.android.gms.internal.play_billing;

/** Preconditions. */
public final class zzm {
  private zzm() {}

  public static <T> T zzc(T reference, Object message) {
    if (reference == null) throw new NullPointerException(String.valueOf(message));
    return reference;
  }
}
