/* Stand-in for the AdColony SDK (com.adcolony:sdk 4.x, not served here), under the names the app's
   R8 gave it (package n4; android.support.v4.media.a_2). Only the members the app calls. It shows no
   ads and calls no network: configure succeeds, every request answers "not filled". */
package android.support.v4.media;

import n4.p_2;
import n4.v_2;

/** AdColonyInterstitialListener (R8 moved it here): q = onRequestFilled, p = onOpened, r = onRequestNotFilled. */
public abstract class a_2 {
  public abstract void q(p_2 ad);

  public void p(p_2 ad) {}

  public void r(v_2 zone) {}
}
