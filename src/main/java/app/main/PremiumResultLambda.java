/*
 * Callback for a Boolean result: on true it clears the setup flag, pops the back stack and
 * prepares the EXIF tool; on false it does nothing.
 */
package app.main;

import app.gallery2.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.garnovan.android.dalbevik.MainActivity;

public final class PremiumResultLambda extends Lambda implements Function1 {
    public final MainActivity activity;

    public PremiumResultLambda(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean result = (Boolean) obj;
        // A null result throws here instead of being treated as false.
        Intrinsics.checkNotNull(result);
        if (result) {
            MainActivity mainActivity = this.activity;
            mainActivity.setupShown = false;
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named after
            // HomeFragment is popped along with every entry above it.
            mainActivity.getSupportFragmentManager().popBackStack(HomeFragment.class.getSimpleName(), 1);
            mainActivity.prepareExifTool();
        }
        return Unit.INSTANCE;
    }
}
