package setup;

import android.app.Application;

import androidx.activity.q_2;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.s_2;

import ef.k_2;
import ef.m_2;

import qe.i_2;

public final class SetupViewModel extends AndroidViewModel {

    public final i_2 loadingState;

    public SetupViewModel(Application application) {
        super(application);
        k_2.f(application, "application");
        // InitialFlagFactory supplies the value behind loadingState.
        this.loadingState = q_2.B0(SetupViewModel.InitialFlagFactory.instance);
    }

    /**
     * Builds the loading flag with FALSE as its first value. ExtractCompletionCallback passes TRUE
     * to it after the last step.
     */
    public static final class InitialFlagFactory extends m_2 implements df.a_2 {
        public static final SetupViewModel.InitialFlagFactory instance = new SetupViewModel.InitialFlagFactory();

        public InitialFlagFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            s_2 liveData = new s_2<>();
            liveData.j(Boolean.FALSE);
            return liveData;
        }
    }
}
