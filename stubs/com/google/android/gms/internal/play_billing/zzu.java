/* Stand-in for the internals of Google Play Billing (com.android.billingclient:billing 6, not served
   here) that the app inlined: logging, preconditions and list helpers under their R8 names. */
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** ImmutableList.copyOf. */
public final class zzu {
  private zzu() {}

  public static <E> List<E> zzj(Collection<? extends E> elements) {
    // Keeps null elements; ImmutableList.copyOf throws NullPointerException.
    return Collections.unmodifiableList(new ArrayList<E>(elements));
  }
}
