/*
 * Completion listener for a remote configuration fetch that, on success, logs the fetch, activates
 * the fetched values and copies three ad settings into the default shared preferences. Activation
 * is a continuation over two tasks that waits for both; once it finishes, each setting is read
 * from the activity's remote config and written under the same key name. A failed fetch or a null
 * remote config object leaves the stored preferences untouched.
 */
package app.main;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import callbacks.TaskContinuation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import net.garnovan.android.dalbevik.MainActivity;

public final class RemoteConfigFetchListener implements OnCompleteListener {

    public final MainActivity activity;

    public RemoteConfigFetchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Logger logger = this.activity.mLogger;
            // An unassigned logger throws here, before any value is stored.
            if (logger == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLogger");
                throw null;
            }
            logger.d("+++ Remote config fetched");
            FirebaseRemoteConfig remoteConfig = this.activity.remoteConfig;
            if (remoteConfig != null) {
                Task<k9.f_2> fetchedTask = remoteConfig.c.b();
                Task<k9.f_2> activatedTask = remoteConfig.d.b();
                // whenAllComplete finishes once both tasks are done, whether they succeeded or
                // failed, so the continuation runs even when one of them failed.
                Task allTask = Tasks.whenAllComplete(fetchedTask, activatedTask);
                TaskContinuation continuation = new TaskContinuation(remoteConfig, fetchedTask, activatedTask, 3);
                // The values are read once activation has finished, on the main thread.
                allTask.continueWithTask(remoteConfig.b, continuation).addOnCompleteListener(activated -> {
                    // The activity's field is read again for each key, so a remote config that has
                    // become null skips only the keys still to come.
                    FirebaseRemoteConfig remoteConfig2 = this.activity.remoteConfig;
                    if (remoteConfig2 != null) {
                        String orderConfigKey = AppConstants.orderConfigKey;
                        // This read runs once the continuation above has activated the fetched values.
                        String value = remoteConfig2.getString(orderConfigKey);
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
                        edit.putString(orderConfigKey, value);
                        // Each key gets its own edit and synchronous commit; the commit's result
                        // is not checked, so one failed write does not stop the next.
                        edit.commit();
                    }
                    FirebaseRemoteConfig remoteConfig3 = this.activity.remoteConfig;
                    if (remoteConfig3 != null) {
                        String blacklistConfigKey = AppConstants.blacklistConfigKey;
                        String value2 = remoteConfig3.getString(blacklistConfigKey);
                        SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
                        edit2.putString(blacklistConfigKey, value2);
                        edit2.commit();
                    }
                    FirebaseRemoteConfig remoteConfig4 = this.activity.remoteConfig;
                    if (remoteConfig4 != null) {
                        String interstitialRateConfigKey = AppConstants.interstitialRateConfigKey;
                        // Stored with putLong, so readers of this preference must use getLong
                        // rather than getString.
                        long value3 = remoteConfig4.getLong(interstitialRateConfigKey);
                        SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
                        edit3.putLong(interstitialRateConfigKey, value3);
                        edit3.commit();
                    }
                });
            }
        }
    }
}
