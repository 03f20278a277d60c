/* Stand-in for Firebase (components, background detection, auth), not served here, under the names the
   app's R8 gave it: only the members that app/transport/MultiTypeHandler calls. */
package auth;

/** The auth client's shared lock. */
public final class AuthClient {
  private AuthClient() {}

  public static final Object LOCK = new Object();
}
