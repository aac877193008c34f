/*
 * Supplies the four home tabs to a ViewPager, building each fragment by position and keeping a
 * typed reference to each one once it is attached.
 */
package app.home.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.home.ui.HomeFragment
import app.home.ui.LibraryFragment
import app.home.ui.PlaylistFragment
import app.home.ui.SearchFragment

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible tab reach RESUMED; the others stop
 * at STARTED.
 */
class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return 4
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super reuses a fragment the FragmentManager already holds for this position and calls
        // getItem only when none exists, so references are taken here rather than in getItem.
        val fragment = super.instantiateItem(container, position) as Fragment

        when (position) {
            0 -> catalogFragment = fragment as HomeFragment
            1 -> searchFragment = fragment as SearchFragment
            2 -> playlistFragment = fragment as PlaylistFragment
            3 -> mixFragment = fragment as LibraryFragment
        }
        return fragment
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment()
            1 -> SearchFragment()
            2 -> PlaylistFragment()
            3 -> LibraryFragment()
            else -> HomeFragment()
        }
    }

    private var catalogFragment: HomeFragment? = null
    private var searchFragment: SearchFragment? = null
    private var playlistFragment: PlaylistFragment? = null
    private var mixFragment: LibraryFragment? = null

    companion object
}
