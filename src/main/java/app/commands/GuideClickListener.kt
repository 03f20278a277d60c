/*
 * Acts by kind: 5 shows a new GuideFragment on the fragment's parent manager, tagged with its
 * class name, and 6 dismisses the fragment itself. Other kinds ignore the click.
 */
package app.commands

import android.view.View
import app.main.BaseFragment

/**
 * The guide's click listeners, by kind: 5 opens the guide from a screen's help button, 6 closes
 * the guide (its toolbar's navigation button).
 */
class GuideClickListener(private val fragment: BaseFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            5 -> GuideFragment().show(fragment.parentFragmentManager, GuideFragment::class.java.simpleName)
            6 -> fragment.dismiss()
        }
    }
}
