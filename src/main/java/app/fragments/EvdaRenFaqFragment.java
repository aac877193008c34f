/*
 * Shows the EvdaRen FAQ entries held by the hosting MenuFAQActivity in a ListView with a blank
 * header row and a footer row. The adapter is set when the view is created if the activity already
 * holds those FAQs, and again each time loadEvdaRenFaqs is called, each time as a new
 * FaqListAdapter over activity.getFaqs().getEvdarenFaqs(). If the host context implements the
 * nested interface, which declares no methods, it is kept as a listener from attach until detach.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.MenuFAQActivity;
import gr.dorvovik.whatsup.adapters.FaqListAdapter;

public class EvdaRenFaqFragment extends Fragment {

    /**
     * Set in onAttach only when the host context implements OnFragmentInteractionListener,
     * otherwise it stays null; onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;
    private ListView evdaRenList;

    /**
     * Call only after onCreateView has set evdaRenList. Does nothing while the activity, its FAQs
     * or the reload-it list is null. The host must be a MenuFAQActivity.
     */
    public void loadEvdaRenFaqs(){
        MenuFAQActivity activity = (MenuFAQActivity) getActivity();
        if (activity != null && activity.getFaqs() != null && activity.getFaqs().getEvdarenFaqs() != null) {
            // A new adapter replaces any earlier one, so a repeat call shows the activity's
            // current list instead of adding to the old rows.
            FaqListAdapter faqAdapter = new FaqListAdapter(getContext(), activity.getFaqs().getEvdarenFaqs());
            evdaRenList.setAdapter(faqAdapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_reload_it_faq, container, false);

        evdaRenList = rootView.findViewById(R.id.evdaren_list);

        View headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.list_empty_header,
                evdaRenList,
                false);

        // Header and footer are added before any adapter is set, which ListView required before
        // API 19.
        evdaRenList.addHeaderView(headerView);

        View footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.list_item_footer,
                evdaRenList,
                false);

        evdaRenList.addFooterView(footerView);

        MenuFAQActivity activity = (MenuFAQActivity) getActivity();
        // If the FAQs are not there yet, the list stays empty until loadEvdaRenFaqs runs.
        if (activity != null && activity.getFaqs() != null && activity.getFaqs().getEvdarenFaqs() != null) {
            FaqListAdapter faqAdapter = new FaqListAdapter(getContext(), activity.getFaqs().getEvdarenFaqs());
            evdaRenList.setAdapter(faqAdapter);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
    }
}
