/*
 * Listens for content changes and reads the music stream volume as a fraction from 0 to 1. When
 * that fraction differs from the last value, it pushes the new value to a tracker and to every
 * registered session. onChange does the compare-and-store, readVolume the conversion and
 * applyVolume the distribution. currentVolume is the only state they share, and it starts at 0, so
 * no push happens until the volume reads above zero.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.adsession.AdSession;
import app.audio.VolumeHost;
import app.session.SessionRegistry;
import app.session.SessionVolumeTracker;

import com.google.android.play.core.assetpacks.y0_2;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final VolumeHost host;

    public float currentVolume;
    public final VolumeChangeListener volumeState;

    public VolumeObserver(Handler handler, Context context, VolumeHost host, SessionVolumeTracker volumeState) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.host = host;
        this.volumeState = volumeState;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = readVolume();
        if (newVolume != currentVolume) {
            currentVolume = newVolume;
            applyVolume();
        }
    }

    public float readVolume() {
        int alVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int alMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float v = 0F;
        // Both checks guard the division, so a zero maximum or a muted stream gives 0. For
        // example, 7 of 15 gives about 0.467, and the clamp caps any reading above the maximum at
        // 1.
        if (alMaxVolume > 0 && alVolume > 0) {
            v = (float) alVolume / (float) alMaxVolume;
            if (v > 1F) {
                v = 1F;
            }
        }
        return v;
    }

    public void applyVolume() {
        float v = currentVolume;
        SessionVolumeTracker tracker = (SessionVolumeTracker) volumeState;
        tracker.volume = v;
        // A missing registry falls back to SessionRegistry.INSTANCE and is kept for later calls.
        if (tracker.registry == null) {
            tracker.registry = SessionRegistry.INSTANCE;
        }
        // Push the new device volume to every registered session
        for (Iterator iterator = Collections.unmodifiableCollection(tracker.registry.sessions).iterator(); iterator.hasNext();) {
            AdSession session = (AdSession) iterator.next();
            y0_2.a(session.publisher.getTarget(), "setDeviceVolume", v);
        }
    }
}
