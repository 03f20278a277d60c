/* Stand-in for the IAB Open Measurement SDK (OMID, inside the ad SDKs, not served here) under the
   names app/volume/VolumeObserver uses: ad sessions, their registry and the device-volume tracker.
   Only the members called. */
package app.session;

import app.adsession.AdSession;
import app.volume.VolumeChangeListener;

import com.google.android.play.core.assetpacks.y0_2;

/** Keeps the last device volume and hands each change to every registered session. */
public final class SessionVolumeTracker implements VolumeChangeListener {
    public float volume;
    public SessionRegistry registry;

    @Override
    public void onVolumeChanged(float volume) {
        this.volume = volume;
        if (registry == null) {
            registry = SessionRegistry.INSTANCE;
        }
        for (AdSession session : registry.sessions) {
            y0_2.a(session.publisher.getTarget(), "setDeviceVolume", volume);
        }
    }
}
