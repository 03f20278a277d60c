/* Stand-in for media3-ui's TrackNameProvider (media3 is not served here) under the name
   app/listeners/TrackLabelFormatter implements: names a track from its format. */
package app.listeners;

import androidx.media3.common.h_2;

public interface TrackLabelSource {
    String getTrackName(h_2 format);
}
