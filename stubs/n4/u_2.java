/* Stand-in for the AdColony SDK (com.adcolony:sdk 4.x, not served here), under the names the app's
   R8 gave it (package n4; android.support.v4.media.a_2). Only the members the app calls. It shows no
   ads and calls no network: configure succeeds, every request answers "not filled". */
package n4;

/** AdColonyRewardListener; b = onReward. */
public interface u_2 {
  void b(t_2 reward);
}
