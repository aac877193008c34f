/*
 * Supplies the main pager with three fragment instances handed in by the caller: store at position
 * 0, home at 1 and experiences at 2. getItem returns those same instances and never creates a
 * fragment.
 */
package gr.dorvovik.whatsup.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import experiences.main.ExperiencesMainFragment
import gr.dorvovik.whatsup.fragments.HomeMainFragment
import store.main.StoreMainFragment

open class MainPagerAdapter(fm: FragmentManager,
                            private val storeFragment: StoreMainFragment,
                            private val homeFragment: HomeMainFragment,
                            private val experiencesFragment: ExperiencesMainFragment
) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return 3
    }

    override fun getItem(position: Int): Fragment {
        // Any position outside 0 to 2 falls back to the home fragment.
        return when (position) {
            0 -> storeFragment
            1 -> homeFragment
            2 -> experiencesFragment
            else -> homeFragment
        }
    }
}
