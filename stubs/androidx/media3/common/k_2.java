/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package androidx.media3.common;

/** MediaMetadata: J = EMPTY, r0 = its creator. */
public final class k_2 implements d {
  public static final k_2 J = new k_2();
  /**
   * This ignores the bundle and always gives EMPTY.
   */
  public static final d.a_2 r0 = bundle -> J;
}
