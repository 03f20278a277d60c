/* Stand-in for the IAB Open Measurement SDK (OMID, inside the ad SDKs, not served here) under the
   names app/volume/VolumeObserver uses: ad sessions, their registry and the device-volume tracker.
   Only the members called. */
package app.session;

import app.adsession.AdSession;

import java.util.ArrayList;

/** AdSessionRegistry: the live ad sessions. */
public final class SessionRegistry {
    public static final SessionRegistry INSTANCE = new SessionRegistry();

    public final ArrayList<AdSession> sessions = new ArrayList<>();

    private SessionRegistry() {
    }
}
