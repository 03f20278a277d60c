package app.gallery2

import android.app.Dialog
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.exif.model.AlbumSnapshot
import app.gallery.GalleryFragment
import app.support.LanguageManager
import browser.BrowserFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import net.garnovan.android.dalbevik.MainActivity
import net.garnovan.android.dalbevik.MainApplication
import net.garnovan.android.dalbevik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    private fun openHome(): Pair<MainActivity, HomeFragment> {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage")
        val activity = controller.setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home, "home").commitNow()
        ShadowLooper.idleMainLooper()
        return activity to home
    }

    @Test
    fun tabsSwitchPagesAndTheFilterIsKept() {
        val (activity, home) = openHome()
        val binding = home.binding
        assertEquals(2, binding.tabLayoutHome.tabCount)
        assertEquals(activity.getString(R.string.tab_browser), binding.tabLayoutHome.getTabAt(1)!!.text)
        val pages = home.childFragmentManager.fragments
        assertTrue(pages.any { it is GalleryFragment })

        binding.tabLayoutHome.selectTab(binding.tabLayoutHome.getTabAt(1))
        ShadowLooper.idleMainLooper()
        assertEquals(1, binding.viewpagerHome.currentItem)
        assertTrue(home.childFragmentManager.fragments.any { it is BrowserFragment })
        assertTrue("pages show no dialog", ShadowDialog.getShownDialogs().none { it.isShowing })

        home.showFilterMenu(binding.buttonFilter).menu.performIdentifierAction(R.id.action_videos, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(AlbumSnapshot.Video, home.homeViewModel.filterMode.value)
        val prefs = home.homeViewModel.preferences
        assertEquals(AlbumSnapshot.Video.value, prefs.getInt("Pref.GalleryFilterMode", -1))
    }

    @Test
    fun drawerSetsDarkModeAndLanguage() {
        val (activity, first) = openHome()
        val prefs = first.settingsViewModel.prefs
        val menu = first.binding.navigationView.menu
        val switch = menu.findItem(R.id.action_theme).actionView!!.findViewById<SwitchMaterial>(R.id.switch_material)
        switch.performClick()
        assertEquals(2, prefs.getInt("Pref.ThemeModeNight", 0))
        // The new mode recreates the activity: go on with the restored home screen.
        ShadowLooper.idleMainLooper()
        val home = controller.get().supportFragmentManager.findFragmentByTag("home") as HomeFragment

        // Language: the list starts with the system language, then LanguageManager's languages.
        home.binding.navigationView.menu.performIdentifierAction(R.id.action_language, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list: ListView = dialog.listView
        list.performItemClick(list, 2, 2)
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val appPrefs = (activity.application as MainApplication).sharedPrefs
        assertEquals(LanguageManager.languages[1].language, appPrefs.getString("Pref.Language", null))
    }
}
