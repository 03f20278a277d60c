/* Stand-in for the IAB Open Measurement SDK (OMID, inside the ad SDKs, not served here) under the
   names app/volume/VolumeObserver uses: ad sessions, their registry and the device-volume tracker.
   Only the members called. */
package app.adsession;

import android.webkit.WebView;

/** An OMID ad session; publisher talks to the ad's measurement web view. */
public class AdSession {
    public final Publisher publisher;

    public AdSession(WebView target) {
        this.publisher = new Publisher(target);
    }

    /** AdSessionStatePublisher: holds the web view the session's events are sent to. */
    public static final class Publisher {
        private final WebView target;

        public Publisher(WebView target) {
            this.target = target;
        }

        public WebView getTarget() {
            return target;
        }
    }
}
