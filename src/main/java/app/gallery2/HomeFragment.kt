/*
 * Hosts the home screen: a drawer, a toolbar and a tab strip over a pager whose pages come from
 * tabTitles. onCreateView inflates the binding that every other member reads through binding, so
 * those members only work after it has run. onViewCreated wires things in order: page colors,
 * toolbar and purchase-state listeners, the media-type filter tied to homeViewModel.filterMode,
 * the drawer header and theme switch, then the pager and tabs. A back press first closes the
 * drawer and otherwise goes to the fragment of the selected tab.
 */
package app.gallery2

import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.addtags.CheckedChangeListener
import app.billing.NoopAction
import app.billing.PurchaseDialogFragment
import app.billing.PurchaseManager
import app.billing.StoreConfig
import app.commands.CustomCommandFragment
import app.exif.model.AlbumSnapshot
import app.gallery.GalleryFragment
import app.main.BaseFragment
import app.pickfiles.PickFilesFragment
import app.storage2.SystemUtils
import app.storage3.CommonPagerAdapter
import app.storage3.StorageViewModel
import ads.AdReward
import browser.BrowserFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayoutMediator
import navigation.DrawerItemListener
import app.base.BaseActivity
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.FragmentHomeBinding
import ui.savingchanges.items.SavingActionList

class HomeFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding get() = _binding!!
    val settingsViewModel: StorageViewModel by activityViewModels()
    val homeViewModel: GalleryViewModel by activityViewModels()
    /**
     * Filled in onViewCreated: index 0 holds grey_500 and index 1 colorPrimary, each as a color
     * int paired with the matching ColorStateList.
     */
    @JvmField
    val pageColors: ArrayList<Pair<Int, ColorStateList>> = ArrayList()

    companion object {
        // Ordered string ids of the tabs; TabLayoutMediator uses a page's position as the index
        // into this array for that tab's text.
        @JvmField
        val tabTitles = intArrayOf(
            R.string.tab_gallery,
            R.string.tab_browser,
        )
    }

    // Closes the open drawer, otherwise passes the back press to the current tab's fragment
    override fun onBackPressed(): Boolean {
        if (!binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            // The adapter keeps fragments in the order they were added, so the selected tab
            // position picks the fragment of the visible page.
            val adapter = binding.viewpagerHome.adapter as CommonPagerAdapter
            val fragment = adapter.fragments[binding.tabLayoutHome.selectedTabPosition]
            if (fragment is BaseFragment) {
                return fragment.onBackPressed()
            }
            // A tab fragment that is not a BaseFragment leaves the back press unhandled.
            return false
        }
        binding.drawerLayout.closeDrawer(Gravity.START)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(pageColors) {
            add(Pair(
                ContextCompat.getColor(requireContext(), R.color.grey_500),
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey_500))
            ))
            add(Pair(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            ))
        }

        with(binding.toolbar) {
            // toolbar click listeners
            setOnMenuItemClickListener(this@HomeFragment)
            setNavigationOnClickListener {
                binding.drawerLayout.openDrawer(Gravity.START)
            }
            // Purchase processing listeners
            StoreConfig().load()
            // The remove-ads item is hidden while purchaseStatus reports true and shown when it
            // reports false; the observer stops with the view lifecycle.
            val removeAdsItem = menu.findItem(R.id.action_remove_ads)
            PurchaseManager.getInstance().purchaseStatus().observe(viewLifecycleOwner) { purchased ->
                removeAdsItem.isVisible = !purchased
            }
        }

        // The gallery's media-type filter: the toolbar button opens the list of types, and its
        // icon follows the chosen type.
        binding.buttonFilter.setOnClickListener { showFilterMenu(it) }
        // Each new filterMode value is handed to this wrapper of the filter button through invoke.
        val filterIcon = FilterIconUpdater(0, binding.buttonFilter)
        homeViewModel.filterMode.observe(viewLifecycleOwner) { filterIcon.invoke(it) }

        // Set version info to Navigation Drawer
        val packageManager = requireContext().packageManager
        val packageName = requireActivity().packageName
        // The PackageInfoFlags overload is used only when currentSdk(33) holds, otherwise the
        // int-flag overload runs; a null versionName becomes an empty string.
        val appVersion = if (SystemUtils.currentSdk(33)) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            packageManager.getPackageInfo(packageName, 0)
        }.versionName ?: ""

        val exiftoolTextFormat = getString(
            R.string.exiftool_version_format,
            settingsViewModel.currentName
        )

        with(binding.navigationView) {
            getHeaderView(0).findViewById<TextView>(R.id.text_view_nav_app_version).text = appVersion
            getHeaderView(0).findViewById<TextView>(R.id.text_view_nav_exiftool_version).text =
                exiftoolTextFormat

            // Dark mode menu item listener
            val activity = requireActivity() as BaseActivity
            val switch =
                menu.findItem(R.id.action_theme).actionView?.findViewById<SwitchMaterial>(R.id.switch_material)
            // Checked only when the stored night mode equals MODE_NIGHT_YES; an absent preference
            // reads as Int.MIN_VALUE and so leaves the switch unchecked.
            switch?.isChecked = (settingsViewModel.prefs
                .getInt("Pref.ThemeModeNight", Int.MIN_VALUE) ==
                    AppCompatDelegate.MODE_NIGHT_YES)
            // Set after the stored state, so restoring it writes nothing and recreates nothing.
            switch?.setOnCheckedChangeListener(CheckedChangeListener(1, this@HomeFragment, activity))

            // Drawer menu item click listeners
            setNavigationItemSelectedListener(DrawerItemListener(this@HomeFragment, activity, this))
        }

        with(CommonPagerAdapter(this)) {
            // A limit of 2 keeps both pages alive while off screen, and with swiping turned off,
            // pages change only through the tab strip.
            binding.viewpagerHome.offscreenPageLimit = 2
            binding.viewpagerHome.adapter = this
            binding.viewpagerHome.isUserInputEnabled = false

            // Each title id maps to one fragment, added in the order of tabTitles; an id with no
            // matching branch adds nothing.
            tabTitles.forEach { titleId ->
                val fragment = when (titleId) {
                    R.string.tab_gallery -> GalleryFragment()
                    R.string.tab_browser -> BrowserFragment()
                    R.string.tab_custom_command -> CustomCommandFragment()
                    R.string.tab_pick_files -> PickFilesFragment()
                    else -> null
                }
                if (fragment != null) addFragment(fragment)
            }
        }

        TabLayoutMediator(binding.tabLayoutHome, binding.viewpagerHome) { t, p ->
            t.text = getString(tabTitles[p])
        }.attach()

        binding.tabLayoutHome.addOnTabSelectedListener(GalleryTabListener(this))
        // Clearing the selection first makes selecting tab 0 a fresh selection, so
        // GalleryTabListener gets a selected callback even when tab 0 was already current.
        if (binding.tabLayoutHome.tabCount > 0) {
            binding.tabLayoutHome.selectTab(null, true)
            binding.tabLayoutHome.selectTab(binding.tabLayoutHome.getTabAt(0), true)
        }
    }

    /**
     * Only the remove-ads item is handled; every other item, or a null item, returns false so the
     * event is not consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean =
        when (item?.itemId) {
            R.id.action_remove_ads -> {
                showRemoveAdsDialog()
                true
            }
            else -> false
        }

    /** The list of media types with the current one checked; a choice sets the filter mode. */
    fun showFilterMenu(anchor: View): PopupMenu {
        val popup = PopupMenu(requireContext(), anchor)
        popup.inflate(R.menu.gallery_media_type_filter)
        // Photo, Video and Music check their own item; a null or any other mode checks the all
        // item.
        val checkedId = when (homeViewModel.filterMode.value) {
            AlbumSnapshot.Photo -> R.id.action_photos
            AlbumSnapshot.Video -> R.id.action_videos
            AlbumSnapshot.Music -> R.id.action_musics
            else -> R.id.action_all
        }
        popup.menu.findItem(checkedId)?.isChecked = true
        popup.setOnMenuItemClickListener(MenuFilterClickListener(this))
        popup.show()
        return popup
    }

    /**
     * Opens the purchase dialog with the app name as title, the sku array and the rewarded-ad flag
     * set, and with no paid-app id or text; results go to OnRewardedAction and a dismissal runs
     * NoopAction.
     */
    fun showRemoveAdsDialog() {
        val title = getString(R.string.app_name)
        val billingHelper = SavingActionList()
        val bundle = Bundle()
        bundle.putString("Key.Title", title)
        bundle.putInt("Key.SkuArrayResId", R.array.skus)
        bundle.putBoolean("Key.HasRewardedAd", true)
        bundle.putString("Key.PaidAppId", null)
        bundle.putString("Key.PaidAppText", null)
        val dialog = PurchaseDialogFragment()
        dialog.billingHelper = billingHelper
        dialog.onResult = OnRewardedAction
        dialog.onDismissCallback = { NoopAction.instance.invoke() }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, PurchaseDialogFragment::class.java.simpleName)
    }

    /**
     * Receives the reward from the purchase dialog and ignores it.
     */
    object OnRewardedAction : (AdReward) -> Unit {
        override fun invoke(reward: AdReward) {
            // Nothing to do
        }
    }
}
