/*
 * Serves a list of fragments to a view pager, one page per fragment, with
 * FragmentStatePagerAdapter saving and destroying page state as pages leave.
 */
package gr.dorvovik.whatsup.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.fragments = fragments;
        // The count is taken once here: a null list gives zero pages, and later changes to the
        // list do not alter getCount.
        if (fragments != null) {
            count = fragments.size();
        }
    }

    int count = 0;

    ArrayList<Fragment> fragments;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
