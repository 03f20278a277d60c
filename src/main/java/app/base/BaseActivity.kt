/*
 * Serves as the base activity that other screens extend. onCreate sets up the application
 * reference, a logger named after the concrete subclass and a non-cancelable loading dialog, and
 * registers a back callback. Back presses and options-item selections go toward the fragment named
 * by the top back-stack entry, which currentFragment finds. A back press finishes the activity
 * unless handleBackPressed returns true. Helpers open a URL in another app and play key-press
 * haptics.
 */
package app.base

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dialogs.LoadingDialog
import app.main.BaseFragment as LoggingFragment
import logging.Logger
import net.garnovan.android.dalbevik.R
import net.garnovan.android.support.BaseApplication
import viewmodel.ActivityViewModel

abstract class BaseActivity: AppCompatActivity() {

    lateinit var baseApplication: BaseApplication
    lateinit var mLogger: Logger
    var optionsMenu: Menu? = null

    var progressDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        ViewModelProvider(this).get(ActivityViewModel::class.java)
        // The application must be a BaseApplication; any other type throws ClassCastException
        // here.
        baseApplication = application as BaseApplication
        mLogger = Logger.get(this::class.java.simpleName)
        val model = ViewModelProvider(this).get(BaseViewModel::class.java)

        progressDialog = LoadingDialog(this)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(this.getString(R.string.loading))

        // The callback is enabled from the start, so it receives every back press while this
        // activity is its lifecycle owner. The base handleBackPressed returns false, so by default
        // back finishes the activity.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when {
                        handleBackPressed() -> {

                        }
                        else -> {
                            finish()
                        }
                    }
                }
            })
    }

    /**
     * Final so subclasses cannot replace it; the menu is kept in optionsMenu for later use.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mLogger.d("onCreateOptionsMenu")
        (currentFragment() as? LoggingFragment)?.mLogger?.d("onCreateOptionsMenu")
        optionsMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mLogger.d("onOptionsItemSelected")
        // The top fragment handles the item first. The activity's own handling runs only if that
        // fragment is missing, is not a logging fragment, or returns false.
        return (currentFragment() as? LoggingFragment)?.onOptionsItemSelected(item) == true
                || super.onOptionsItemSelected(item)
    }

    /**
     * Looks up the fragment by the name (its tag) of the top back-stack entry. An empty back stack gives null,
     * and any exception is printed and also gives null.
     */
    fun currentFragment(): Fragment? {
        return try {
            val backEntryCount = supportFragmentManager.backStackEntryCount
            when {
                backEntryCount > 0 -> {
                    val backStackEntry = supportFragmentManager.getBackStackEntryAt(backEntryCount - 1)
                    supportFragmentManager.findFragmentByTag(backStackEntry.name)
                }
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    open fun handleBackPressed(): Boolean {
        when (val currentFragment = currentFragment()) {
            is LoggingFragment -> {
            }
        }
        return false
    }

    fun openUrl(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // With no activity resolving the intent, nothing happens. Any exception from parsing
            // or starting is caught and dropped, so callers get no result either way.
            when (intent.resolveActivity(packageManager)) {
                null -> { }
                else -> startActivity(intent)
            }
        } catch (e: java.lang.Exception) { }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun performHapticFeedback(view: View?) {
        when {
            view?.isHapticFeedbackEnabled == true -> {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        }
    }
}
