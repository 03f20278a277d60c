/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package platform;

/** The options a view holder is built with. */
public final class PlatformOptions {
}
