/* Stand-in for the fragment library's SpecialEffectsController under the name the app's R8 gave it
   (the real controller keeps its pending operations private): the pending list and the enqueue
   callback that app/dispatch/DispatchRunnable runs. Operations are the real ones. */
package androidx.fragment.app;

import androidx.core.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

public class s0_2 {
    public final List<a_2> pendingOperations = new ArrayList<>();

    /** Runs when an enqueued operation completes: one still pending gets its final state applied to its fragment's view. */
    public static void a(s0_2 controller, a_2 operation) {
        if (controller.pendingOperations.contains(operation)) {
            operation.getFinalState().applyState(operation.getFragment().mView);
        }
    }

    /** SpecialEffectsController.FragmentStateManagerOperation. */
    public static class a_2 extends SpecialEffectsController.Operation {
        /**
         * Unlike the real operation, this one holds no FragmentStateManager, so completing it
         * moves no fragment to its expected state.
         */
        public a_2(State finalState, LifecycleImpact lifecycleImpact, Fragment fragment, CancellationSignal signal) {
            super(finalState, lifecycleImpact, fragment, signal);
        }
    }
}
