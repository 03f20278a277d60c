/*
 * Robolectric tests that start the main activity with stored order and exclusion settings, then
 * check the ad start-up it runs. They cover provider order, the init, interstitial and banner
 * chains when nothing fills, no banner after a premium purchase, and fetched remote values being
 * copied into the default preferences. start seeds the preferences, launches the activity and
 * waits until remote values have arrived. idleUntil polls a condition while draining the main
 * looper. StandInStore is reset after each test so a grant does not carry into the next.
 */
package ads

import android.os.Looper
import android.widget.LinearLayout
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.main.AppConstants
import app.main.RemoteConfigFetchListener
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.CountDownLatch
import billing.BillingManager
import com.android.billingclient.api.StandInStore
import com.vungle.warren.Vungle
import net.garnovan.android.dalbevik.MainActivity
import net.garnovan.android.dalbevik.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityAdsTest {

    @After
    fun tearDown() = StandInStore.reset()

    private fun start(): MainActivity {
        // commit writes synchronously, so the settings are in place before the activity reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(AppConstants.orderConfigKey, "vungle, admob")
            .putString(AppConstants.blacklistConfigKey, "yandex")
            .commit()
        // The sandbox gets an external storage directory before the activity starts.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Several idle passes let work posted by earlier main-thread work run too.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        // The remote values reach the preferences once activation has run on the config's executor.
        idleUntil { PreferenceManager.getDefaultSharedPreferences(activity).contains(AppConstants.interstitialRateConfigKey) }
        return activity
    }

    private fun idleUntil(done: () -> Boolean) {
        // Waits at most five seconds and returns without failing; the caller's assertions then
        // report the timeout.
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives background threads time to post back to the main looper.
            Thread.sleep(5)
        }
    }

    @Test
    fun networksStartInTheConfiguredOrderAndTheInterstitialChainEndsWhenNoneFills() {
        val activity = start()
        // yandex is excluded and vungle and admob come first, so adcolony follows them.
        assertEquals(listOf("vungle", "admob", "adcolony"), activity.plugins.getProviders().map { it.name })
        // The init chain walked every network: the last one is initialised too.
        assertTrue(Vungle.isInitialized())
        // No network filled: the preload chain ended with nothing stored, and no banner shows
        // (AdMob's unfilled view stays in the container, hidden).
        assertNull(activity.interstitialAd)
        assertEquals(android.view.View.GONE, activity.findViewById<LinearLayout>(R.id.view_group_ad_container).visibility)
        // The remote values (defaults here) reached the preferences.
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(2L, prefs.getLong(AppConstants.interstitialRateConfigKey, 0L))
    }

    @Test
    fun premiumAsksNoBanner() {
        // The grant and the purchase query happen before start, so premium is already known when
        // the activity decides about the banner.
        StandInStore.grant("remove_ads")
        BillingManager.instance.queryPurchases()
        val activity = start()
        assertTrue(BillingManager.instance.premium.value!!)
        assertFalse(activity.plugins.bannerStarted)
        // No banner view was ever added to the container.
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.view_group_ad_container).childCount)
    }

    @Test
    fun fetchedRemoteValuesAreStoredOnceActivated() {
        val activity = start()
        val config = activity.remoteConfig!!
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        config.c.put(k9.f_2(mapOf(AppConstants.orderConfigKey to "admob")))
        try {
            // Activation waits behind the config's executor until the listener has returned.
            val gate = CountDownLatch(1)
            // A task that blocks on the latch is queued first, so work the listener queues behind
            // it cannot run until countDown.
            config.b.execute { gate.await() }
            // The listener is handed a task that has already succeeded.
            RemoteConfigFetchListener(activity).onComplete(Tasks.forResult(null))
            gate.countDown()
            // The order key changes to admob only after activation has run.
            idleUntil { prefs.getString(AppConstants.orderConfigKey, null) == "admob" }
            assertEquals("admob", prefs.getString(AppConstants.orderConfigKey, null))
        } finally {
            config.c.put(null)
            config.d.put(null)
        }
    }
}
