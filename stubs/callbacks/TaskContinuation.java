/* Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): only the
   members the app calls, on the real play-services-tasks Task. No server is asked: a fetch completes
   with nothing new, activate has nothing to apply, and the values are the in-app defaults. */
package callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

/**
 * The Remote Config library's merged continuation, repackaged by R8; kind 3 is activate's: once the
 * fetched and active caches are read, fetched values (if any) become the active ones. The result
 * says whether anything was activated.
 */
public final class TaskContinuation implements Continuation<List<Task<?>>, Task<Boolean>> {
  private final FirebaseRemoteConfig config;
  private final Task<k9.f_2> fetched;
  private final Task<k9.f_2> active;
  private final int kind;

  public TaskContinuation(FirebaseRemoteConfig config, Task<k9.f_2> fetched, Task<k9.f_2> active, int kind) {
    this.config = config;
    this.fetched = fetched;
    this.active = active;
    this.kind = kind;
  }

  @Override
  public Task<Boolean> then(Task<List<Task<?>>> all) {
    if (kind != 3 || !fetched.isSuccessful() || fetched.getResult() == null) {
      return Tasks.forResult(false);
    }
    k9.f_2 values = fetched.getResult();
    // Being the same object means stale here; Remote Config compares the two fetch times.
    if (active.isSuccessful() && active.getResult() == values) {
      return Tasks.forResult(false);
    }
    config.d.put(values);
    config.c.put(null);
    // True comes at once; Remote Config waits for the cache write, false if it fails.
    return Tasks.forResult(true);
  }
}
