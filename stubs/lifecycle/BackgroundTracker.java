/* Stand-in for Firebase (components, background detection, auth), not served here, under the names the
   app's R8 gave it: only the members that app/transport/MultiTypeHandler calls. */
package lifecycle;

/** BackgroundDetector: Listener hears the app go to or come back from the background. */
public final class BackgroundTracker {
  private BackgroundTracker() {}

  public interface Listener {
    void onStateChanged(boolean background);
  }
}
