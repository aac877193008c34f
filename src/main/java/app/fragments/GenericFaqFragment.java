/*
 * Shows the generic FAQ entries held by the hosting MenuFAQActivity in a ListView with a blank
 * header and a footer view. The adapter is set in onCreateView when the activity already holds the
 * FAQs, and loadGenericFaqs sets it again later with the same null checks.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.MenuFAQActivity;
import gr.dorvovik.whatsup.adapters.FaqListAdapter;

public class GenericFaqFragment extends Fragment {

    private ListView faqList;

    /**
     * Needs faqList from onCreateView, because before that a non-null FAQ list reaches setAdapter
     * on a null field. The cast throws ClassCastException if the host is not a MenuFAQActivity.
     */
    public void loadGenericFaqs(){
        MenuFAQActivity activity = (MenuFAQActivity) getActivity();
        if (activity != null && activity.getFaqs() != null && activity.getFaqs().getGenericFaqs() != null) {
            FaqListAdapter faqAdapter = new FaqListAdapter(getContext(), activity.getFaqs().getGenericFaqs());
            faqList.setAdapter(faqAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_generic_faq, container, false);

        faqList = rootView.findViewById(R.id.generic_list);

        View headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.list_empty_header,
                faqList,
                false);

        faqList.addHeaderView(headerView);

        View footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.list_item_footer,
                faqList,
                false);

        faqList.addFooterView(footerView);


        MenuFAQActivity activity = (MenuFAQActivity) getActivity();
        // If the activity, its FAQs or the generic list is null, nothing is set and the list has
        // no adapter until loadGenericFaqs runs.
        if (activity != null && activity.getFaqs() != null && activity.getFaqs().getGenericFaqs() != null) {
            FaqListAdapter faqAdapter = new FaqListAdapter(getContext(), activity.getFaqs().getGenericFaqs());
            faqList.setAdapter(faqAdapter);
        }

        return rootView;
    }

}
