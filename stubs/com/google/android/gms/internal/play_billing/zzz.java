/* Stand-in for the internals of Google Play Billing (com.android.billingclient:billing 6, not served
   here) that the app inlined: logging, preconditions and list helpers under their R8 names. */
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

/** Iterables.getFirst. */
public final class zzz {
  private zzz() {}

  public static <T> T zza(Iterable<? extends T> iterable, T defaultValue) {
    Iterator<? extends T> iterator = iterable.iterator();
    return iterator.hasNext() ? iterator.next() : defaultValue;
  }
}
