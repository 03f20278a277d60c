/*
 * Provides an abstract Application base that builds the app's dependencies and starts billing in
 * onCreate, then reloads in-app purchases each time the process comes to the foreground. onCreate
 * calls the subclass's initDependencies first, then createComponent, then initBilling, and only
 * after that registers the process lifecycle observer. Purchase reloads read and set the status on
 * the BillingManager singleton, and that status keeps a second query from starting while one is
 * still running.
 */
package net.garnovan.android.support

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import billing.BillingManager
import di.AppComponent
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import logging.Logger
import app.market.Market

abstract class BaseApplication : MultiDexApplication() {

    abstract fun initDependencies()
    abstract fun createComponent(): AppComponent

    /**
     * This is lateinit, so reading it before onCreate has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent

    /** The store front; set by initDependencies, started by initBilling, used by the purchase dialog. */
    lateinit var market: Market

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)

        // Logger
        Logger.get(javaClass.simpleName).d("attachBaseContext")
    }

    override fun onCreate() {
        super.onCreate()

        // Logger
        Logger.get(javaClass.simpleName).d("onCreate")

        initDependencies()

        // Create component
        component = createComponent()
        // Billing starts only after the component exists, so an override of initBilling may use
        // it.
        initBilling()

        // Each call to onStart reloads purchases; the other five callbacks do nothing.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                loadIabPurchases()
            }

            override fun onCreate(owner: LifecycleOwner) {}
            override fun onResume(owner: LifecycleOwner) {}
            override fun onPause(owner: LifecycleOwner) {}
            override fun onStop(owner: LifecycleOwner) {}
            override fun onDestroy(owner: LifecycleOwner) {}
        })
    }

    open fun initBilling() {
        val billingManager = BillingManager.instance
        billingManager.init(this, false, true)
    }

    private fun loadIabPurchases() {
        val billingManager = BillingManager.instance
        if (!billingManager.enabled) {
            Log.d("SubInv", "+++ PBL, loadIabPurchases, don't support IAB, return")
            return
        }
        if (billingManager.purchases.value == BillingManager.Status.QUERYING) {
            Log.d("SubInv", "+++ PBL, loadIabPurchases, querying, return")
            return
        }
        if (billingManager.purchases.value == BillingManager.Status.ERROR_NO_PLAY_SERVICES) {
            Log.d("SubInv", "+++ PBL, loadIabPurchases, no play services, return")
            return
        }
        // The status is set to QUERYING before the thread starts, so if the app comes to the
        // foreground again while the query is still running, the call stops at the QUERYING check
        // above and no second thread is started.
        billingManager.updateStatus(BillingManager.Status.QUERYING)
        Log.d("SubInv", "+++ PBL, loadIabPurchases, run")
        // queryPurchases runs on a new thread, off the main thread; nothing in this method sets
        // the status back afterwards.
        Thread { billingManager.queryPurchases() }.start()
    }
}
