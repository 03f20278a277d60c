/* Stand-in for the AdColony SDK (com.adcolony:sdk 4.x, not served here), under the names the app's
   R8 gave it (package n4; android.support.v4.media.a_2). Only the members the app calls. It shows no
   ads and calls no network: configure succeeds, every request answers "not filled". */
package n4;

/** AdColonyAdSize; d = BANNER (320x50). */
public final class h_2 {
  public static final h_2 d = new h_2(320, 50);

  final int width;
  final int height;

  public h_2(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
