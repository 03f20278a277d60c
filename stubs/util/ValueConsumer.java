/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package util;

/** Consumer. */
public interface ValueConsumer {
  void accept(Object value);
}
