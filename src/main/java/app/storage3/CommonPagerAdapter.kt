/*
 * Feeds ViewPager2 a list of ready fragment instances made by the caller, instead of creating
 * pages on demand. Page ids come from each instance's identity, so a saved page stays tied to its
 * fragment rather than to its position.
 */
package app.storage3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages that are fragments, added one by one with [addFragment]. Hosted by an activity,
 * or by a fragment (its child fragment manager) when the pager is inside a fragment.
 */
class CommonPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)

    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    val fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        // The new page is always the last one, so adding a third fragment inserts position 2.
        notifyItemInserted(fragments.size - 1)
    }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]

    // Ids follow the page fragments, so pagers sharing one fragment manager keep apart.
    override fun getItemId(position: Int) = System.identityHashCode(fragments[position]).toLong()

    /**
     * Must agree with getItemId, because the adapter uses it to decide whether a kept fragment
     * still has a page.
     */
    override fun containsItem(itemId: Long) = fragments.any { System.identityHashCode(it).toLong() == itemId }
}
