/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package util;

/** ListenerSet: FinishedEvent hears the end of one event iteration with the flags raised. */
public final class ListenerList {
  private ListenerList() {}

  public interface FinishedEvent {
    void onIterationFinished(Object listener, androidx.media3.common.g_2 flags);
  }
}
