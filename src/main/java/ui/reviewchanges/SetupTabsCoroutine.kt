/*
 * Builds the review dialog's tabs in two phases. First, `loadSections` runs on a background
 * dispatcher. Then, on the caller's dispatcher, which must be Main, it stops the spinner, adds one
 * `ReviewChangesGroupFragment` per section and attaches the tab layout.
 */
package ui.reviewchanges

import app.callbacks.TabConfigurator
import app.storage3.CommonPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetupTabsCoroutine(private val fragment: ReviewChangesFragment) {
    suspend fun run() {
        withContext( Dispatchers.Default ) {
            loadSections( fragment )
        }
        val binding = fragment.binding!!
        binding.swipeRefresh.isRefreshing = false
        val activity = fragment.requireActivity()
        val adapter = CommonPagerAdapter( activity )
        with ( adapter ) {
            val size = fragment.sections.size
            // `ViewPager2` rejects a limit of 0, so with no sections the default stays. Otherwise
            // every page is kept alive.
            if (size > 0)
                binding.viewpager.offscreenPageLimit = size
            binding.viewpager.adapter = this
            fragment.sections.forEach {
                addFragment( ReviewChangesGroupFragment().apply {
                    group = it
                } )
            }
        }
        TabLayoutMediator( binding.tabLayout, binding.viewpager, TabConfigurator( fragment, 12 ) ).attach()
    }
}
