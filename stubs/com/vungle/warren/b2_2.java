/* Stand-in for the Vungle SDK (com.vungle:publisher-sdk-android 6.x, not served here), under the names
   the app's R8 gave its classes. Only the members the app calls. It shows no ads and calls no
   network: init succeeds, every load fails with "no fill", nothing is playable. */
package com.vungle.warren;

import android.content.Context;
import android.widget.RelativeLayout;

/** VungleBanner; destroyAd() is a(true), then e = true (destroyed) and i = null (play callback). */
public class b2_2 extends RelativeLayout {
  public boolean e;
  public n0_2 i;

  public b2_2(Context context) { super(context); }

  public void a(boolean isFinishing) { removeAllViews(); }
}
