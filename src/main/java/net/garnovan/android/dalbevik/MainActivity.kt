/*
 * Hosts the app's single fragment container and runs startup. onCreate binds the layout and
 * compares the bundled Perl and ExifTool asset names with the stored versions. It then either
 * prepares ExifTool at once or shows the setup screen, whose finished state later calls
 * prepareExifTool. prepareExifTool deletes stale database copies, sets the ExifToolRunner paths
 * and loads storage volumes, then opens the editor for files shared in through the intent, or else
 * the home screen. Alongside this, initPlugins preloads one interstitial through the ad providers
 * in order, showInterstitialAd uses it up, premium status removes banners, and the back stack
 * listener keeps only the top entry's fragment visible.
 */
package net.garnovan.android.dalbevik

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.text.format.Formatter
import android.widget.LinearLayout

import ui.savingchanges.items.SavingActionList

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager

import app.main.AppConstants
import app.main.BaseFragment

import setup.SetupFragment
import setup.SetupViewModel

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import di.DatabaseManager

import app.storage2.SystemUtils
import app.storage2.UriUtils
import app.storage2.formatDate

import di.AppComponent

import app.support.LanguageManager

import ads.AdProvider

import app.exif.model.FileSource
import app.exif.model.MediaObject

import java.io.File

import app.storage3.StorageViewModel

import billing.BillingManager

import app.editor.EditorFragment

import app.gallery2.HomeFragment

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.main.RefreshLambda
import app.main.AdsSetupLambda
import app.main.HideBannerLambda
import app.main.RemoteConfigFetchListener
import kotlin.jvm.internal.Ref
import premium.PremiumManager
import net.garnovan.android.dalbevik.databinding.ActivityMainBinding

/**
 * The back stack listener is registered only in prepareExifTool and removed in onDestroy, so
 * onBackStackChanged runs only after preparation.
 */
