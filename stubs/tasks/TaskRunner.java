/* Stand-in for an ad SDK's background task runner (inside the Yandex ads SDK, not served here) under the
   names app/dispatch/DispatchRunnable uses: the handler a failed task's exception goes to. */
package tasks;

import android.util.Log;

public final class TaskRunner {
    private TaskRunner() {
    }

    public interface ErrorHandler {
        void handle(Exception error);
    }

    /** Logs the failure and lets the runner go on. */
    public static final class DefaultErrorHandler implements ErrorHandler {
        @Override
        public void handle(Exception error) {
            Log.w("TaskRunner", "task failed", error);
        }
    }
}
