/* Stand-in for the Vungle SDK (com.vungle:publisher-sdk-android 6.x, not served here), under the names
   the app's R8 gave its classes. Only the members the app calls. It shows no ads and calls no
   network: init succeeds, every load fails with "no fill", nothing is playable. */
package com.vungle.warren;

public class AdConfig {
  public enum AdSize { VUNGLE_DEFAULT, BANNER, BANNER_SHORT, BANNER_LEADERBOARD, VUNGLE_MREC }
}
