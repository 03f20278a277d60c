/*
 * Premium lasts until the later of an in-memory deadline and the one stored in prefs, so a reward
 * counts even before it is saved or while prefs is unset. For example, an in-memory 5000 and a
 * stored 8000 give 8000. isRewarded compares the current time against that deadline. Premium
 * itself is recomputed by BillingManager.
 */
package app.reward

import android.content.SharedPreferences
import billing.BillingManager

/**
 * Rewarded premium time: "Pref.RewardUntil" (epoch ms) in prefs, which RewardGrantor extends after
 * a rewarded video; premium holds until then.
 */
class RewardManager {
    @JvmField
    var prefs: SharedPreferences? = null

    @Volatile
    private var until = 0L

    /** The reward runs until this time; notify recomputes premium at once. */
    fun applyRewardUntil(until: Long, notify: Boolean) {
        this.until = until
        if (notify) BillingManager.instance.updatePremium()
    }

    fun rewardUntil(): Long = maxOf(until, prefs?.getLong(KEY, 0L) ?: 0L)

    fun isRewarded(): Boolean = System.currentTimeMillis() < rewardUntil()

    fun isOwned(productId: String): Boolean = BillingManager.instance.isOwned(productId)

    companion object {
        const val KEY = "Pref.RewardUntil"

        @JvmField
        val instance = RewardManager()
    }
}
