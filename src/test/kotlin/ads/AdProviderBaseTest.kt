/*
 * Robolectric tests of the ad provider list and its callback chains. They cover the name order and
 * exclusion settings of SavingActionList, finding the next provider, and the init, interstitial
 * and banner chains that pass from network to network. Each chain starts with a Ref holding the
 * current provider and a Ref to the callback itself, so the callback can be handed on. The tests
 * then idle the main looper and check that the provider Ref ends null. The last test covers the
 * AdMob consent form being dismissed.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.LinearLayout
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.savingchanges.items.SavingActionList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdProviderBaseTest {

    /**
     * Builds a fresh list with the given include and exclude strings and returns the provider
     * names in their resulting order.
     */
    private fun names(order: String?, blacklist: String?) = SavingActionList().apply {
        includeNames = order
        excludeNames = blacklist
    }.getProviders().map { it.name }

    @Test
    fun orderMovesNamedProvidersFirstInTheirOrderAndBlacklistRemoves() {
        // With neither setting, the built-in order applies.
        assertEquals(listOf("yandex", "admob", "adcolony", "vungle"), names(null, null))
        // Names are trimmed and the unknown nosuch is ignored. Listed names come first in listed
        // order, the excluded adcolony drops out, and yandex follows from the built-in order.
        assertEquals(listOf("vungle", "admob", "yandex"), names(" vungle, admob ,nosuch", "adcolony"))
        // A name in both lists is removed.
        assertEquals(listOf("yandex", "adcolony", "vungle"), names("admob", "admob"))
    }

    @Test
    fun findNextProviderWalksTheOrderAndEndsWithNull() {
        val list = SavingActionList().apply { includeNames = "vungle" }
        val providers = list.getProviders()
        // With vungle moved first, the provider after it is yandex, the first of the remaining
        // built-in order.
        assertEquals("yandex", AdProviderBase.findNextProvider(list, providers[0]).name)
        // The last provider has no successor.
        assertNull(AdProviderBase.findNextProvider(list, providers.last()))
    }

    @Test
    fun rewardedLoadChainAsksEveryNetworkAndEndsWithNoAdWhenNoneFills() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = SavingActionList()
        val results = mutableListOf<Pair<Boolean, Any?>>()
        val providerRef = Ref.ObjectRef<AdProvider?>()
        // The Ref starts at the first provider; it is expected to move on as each network fails to
        // fill.
        providerRef.element = list.getProviders().first()
        val selfRef = Ref.ObjectRef<ProviderCallback>()
        // The callback gets a Ref to itself, filled in just below, so the same instance can be
        // passed to the next provider's load.
        val callback = ProviderCallback(providerRef, list, activity, selfRef) { ok: Boolean, ad: Any? ->
            results.add(ok to ad)
        }
        selfRef.element = callback
        providerRef.element!!.loadInterstitial(activity, callback)
        // Idling runs the queued main-thread work, so the whole chain finishes inside this test.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one result, a failure with no ad, once the list is exhausted.
        assertEquals(listOf(false to null), results)
        // A null Ref shows the chain walked past the last provider.
        assertNull(providerRef.element)
    }

    @Test
    fun initChainInitialisesEveryNetworkAndBannerChainEndsWithNoBanner() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = SavingActionList()
        val initRef = Ref.ObjectRef<AdProvider?>()
        initRef.element = list.getProviders().first()
        val initSelf = Ref.ObjectRef<Function1<Boolean, Unit>>()
        initSelf.element = InitCallback(initRef, list, activity, initSelf)
        initRef.element!!.loadAd(activity, initSelf.element)
        shadowOf(Looper.getMainLooper()).idle()
        // The init chain also ran past the last provider.
        assertNull(initRef.element)

        val container = LinearLayout(activity)
        val bannerRef = Ref.ObjectRef<AdProvider?>()
        bannerRef.element = list.getProviders().first()
        val bannerSelf = Ref.ObjectRef<Function1<Boolean, Unit>>()
        val shouldShow = { true }
        bannerSelf.element = BannerCallback(bannerRef, list, activity, container, shouldShow, bannerSelf)
        bannerRef.element!!.showBanner(activity, container, shouldShow, bannerSelf.element)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(bannerRef.element)
        // No network filled a banner, so the container is not shown.
        assertFalse(container.isShown)
    }

    @Test
    fun aDismissedConsentFormLetsAdsLoadWhenConsentIsNotRequired() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provider = AdMobAdProvider()
        // The stand-in's consent status is NOT_REQUIRED.
        provider.consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        val results = mutableListOf<Boolean>()
        // A dismissal with no error is expected to report success once to the callback and to mark
        // consent obtained on the provider.
        ConsentUpdateListener(activity, { ok: Boolean -> results.add(ok) }, provider).onConsentFormDismissed(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), results)
        assertTrue(provider.consentObtained)
    }
}
