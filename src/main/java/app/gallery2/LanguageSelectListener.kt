/*
 * Handles the confirm click of a language dialog by turning the selected index into a language
 * code. Only when that code differs from the current one does it store the code, clear the back
 * stack and recreate the activity. selection is shared with the dialog, so its element must hold
 * the choice by the time onClick runs.
 */
package app.gallery2

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import app.support.LanguageManager
import kotlin.jvm.internal.Ref
import net.garnovan.android.dalbevik.MainActivity
import net.garnovan.android.dalbevik.MainApplication

class LanguageSelectListener(
    private val selection: Ref.IntRef,
    private val language: String,
    private val fragment: HomeFragment
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // Index 0 maps to an empty code; any other index n is one past its list entry, so
        // selection 2 reads LanguageManager.languages[1].
        val lang = if (selection.element == 0) "" else LanguageManager.languages[selection.element - 1].language

        // Check new language to avoid app refresh if selected same language.
        if (language != lang) {
            val application = (fragment.requireActivity() as MainActivity).application as MainApplication
            val editor = application.sharedPrefs.edit()
            editor.putString("Pref.Language", lang)
            // apply saves the change in the background without blocking the click.
            editor.apply()

            val activity = fragment.requireActivity() as MainActivity
            // Pops every back-stack entry, inclusive, before recreate, so the recreated activity
            // comes back without those stacked entries.
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            activity.recreate()
        }
    }
}
