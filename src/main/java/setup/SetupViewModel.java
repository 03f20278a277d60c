/*
 * Holds setup state that outlives the fragment's views: loadingState starts as false and is posted
 * true when the last step completes, and errorState carries the last reported error. error uses
 * setValue, so it must be called on the main thread.
 */
package setup;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetupViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> loadingState;
    /** The last setup error: (message, error code). */
    public final MutableLiveData<kotlin.Pair<String, Integer>> errorState = new MutableLiveData<>();

    public SetupViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // The shared factory builds a new MutableLiveData on each call, so each view model gets
        // its own holder, already set to false.
        this.loadingState = (MutableLiveData<Boolean>) SetupViewModel.InitialFlagFactory.instance.invoke();
    }

    public final void error(kotlin.Pair<String, Integer> error) {
        errorState.setValue(error);
    }

    public static final class InitialFlagFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final SetupViewModel.InitialFlagFactory instance = new SetupViewModel.InitialFlagFactory();

        public InitialFlagFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            MutableLiveData liveData = new MutableLiveData<>();
            // Setting the value here makes getValue return false rather than null before setup
            // finishes.
            liveData.setValue(Boolean.FALSE);
            return liveData;
        }
    }
}
