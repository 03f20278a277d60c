/* Stand-in for the IAB Open Measurement SDK (OMID, inside the ad SDKs, not served here) under the
   names app/volume/VolumeObserver uses: ad sessions, their registry and the device-volume tracker.
   Only the members called. */
package app.volume;

/** Receives the device volume, 0 to 1. */
public interface VolumeChangeListener {
    void onVolumeChanged(float volume);
}