class MainActivity : PermissionActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * Set in onCreate before any read; its currentPath names the db- asset chosen there, and
     * prepareExifTool keeps that database.
     */
    internal lateinit var viewModel: StorageViewModel
    internal lateinit var setupViewModel: SetupViewModel

    /**
     * Holds the preloaded ad while one is ready; null means none is loaded. showInterstitialAd
     * clears it before showing, so each ad is shown at most once.
     */
    @JvmField var interstitialAd: Any? = null
    lateinit var binding: ActivityMainBinding
    /**
     * True from showSetupFragment until setup reports finished; while it is true,
     * handleBackPressed swallows every press.
     */
    @JvmField var setupShown = false

    private var storageManager: StorageManager? = null
    /**
     * Stays null below Android O, where the service is not requested, and is passed to loadVolumes
     * as it is.
     */
    private var storageStatsManager: Any? = null

    /**
     * Its includeNames and excludeNames are set in onCreate from the stored order and blacklist
     * preference strings.
     */
    @JvmField val plugins = SavingActionList()
    @JvmField var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Called only once the remote config fetch completes. An empty provider list goes straight to
     * clearInterstitialAd().
     */
    private fun initPlugins() {
        // Drops any earlier ad first, so a chain in which every provider fails leaves no stale ad
        // behind.
        interstitialAd = null

        val clearInterstitialAd: () -> Unit = {
            interstitialAd = null
        }

        val setInterstitialAd: (Any) -> Unit = { value ->
            interstitialAd = value
        }

        // Each provider that fails hands over to the next one in the list
        var current: AdProvider? = plugins.getProviders().firstOrNull()
        // Declared before next exists, so the callback inside next can call next again through
        // this reference.
        var loadNext: (() -> Unit)? = null
        // indexOf gives -1 when current is not in the list, so the chain then restarts at the
        // first provider. Past the last provider, getOrNull yields null and interstitialAd is
        // cleared.
        val next: () -> Unit = {
            val providers = plugins.getProviders()
            current = providers.getOrNull(providers.indexOf(current) + 1)
            current?.loadInterstitial(this) { loaded, ad -> if (loaded && ad != null) setInterstitialAd(ad) else loadNext!!() } ?: clearInterstitialAd()
        }
        // Without this assignment, the !! inside next would throw as soon as a second provider
        // also failed.
        loadNext = next

        // Example: with providers [A, B], A fails and next tries B; if B loads, interstitialAd
        // becomes B's ad. If B also fails, indexOf(B) + 1 = 2 is past the end, so the ad is
        // cleared.
        current?.loadInterstitial(this) { loaded, ad -> if (loaded && ad != null) setInterstitialAd(ad) else next() } ?: clearInterstitialAd()
    }

    /**
     * Always reports the press as consumed. A BaseFragment on top gets the first say; otherwise
     * the top entry is popped, or the activity finishes.
     */
    override fun handleBackPressed(): Boolean {
        if (setupShown) return true

        var handled = false

        val backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            val lastEntry = supportFragmentManager.getBackStackEntryAt(backStackCount - 1)
            // Finds the top fragment by the entry's name; the home and editor commits use the
            // simple class name as both entry name and tag.
            val currentFragment: Fragment? = supportFragmentManager.findFragmentByTag(lastEntry.name)

            if (currentFragment is BaseFragment) {
                handled = currentFragment.onBackPressed()
            }
        }

        if (!handled) {
            // With a single entry left, popping would leave the container empty, so the activity
            // finishes instead.
            if (backStackCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
        return true
    }

    interface ItemsCallback {
        fun onItemsReady(items: ArrayList<*>)
    }

    /**
     * Needs viewModel.currentPath already set. It is called from onCreate when the bundled
     * versions match the stored ones, or from the setup observer once setup finishes.
     */
    fun prepareExifTool() {
        val parent = getDatabasePath(viewModel.currentPath).parentFile
        // Deletes every other db- file next to the current database; for example, with db-a
        // current, a db-b in the same folder is removed.
        parent?.listFiles()?.filter {
            it.name.startsWith("db-") && it.name != viewModel.currentPath
        }?.forEach {
            it.delete()
        }

        DatabaseManager.prepare(applicationContext, viewModel.currentPath)

        androidx.activity.ExifToolRunner.setPerlPath("${applicationInfo.nativeLibraryDir}/libperl.so")
        // Takes the first files entry whose name starts with perl; if there is none, the directory
        // is empty, so the core path below starts at /lib.
        val perlDir = filesDir.listFiles()?.find {
            it.name.startsWith("perl")
        }?.absolutePath ?: ""
        val perlVersion = viewModel.prefs.getString("Prefs.PerlVersion", "")
        // Builds dir/lib/perl5/version/arch/CORE from the installed directory, the stored Perl
        // version and the runner's architecture name.
        androidx.activity.ExifToolRunner.setPerlCorePath("$perlDir/lib/perl5/${perlVersion ?: ""}/${androidx.activity.ExifToolRunner.perlArchName()}/CORE")

        val exiftoolFile = filesDir.listFiles()?.find {
            it.name.startsWith("exiftool")
        }?.absolutePath ?: ""
        // The ExifTool script is looked for inside the first files entry whose name starts with
        // exiftool.
        androidx.activity.ExifToolRunner.setExifToolPath("${exiftoolFile}/exiftool")

        supportFragmentManager.addOnBackStackChangedListener(this)

        storageManager = ContextCompat.getSystemService(applicationContext, StorageManager::class.java)
        // StorageStatsManager exists only from API 26, so older devices pass null to loadVolumes.
        if (SystemUtils.currentSdk(Build.VERSION_CODES.O)) {
            storageStatsManager = ContextCompat.getSystemService(applicationContext, StorageStatsManager::class.java)
        }

        viewModel.loadVolumes(storageManager, storageStatsManager)

        // Get intent, action and MIME type
        val fileList = ArrayList<MediaObject>()
        // Only ACTION_SEND and ACTION_SEND_MULTIPLE with a MIME type add URIs; any other launch
        // leaves fileUris empty and leads to the home screen.
        intent?.apply {
            val action: String? = this.action
            val type: String? = this.type
            val fileUris = mutableListOf<Uri>()

            if (Intent.ACTION_SEND == action && type != null) {
                // Handle single image being sent
                val sharedUri: Uri? = if (SystemUtils.currentSdk(Build.VERSION_CODES.TIRAMISU)) {
                    getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    getParcelableExtra(Intent.EXTRA_STREAM)
                }
                sharedUri?.let {
                    fileUris.add(it)
                }
            } else if (Intent.ACTION_SEND_MULTIPLE == action && type != null) {
                // Handle multiple images being sent
                if (SystemUtils.currentSdk(Build.VERSION_CODES.TIRAMISU)) {
                    // Android 13 and later
                    getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)?.forEach {
                        fileUris.add(it)
                    }
                } else {
                    getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.forEach {
                        fileUris.add(it)
                    }
                }
            }

            // Each URI becomes a MediaObject. When UriUtils resolves a file path, the name,
            // modified date, length and formatted size are filled in; otherwise only the URI is
            // set.
            fileUris.forEach { uri ->
                val mediaItem = MediaObject(
                    FileSource.URI
                ).apply {
                    this.uri = uri
                    UriUtils.getPath(applicationContext, uri)?.apply {
                        file = File(this)
                        fileName = file!!.name
                        subtitle = file!!.lastModified().formatDate()
                        size = file!!.length()
                        // The human-readable size text from Formatter is stored in rating.
                        rating = Formatter.formatFileSize(applicationContext, size)
                    }
                }

                fileList.add(mediaItem)
            }
        }

        if (fileList.isNotEmpty()) {
            // The current time is the key for the listing, and the editor is handed the same key.
            val timestamp = System.currentTimeMillis()
            viewModel.listings[timestamp] = fileList

            showResultFragment(timestamp, true)
        } else {
            // Home replaces the container and is recorded under the name HomeFragment, which is
            // also its tag, so the back handling and the visibility sync can find it.
            supportFragmentManager.commit {
                replace(R.id.fragment_container_view, HomeFragment(), HomeFragment::class.java.simpleName)
                addToBackStack(HomeFragment::class.java.simpleName)
                setReorderingAllowed(true)
            }
        }

        AppComponent()
        val billing = BillingManager.instance
        // Captured by the closure, so banners are destroyed at most once per call even if premium
        // is reported true repeatedly.
        var bannerHidden = false
        val closeBannerAdsCommand: () -> Unit = {
            if (!bannerHidden) {
                bannerHidden = true
                val container = binding.viewGroupAdContainer
                plugins.getProviders().forEach { it.destroyBanner(container) }
            }
        }
        // LiveData hands its latest value to this observer whenever the activity becomes active,
        // so a premium user's banners go at once.
        billing.premium.observe(this, FunctionObserver { isPremium: Boolean? ->
            if (isPremium == true) {
                closeBannerAdsCommand()
            }
        })
    }

    /**
     * Adds the editor on top instead of replacing, so onBackStackChanged hides the fragment below.
     * The caller here passes a timestamp it has just stored as a key in viewModel.listings.
     */
    fun showResultFragment(timestamp: Long, result: Boolean) {
        supportFragmentManager.commit {
            val editor = EditorFragment().apply {
                this.timestamp = timestamp
                resultReturned = result
            }
            add(R.id.fragment_container_view, editor, EditorFragment::class.java.simpleName)
            setReorderingAllowed(true)
            addToBackStack(EditorFragment::class.java.simpleName)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
    }

    /**
     * Replaces the container with the setup screen under the entry name HomeFragment; the setup
     * observer in onCreate later pops that name inclusively.
     */
    fun showSetupFragment() {
        setupShown = true
        supportFragmentManager.commit {
            replace(R.id.fragment_container_view, SetupFragment())
            addToBackStack(HomeFragment::class.java.simpleName)
            setTransition(FragmentTransaction.TRANSIT_NONE)
        }
    }

    override fun onPermissionGranted() {}

    override fun onPermissionDenied() {
    }

    /**
     * Wraps the context through LanguageManager so resources follow the chosen language; a null
     * context is passed on unwrapped.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            val manager = LanguageManager.instance
            super.attachBaseContext(manager.wrapContext(it))
        } ?: run {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * In one transaction, shows the fragment of the top entry and hides every fragment below it,
     * matched by tag to entry name. For example, with Home then Editor, Home is hidden and Editor
     * is shown.
     */
    override fun onBackStackChanged() {
        supportFragmentManager.commit {
            val backStackCount = supportFragmentManager.backStackEntryCount
            for (i in 0 until backStackCount) {
                val entry = supportFragmentManager.getBackStackEntryAt(i)
                val fragment: Fragment? = supportFragmentManager.findFragmentByTag(entry.name)

                fragment?.let {
                    if (i == backStackCount - 1) {
                        show(fragment)
                    } else {
                        hide(fragment)
                    }
                }
            }
        }
    }

    /**
     * Acts only when no language is saved and the system language now differs from the active one.
     * It then empties the back stack and recreates the activity in the new language.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val lManager = LanguageManager.instance
        val currentLnag = lManager.language
        val keyLang = (application as MainApplication).sharedPrefs.getString(
            "Pref.Language", ""
        )
        if (keyLang.isNullOrEmpty() && currentLnag != LanguageManager.detectSystemLanguage()) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                // Popping with a null name and INCLUSIVE removes every entry.
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            recreate()
        }
    }

    private fun initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()

        val settings = FirebaseRemoteConfigSettings.Builder()
        // Fetch the config every 72 hours
        settings.setMinimumFetchIntervalInSeconds(259200)
        remoteConfig?.setConfigSettingsAsync(settings.build())

        // Until fetched values arrive, the order and blacklist are empty strings and the
        // interstitial rate is 2.
        remoteConfig?.setDefaultsAsync(
            hashMapOf<String, Any>(
                AppConstants.orderConfigKey to "",
                AppConstants.blacklistConfigKey to "",
                AppConstants.interstitialRateConfigKey to 2L
            )
        )

        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops.
        remoteConfig?.fetch()?.addOnCompleteListener(this) {
            RemoteConfigFetchListener(this).onComplete(it)
            // Unless premium: the networks start in order, then the banner chain and the preload.
            HideBannerLambda(PremiumManager.instance, this, AdsSetupLambda(Ref.BooleanRef(), this, PremiumManager.instance)).invoke(emptyMap<String, Any>())
        }
    }

    /**
     * Order: bind the views, get the view models, set the provider filters, observe the setup
     * state, choose between preparing and setup, and finally start remote config.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // If the layout lacks a required view, this fails before binding, with the resource name
        // in the message.
        val containerView = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container_view)
            )
        val adContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.view_group_ad_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.view_group_ad_container)
            )
        binding = ActivityMainBinding.bind(view)
        setContentView(binding.root)

        // Both view models are scoped to the activity, so they survive configuration-change
        // recreation.
        viewModel = ViewModelProvider(this).get(StorageViewModel::class.java)
        setupViewModel = ViewModelProvider(this).get(SetupViewModel::class.java)

        // Read from default preferences under the same keys that remote config uses, with empty
        // strings when unset.
        plugins.includeNames = PreferenceManager.getDefaultSharedPreferences(this).getString(AppConstants.orderConfigKey, "")
        plugins.excludeNames = PreferenceManager.getDefaultSharedPreferences(this).getString(AppConstants.blacklistConfigKey, "")

        setupViewModel.loadingState.observe(this, FunctionObserver { finished: Boolean? ->
            // Only while setup is on screen: after a recreate the stored true is delivered again,
            // and onCreate has then prepared already.
            if (finished == true && setupShown) {
                setupShown = false
                // The setup entry goes first, so Home becomes the only entry and back from it ends
                // the activity.
                supportFragmentManager.popBackStack(HomeFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                prepareExifTool()
            }
        })

        // check for configurations only when permission granted
        val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            getDeniedPermissions(listOf(*AppConstants.storagePermissions)).isEmpty()
        }
        if (permissionGranted) {
            viewModel.prefs.apply {
                val perlVersion = getString("Prefs.PerlVersion", "") ?: ""
                val exiftoolVersion = getString("Prefs.ExifToolVersion", "") ?: ""

                var bundledPerlVersion = ""
                var bundledExiftool = ""
                // Scans the root asset names. An exiftool name gives the bundled ExifTool name, a
                // db- name selects the database (the last one listed wins), and any name
                // parsePerlArchive accepts gives the bundled Perl version from its second part.
                assets.list("")?.forEach { asset: String ->
                    when {
                        asset.startsWith("exiftool", false) -> bundledExiftool = asset
                        asset.startsWith("db-", false) -> {
                            // set default config file as current config file
                            viewModel.currentPath = asset
                            // For example, the asset db-main gives the name main.
                            viewModel.currentName = asset.removePrefix("db-")
                        }
                        else -> SetupFragment.parsePerlArchive(asset)?.let {
                            bundledPerlVersion = it.second
                        }
                    }
                }

                // On a first run the stored strings are empty, so they differ from the names of
                // bundled assets and setup is shown.
                if (bundledPerlVersion == perlVersion && bundledExiftool == exiftoolVersion) {
                    prepareExifTool()
                } else {
                    showSetupFragment()
                }
            }
        } else {
            // Without storage access, setup is shown instead of preparing.
            showSetupFragment()
        }

        // Runs on every path, after preparation or setup has been started.
        initRemoteConfig()
    }

    /**
     * Clears the ad container through each provider and removes the listener that prepareExifTool
     * added.
     */
    override fun onDestroy() {
        super.onDestroy()
        val container = binding.viewGroupAdContainer
        plugins.getProviders().forEach { plugin ->
            plugin.destroyBanner(container)
        }
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    /**
     * Shows the interstitial that initPlugins preloaded. Only the provider that loaded the ad can
     * show it, so the providers try it in order; once one shows it, the next one is preloaded.
     */
    fun showInterstitialAd() {
        // Returns at once when no ad is preloaded.
        val ad = interstitialAd ?: return
        interstitialAd = null
        val providers = plugins.getProviders()
        fun show(index: Int) {
            // When a provider reports the ad as not shown, the next index is tried; past the end,
            // getOrNull gives null and the chain stops. Example: with [A, B] where B loaded the
            // ad, A reports false, then B shows it and RefreshLambda runs.
            providers.getOrNull(index)?.showInterstitial(this, ad) { shown ->
                if (shown) RefreshLambda(this).invoke(true) else show(index + 1)
            }
        }
        show(0)
    }

    companion object {
        const val DEFAULT_MODE = 0

        /** The name Java callers (app/listeners) read. */
        @JvmField val defaultMode = DEFAULT_MODE

        /** Starts the interstitial preload chain; RefreshLambda calls it after an ad was shown. */
        @JvmStatic fun initPlugins(activity: MainActivity) = activity.initPlugins()
    }
}

/**
 * Removes the banner a provider put in the ad container; every provider's showBanner clears the
 * container before adding its own view, so the container holds at most one banner.
 */
private fun AdProvider.destroyBanner(container: LinearLayout) = container.removeAllViews()
