/*
 * Handles taps on the home drawer's menu items. The theme item only toggles the switch in its
 * action view and leaves the drawer open. The language and custom command items open their dialog
 * or screen and then close the drawer. Unknown ids return at once. Every path returns false, so
 * NavigationView never shows the tapped item as selected.
 */
package navigation

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.fragment.app.commit
import app.base.BaseActivity
import app.commands.CustomCommandFragment
import app.gallery2.HomeFragment
import app.gallery2.LanguageSelectListener
import app.support.LanguageManager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlin.jvm.internal.Ref
import net.garnovan.android.dalbevik.R

/**
 * The home drawer's items: dark mode flips the item's switch, language opens the list of
 * languages (the first entry is the system language), custom command opens that screen.
 */
class DrawerItemListener(
    private val fragment: HomeFragment,
    private val activity: BaseActivity,
    private val navigationView: NavigationView
) : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_theme -> {
                item.actionView?.findViewById<SwitchMaterial>(R.id.switch_material)?.toggle()
                return false
            }
            R.id.action_language -> showLanguages()
            R.id.action_custom_command -> showCustomCommand()
            else -> return false
        }
        fragment.binding.drawerLayout.closeDrawer(GravityCompat.START)
        return false
    }

    private fun showLanguages() {
        // An empty saved language stands for the system language, and a missing preference is read
        // as empty too.
        val current = fragment.settingsViewModel.prefs.getString("Pref.Language", "") ?: ""
        val names = ArrayList<String>()
        names.add(activity.getString(R.string.language_system))
        LanguageManager.languages.forEach { names.add(activity.getString(it.resId)) }
        // The selection lives in an IntRef, so the choice handler can update it and the OK
        // listener, holding the same reference, sees the latest pick.
        val selection = Ref.IntRef()
        // Entry 0 is the system language, so the language at index i sits at entry i + 1: a saved
        // language at index 2 selects entry 3. A saved code matching no language gives
        // indexOfFirst -1, which selects entry 0.
        selection.element = if (current.isEmpty()) 0 else LanguageManager.languages.indexOfFirst { it.language == current } + 1
        AlertDialog.Builder(activity)
            .setTitle(R.string.language)
            .setSingleChoiceItems(names.toTypedArray(), selection.element) { _, which -> selection.element = which }
            .setPositiveButton(android.R.string.ok, LanguageSelectListener(selection, current, fragment))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showCustomCommand() {
        val screen = CustomCommandFragment()
        // With a fragment container in the layout, the screen is added on top and pushed on the
        // back stack, so Back returns to home. Without one, the same fragment is shown as a dialog
        // instead.
        if (activity.findViewById<View>(R.id.fragment_container_view) != null) {
            activity.supportFragmentManager.commit {
                add(R.id.fragment_container_view, screen, CustomCommandFragment::class.java.simpleName)
                setReorderingAllowed(true)
                addToBackStack(CustomCommandFragment::class.java.simpleName)
            }
        } else {
            screen.show(activity.supportFragmentManager, CustomCommandFragment::class.java.simpleName)
        }
    }
}
