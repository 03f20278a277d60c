/* Stand-in for the Vungle SDK (com.vungle:publisher-sdk-android 6.x, not served here), under the names
   the app's R8 gave its classes. Only the members the app calls. It shows no ads and calls no
   network: init succeeds, every load fails with "no fill", nothing is playable. */
package com.vungle.warren;

import com.vungle.warren.error.a_2;

/** LoadAdCallback. */
public interface z_2 {
  void onAdLoad(String placementId);
  void onError(String placementId, a_2 exception);
}
