/* Stand-in for the AdColony SDK (com.adcolony:sdk 4.x, not served here), under the names the app's
   R8 gave it (package n4; android.support.v4.media.a_2). Only the members the app calls. It shows no
   ads and calls no network: configure succeeds, every request answers "not filled". */
package n4;

/** AdColonyReward: b = reward name, a = amount. */
public final class t_2 {
  public final String b;
  public final int a;

  public t_2(String name, int amount) {
    this.b = name;
    this.a = amount;
  }
}
