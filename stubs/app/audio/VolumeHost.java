/* Stand-in for the IAB Open Measurement SDK (OMID, inside the ad SDKs, not served here) under the
   names app/volume/VolumeObserver uses: ad sessions, their registry and the device-volume tracker.
   Only the members called. */
package app.audio;

/** The volume observer's owner (OMID's device-volume settings handler); nothing is called on it. */
public interface VolumeHost {
}
