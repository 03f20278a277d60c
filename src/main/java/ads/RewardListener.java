/*
 * Adapts several unrelated listener interfaces onto one callback, and an instance forwards
 * whichever events it is registered for. Success results pass through unchanged, a consent form
 * load failure and a completed initialization both send true, and each reward event is turned into
 * an AdReward.
 */
package ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.common.InitializationListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RewardListener implements n4.u_2, UserMessagingPlatform.OnConsentFormLoadFailureListener, OnSuccessListener,
        InitializationListener, OnUserEarnedRewardListener {

    public final Function1 callback;

    public RewardListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        Function1 canLoadAdCallback = this.callback;
        Intrinsics.checkNotNullParameter(canLoadAdCallback, "$canLoadAdCallback");
        // A form that fails to load does not block ads: the callback still gets true.
        canLoadAdCallback.invoke(true);
    }

    @Override
    public void b(n4.t_2 reward) {
        Function1 onRewarded = this.callback;
        Intrinsics.checkNotNullParameter(onRewarded, "$onRewarded");
        onRewarded.invoke(new AdReward(reward.b, reward.a));
    }

    @Override
    public void onInitializationCompleted() {
        Function1 onResult = this.callback;
        Intrinsics.checkNotNullParameter(onResult, "$onResult");
        onResult.invoke(true);
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        Function1 onRewarded = this.callback;
        Intrinsics.checkNotNullParameter(onRewarded, "$onRewarded");
        Intrinsics.checkNotNullParameter(item, "rewardItem");
        // This reward carries an empty name and only the amount, while b builds its AdReward from
        // the two fields of its argument.
        onRewarded.invoke(new AdReward("", item.getAmount()));
    }
}
