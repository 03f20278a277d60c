/*
 * Applies an ad reward. A positive amount of days is added to the reward expiry kept under
 * Pref.RewardUntil in RewardManager's preferences. The new expiry is saved and passed to
 * applyRewardUntil. The reward, even if null or zero, is then forwarded to the owning dialog's
 * onResult callback.
 */
package app.billing;

import android.content.SharedPreferences;

import ads.AdReward;
import app.reward.RewardManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;

public final class RewardGrantor extends Lambda implements Function1 {
	public final PurchaseDialogFragment owner;

	public RewardGrantor(PurchaseDialogFragment owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object obj) {
		AdReward reward = (AdReward) obj;
		int amount = reward != null ? reward.amount : 0;

		if (amount > 0) {
			/*
			 * Extend the reward expiry timestamp by the rewarded number of days.
			 * If the stored expiry is before the start of today, count from the start of today.
			 */
			long milliSeconds = amount * 24 * 60 * 60 * 1000L;
			RewardManager manager = RewardManager.instance;

			Calendar todayCalendar = Calendar.getInstance();
			todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
			todayCalendar.set(Calendar.MINUTE, 0);
			todayCalendar.set(Calendar.SECOND, 0);
			todayCalendar.set(Calendar.MILLISECOND, 0);
			// With no preferences or no stored expiry, the current time is the base to extend
			// from.
			long currTime = Calendar.getInstance().getTimeInMillis();
			SharedPreferences prefs = manager.prefs;
			if (prefs != null) {
				currTime = prefs.getLong("Pref.RewardUntil", currTime);
			}
			// An expired value restarts from midnight today. Example: 2 days with a stored expiry
			// of yesterday noon gives midnight today plus 48 hours, while a future expiry simply
			// grows by 48 hours.
			long newExpiry = (currTime >= todayCalendar.getTimeInMillis())
					? currTime + milliSeconds
					: todayCalendar.getTimeInMillis() + milliSeconds;

			SharedPreferences prefs2 = manager.prefs;
			if (prefs2 != null) {
				SharedPreferences.Editor editor = prefs2.edit();
				if (editor != null) {
					editor.putLong("Pref.RewardUntil", newExpiry);
					editor.apply();
				}
			}

			manager.applyRewardUntil(newExpiry, true);
		}

		this.owner.onResult.invoke(reward);

		return Unit.INSTANCE;
	}
}
