/* Stand-in for media3 (the ExoPlayer inside the Yandex ads SDK, not served here) under the names
   app/dispatch/DispatchRunnable uses: renderer event dispatchers and the DRM session manager. Only the
   members called; it plays nothing. */
package drm;

import android.os.Looper;

import androidx.media3.common.h_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** DefaultDrmSessionManager: prepared count, playback looper, acquired sessions and preacquired references. */
public final class SessionManager {
    public int prepareCount;
    public Looper looper;
    public final Set<SessionReference> pendingReferences = new HashSet<>();
    public final List<Session> sessions = new ArrayList<>();

    /**
     * Ignores the looper and shouldReportAcquire and checks no prepare count, unlike media3's
     * manager, which asserts it is prepared and may return null for a format without DRM data.
     */
    public Session acquireSession(Looper playbackLooper, DrmEventListener.Dispatcher eventDispatcher, h_2 format, boolean shouldReportAcquire) {
        Session session = new Session(format, eventDispatcher);
        sessions.add(session);
        return session;
    }

    /** DrmSession: the format it was acquired for and where its events go. */
    public static final class Session {
        public final h_2 format;
        public final DrmEventListener.Dispatcher eventDispatcher;

        public Session(h_2 format, DrmEventListener.Dispatcher eventDispatcher) {
            this.format = format;
            this.eventDispatcher = eventDispatcher;
        }
    }

    /** PreacquiredSessionReference. */
    public static final class SessionReference {
        public final SessionManager manager;
        public final DrmEventListener.Dispatcher eventDispatcher;
        public Session session;
        public boolean released;

        public SessionReference(SessionManager manager, DrmEventListener.Dispatcher eventDispatcher) {
            this.manager = manager;
            this.eventDispatcher = eventDispatcher;
        }
    }
}
