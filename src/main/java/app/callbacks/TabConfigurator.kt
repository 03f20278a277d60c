/*
 * For kind 12, position indexes the fragment's sections directly, so the pager must not have more
 * pages than sections. Every other kind leaves the tab text unset.
 */
package app.callbacks

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ui.reviewchanges.ReviewChangesFragment

/** Names the tabs of a pager: kind 12 is the review dialog, one tab per changed group. */
internal class TabConfigurator(private val owner: Any, private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (kind == 12) tab.text = (owner as ReviewChangesFragment).sections[position].name
    }
}
