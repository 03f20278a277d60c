/*
 * Declares the two calls that the activity's ad set-up makes on a provider: initialise its SDK and
 * show a banner, each reporting its result through a callback.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** An ad provider as the main activity's set-up sees it: initialise the SDK, show a banner. */
public interface AdNetwork {
    void initialize(Activity activity, Function1<? super Boolean, Unit> onResult);

    void showBanner(Activity activity, ViewGroup container, Function0<Boolean> shouldShow,
                    Function1<? super Boolean, Unit> onResult);
}
