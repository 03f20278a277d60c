/*
 * Robolectric tests of the purchase dialog hosted in a plain BaseActivity. They cover the product
 * list and a cancelled buy, a granted purchase making premium, ad rewards extending premium by
 * whole days, the rewarded-video button falling back to retry, and the paid-version link and close
 * button. TestApplication skips initDependencies and supplies a new AppComponent. show builds the
 * arguments, runs an optional setUp on the dialog before showing it, and drains the main looper.
 * tearDown resets the store, queries purchases again and sets the reward expiry to 0, so no
 * premium carries over between tests.
 */
package app.billing

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import ads.AdReward
import app.base.BaseActivity
import billing.BillingManager
import com.android.billingclient.api.StandInStore
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import di.AppComponent
import net.garnovan.android.dalbevik.R
import net.garnovan.android.support.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ui.savingchanges.items.SavingActionList

class TestApplication : BaseApplication() {
    override fun initDependencies() {}
    override fun createComponent() = AppComponent()
}

/**
 * An empty subclass, so Robolectric can build a real BaseActivity.
 */
class HostActivity : BaseActivity()

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PurchaseDialogFragmentTest {

    /**
     * JUnit makes a new instance per test, so each test that uses the activity gets a fresh one,
     * built on first use.
     */
    private val activity by lazy { Robolectric.buildActivity(HostActivity::class.java).setup().get() }

    @After
    fun tearDown() {
        StandInStore.reset()
        // Querying again after the reset brings premium back to false.
        BillingManager.instance.queryPurchases()
        app.reward.RewardManager.instance.applyRewardUntil(0L, true)
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // The condition is checked at least once, even if the deadline has already passed.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        // Unlike the waits in the ads tests, a timeout here fails at once.
        throw AssertionError("timed out")
    }

    private fun show(args: Bundle.() -> Unit, setUp: PurchaseDialogFragment.() -> Unit = {}): PurchaseDialogFragment {
        val dialog = PurchaseDialogFragment()
        // Every dialog gets a title, and args adds each case's own keys.
        dialog.arguments = Bundle().apply { putString("Key.Title", "Remove ads"); args() }
        // setUp runs before show, so callbacks and helpers are already in place when the dialog
        // builds its views.
        dialog.setUp()
        dialog.show(activity.supportFragmentManager, "purchase")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun listsTheProductsAndABuyEndsNotBought() {
        // Billing must be ready before the dialog asks for its products.
        idleUntil { BillingManager.instance.billingStatusReady.value == true }
        val dialog = show({ putInt("Key.SkuArrayResId", R.array.skus) })
        idleUntil { dialog.skuGroup.childCount > 0 }
        val row = dialog.skuGroup.getChildAt(0)
        assertEquals("remove_ads", row.findViewById<TextView>(R.id.item_purchase_sku_title).text.toString())
        assertTrue(row.findViewById<MaterialButton>(R.id.button_buy).isEnabled)
        // The mask is hidden once the products have loaded.
        assertEquals(View.GONE, dialog.maskView.visibility)

        // With nothing granted, the buy ends cancelled, which shows as the canceled toast.
        row.performClick()
        val cancelled = activity.getString(R.string.billing_error_canceled)
        idleUntil { ShadowToast.getTextOfLatestToast() == cancelled }
        assertFalse(BillingManager.instance.premium.value!!)
        // Neither the billing state nor the premium manager reports premium.
        assertFalse(premium.PremiumManager.instance.isPremium())
    }

    @Test
    fun aGrantedPurchaseMakesPremium() {
        idleUntil { BillingManager.instance.billingStatusReady.value == true }
        StandInStore.grant("remove_ads")
        // Loading the store config after the grant is expected to pick up the owned product.
        StoreConfig().load()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BillingManager.instance.premium.value!!)
        assertTrue(app.reward.RewardManager.instance.isOwned("remove_ads"))
    }

    @Test
    fun aRewardExtendsPremiumByItsDaysAndReachesOnResult() {
        val rewards = mutableListOf<AdReward>()
        val dialog = show({}) { onRewarded = { rewards.add(it) } }
        val before = System.currentTimeMillis()
        // A reward of 3 days moves the expiry to at least now plus 3 × 86,400,000 ms.
        RewardGrantor(dialog).invoke(AdReward("", 3))
        val until = app.reward.RewardManager.instance.prefs!!.getLong("Pref.RewardUntil", 0L)
        assertTrue(until >= before + 3 * 86_400_000L)
        assertTrue(BillingManager.instance.premium.value!!)
        // onRewarded receives the same reward with its amount of 3.
        assertEquals(3, rewards.single().amount)
    }

    @Test
    fun aRewardAfterALapsedExpiryCountsFromTodaysMidnight() {
        val dialog = show({})
        val prefs = app.reward.RewardManager.instance.prefs!!
        // An expiry of 1000 ms after the epoch has long passed, so the new period is counted from
        // today's midnight and not from the old expiry.
        prefs.edit().putLong("Pref.RewardUntil", 1000L).commit()
        RewardGrantor(dialog).invoke(AdReward("", 2))
        val midnight = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        // For 2 days the expiry is that midnight plus 172,800,000 ms.
        assertEquals(midnight + 2 * 86_400_000L, prefs.getLong("Pref.RewardUntil", 0L))
    }

    @Test
    fun watchVideoEndsWithRetryWhenNoNetworkFills() {
        // With a rewarded ad requested and no network filling, the button ends as retry, stays
        // enabled, and there is no reward state.
        val dialog = show({ putBoolean("Key.HasRewardedAd", true) }) { billingHelper = SavingActionList() }
        val button = dialog.requireView().findViewById<MaterialButton>(R.id.button_watch_video)
        idleUntil { button.text == activity.getString(R.string.retry) }
        assertTrue(button.isEnabled)
        assertEquals(null, dialog.rewardState)
    }

    @Test
    fun paidVersionOpensTheStorePageAndCloseDismisses() {
        var dismissed = false
        val dialog = show({ putString("Key.PaidAppId", "com.example.paid") }) { onDismissed = { dismissed = true } }
        val view = dialog.requireView()
        view.findViewById<MaterialButton>(R.id.button_get_paid_version).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store link is the market details URI built from the given paid app id.
        assertEquals("market://details?id=com.example.paid", intent.dataString)

        val toolbar = view.findViewById<MaterialToolbar>(R.id.fragment_dialog_purchase_toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dismissed)
    }
}
