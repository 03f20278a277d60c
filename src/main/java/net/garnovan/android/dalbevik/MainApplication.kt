/*
 * Sets up the application process. The base context is wrapped for the chosen language and
 * MultiDex is installed, the BaseApplication hooks create the component, the market and billing,
 * and onCreate applies the saved night mode. When the app is trimmed in the background, the shared
 * group registry is cleared.
 */
package net.garnovan.android.dalbevik

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import app.storage2.SystemUtils

import di.AppComponent

import app.support.GroupRegistry
import app.support.LanguageManager

import billing.BillingManager
import app.market.Market

import net.garnovan.android.support.BaseApplication

class MainApplication : BaseApplication() {
    internal lateinit var sharedPrefs: SharedPreferences

    override fun attachBaseContext(base: Context) {
        val languageManager = LanguageManager.instance
        super.attachBaseContext(languageManager.wrapContext(base))
        androidx.multidex.MultiDex.install(this)
    }

    override fun createComponent(): AppComponent {
        return AppComponent()
    }

    override fun initDependencies() {
        market = Market()
    }

    override fun initBilling() {
        market.initialize()

        val iab = BillingManager.instance
        iab.refresh(applicationContext, true, true)
    }

    override fun onCreate() {
        super.onCreate()

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)

        // Int.MIN_VALUE comes back when no theme is saved, and it is passed to applyNightMode
        // unchanged.
        val darkModeValue = sharedPrefs.getInt(
            "Pref.ThemeModeNight",
            Int.MIN_VALUE
        )
        SystemUtils.applyNightMode(darkModeValue)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_BACKGROUND clears GroupRegistry's groups; other levels keep them.
        when (level) {
            TRIM_MEMORY_BACKGROUND -> {
                GroupRegistry.instance.groups.clear()
            }
            else -> {
            }
        }
    }
}
