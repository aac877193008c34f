/*
 * Feeds a fixed set of onboarding pages to a ViewPager through FragmentStatePagerAdapter,
 * returning the fragment held at the same index of the list given to the constructor.
 */
package gr.dorvovik.whatsup.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import gr.dorvovik.whatsup.fragments.OnBoardingPage

open class FragmentsPagerAdapter(fm: FragmentManager, fragments: ArrayList<OnBoardingPage?>) : FragmentStatePagerAdapter(fm) {
    private val fragments: ArrayList<OnBoardingPage?>

    companion object {
        const val MAX_PAGES = 8
    }

    override fun getCount(): Int {
        return 6
    }

    /**
     * Positions 0 to 6 map to the same index, and any other position falls back to index 6. The
     * `!!` throws if that slot is null.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return fragments[0]!!
            1 -> return fragments[1]!!
            2 -> return fragments[2]!!
            3 -> return fragments[3]!!
            4 -> return fragments[4]!!
            5 -> return fragments[5]!!
            6 -> return fragments[6]!!
        }
        return fragments[6]!!
    }

    init {
        this.fragments = fragments
    }
}
