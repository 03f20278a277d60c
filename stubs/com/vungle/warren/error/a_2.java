/* Stand-in for the Vungle SDK (com.vungle:publisher-sdk-android 6.x, not served here), under the names
   the app's R8 gave its classes. Only the members the app calls. It shows no ads and calls no
   network: init succeeds, every load fails with "no fill", nothing is playable. */
package com.vungle.warren.error;

/** VungleException with its exception code. */
public class a_2 extends Exception {
  public static final int NO_SERVE = 1;
  public static final int AD_UNABLE_TO_PLAY = 10;

  private final int code;

  public a_2(int code) {
    super("Vungle error " + code);
    this.code = code;
  }

  public int getExceptionCode() { return code; }
}
