/*
 * Declares the one call that the rewarded show chain needs: show a loaded ad, then report the
 * reward and the dismissal.
 */
package ads;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An ad provider as the rewarded show chain sees it. */
public interface AdFormatProvider {
    void showRewarded(Activity activity, Object ad, Function1<? super AdReward, Unit> onRewarded,
                      Function1<? super Boolean, Unit> onDismissed);
}
