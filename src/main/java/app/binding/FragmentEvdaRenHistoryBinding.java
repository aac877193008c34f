/*
 * Binds the views of fragment_reload_it_history to final fields: three reward-history recyclers,
 * an empty-state block, a modal title bar, history containers, a button and two included layouts,
 * each held through its own binding class. bind checks sixteen child IDs in nested order. It
 * builds the HistoryTabsBinding and the LoadingBinding as soon as their views are found. The
 * instance is constructed only once the last ID, show_possible_rewards_container, is found. Any
 * null lookup leaves id on that view and falls through to the single throw at the end. inflate
 * creates the tree and ends by calling bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

public final class FragmentEvdaRenHistoryBinding
{
    /**
     * Kept private and read only through getRoot; bind casts its argument to ConstraintLayout, so
     * a root of another type throws a ClassCastException there.
     */
    private final ConstraintLayout rootView;
    /**
     * Here the empty_state_container view is typed as a LinearLayout, while
     * FragmentBoxHistoryBinding types the view with the same ID as a RelativeLayout. Each binding
     * casts to its own type, so each layout must keep the type its binding expects.
     */
    public final LinearLayout emptyStateContainer;

    public final TextView emptyStateText;

    public final TextView emptyView;

    /**
     * Holds a HistoryTabsBinding over the child with ID history_categories_container; the field
     * name and the ID differ.
     */
    public final HistoryTabsBinding historyCategories;

    public final LinearLayout historyContainer;

    public final TextView historySubtitle;

    public final BasicDarkButtonView infoTopUpButton;

    public final TextView modalCloseButton;

    public final RelativeLayout modalCloseButtonWrapper;

    public final TextView modalTitle;

    public final RelativeLayout modalToolbarLayout;

    /**
     * Bound from R.id.reload_it_history_progress_bar, not R.id.progressBar, through
     * LoadingBinding.bind.
     */
    public final LoadingBinding progressBar;

    /**
     * The three recycler fields are all required. bind throws if any one is absent, checking them
     * in the order coupon, data, voice.
     */
    public final RecyclerView rewardHistoryCouponRecycler;

    public final RecyclerView rewardHistoryDataRecycler;

    public final RecyclerView rewardHistoryVoiceRecycler;

    public final RelativeLayout showPossibleRewardsContainer;

    /**
     * Private, so only bind constructs an instance, and it passes only values that have already
     * passed a null check.
     */
    private FragmentEvdaRenHistoryBinding(final ConstraintLayout rootView,
        final LinearLayout emptyStateContainer, final TextView emptyStateText,
        final TextView emptyView,
        final HistoryTabsBinding historyCategories,
        final LinearLayout historyContainer,
        final TextView historySubtitle,
        final BasicDarkButtonView infoTopUpButton,
        final TextView modalCloseButton,
        final RelativeLayout modalCloseButtonWrapper,
        final TextView modalTitle, final RelativeLayout modalToolbarLayout,
        final LoadingBinding progressBar,
        final RecyclerView rewardHistoryCouponRecycler,
        final RecyclerView rewardHistoryDataRecycler,
        final RecyclerView rewardHistoryVoiceRecycler,
        final RelativeLayout showPossibleRewardsContainer)
    {
        this.rootView = rootView;
        this.emptyStateContainer = emptyStateContainer;
        this.emptyStateText = emptyStateText;
        this.emptyView = emptyView;
        this.historyCategories = historyCategories;
        this.historyContainer = historyContainer;
        this.historySubtitle = historySubtitle;
        this.infoTopUpButton = infoTopUpButton;
        this.modalCloseButton = modalCloseButton;
        this.modalCloseButtonWrapper = modalCloseButtonWrapper;
        this.modalTitle = modalTitle;
        this.modalToolbarLayout = modalToolbarLayout;
        this.progressBar = progressBar;
        this.rewardHistoryCouponRecycler = rewardHistoryCouponRecycler;
        this.rewardHistoryDataRecycler = rewardHistoryDataRecycler;
        this.rewardHistoryVoiceRecycler = rewardHistoryVoiceRecycler;
        this.showPossibleRewardsContainer = showPossibleRewardsContainer;
    }

    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * findChildViewById searches only below rootView. If rootView is not a ViewGroup, every lookup
     * returns null and the exception names the first ID, empty_state_container.
     */
    public static FragmentEvdaRenHistoryBinding bind(final View rootView)
    {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = R.id.empty_state_container;
        final LinearLayout emptyStateContainer = ViewBindings.findChildViewById(
            rootView, R.id.empty_state_container);
        if (emptyStateContainer != null)
        {
            id = R.id.empty_state_text;
            final TextView emptyStateText = ViewBindings.findChildViewById(
                rootView, R.id.empty_state_text);
            if (emptyStateText != null)
            {
                id = R.id.empty_view;
                final TextView emptyView = ViewBindings.findChildViewById(
                    rootView, R.id.empty_view);
                if (emptyView != null)
                {
                    id = R.id.history_categories_container;
                    // Typed only as View, because only the nested binding built from it is stored.
                    // HistoryTabsBinding.bind receives whatever view class the layout declares
                    // under this ID.
                    final View historyCategories = ViewBindings.findChildViewById(
                        rootView, R.id.history_categories_container);
                    if (historyCategories != null)
                    {
                        // Built at once, before history_container is looked up. Anything
                        // HistoryTabsBinding.bind throws therefore surfaces ahead of a
                        // missing-view error for any later ID.
                        final HistoryTabsBinding viewHistoryCategories = HistoryTabsBinding.bind(
                            historyCategories);
                        id = R.id.history_container;
                        final LinearLayout historyContainer = ViewBindings.findChildViewById(
                            rootView, R.id.history_container);
                        if (historyContainer != null)
                        {
                            id = R.id.history_subtitle;
                            final TextView historySubtitle = ViewBindings.findChildViewById(
                                rootView, R.id.history_subtitle);
                            if (historySubtitle != null)
                            {
                                id = R.id.info_top_up_button;
                                final BasicDarkButtonView infoTopUpButton = ViewBindings.findChildViewById(
                                    rootView, R.id.info_top_up_button);
                                if (infoTopUpButton != null)
                                {
                                    id = R.id.modal_close_button;
                                    final TextView modalCloseButton = ViewBindings.findChildViewById(
                                        rootView, R.id.modal_close_button);
                                    if (modalCloseButton != null)
                                    {
                                        id = R.id.modal_close_button_wrapper;
                                        final RelativeLayout modalCloseButtonWrapper = ViewBindings.findChildViewById(
                                            rootView, R.id.modal_close_button_wrapper);
                                        if (modalCloseButtonWrapper != null)
                                        {
                                            id = R.id.modal_title;
                                            final TextView modalTitle = ViewBindings.findChildViewById(
                                                rootView, R.id.modal_title);
                                            if (modalTitle != null)
                                            {
                                                id = R.id.modal_toolbar_layout;
                                                final RelativeLayout modalToolbarLayout = ViewBindings.findChildViewById(
                                                    rootView, R.id.modal_toolbar_layout);
                                                if (modalToolbarLayout != null)
                                                {
                                                    // The progress include is looked up under a
                                                    // different ID from the field it fills, so renaming
                                                    // either side means editing this lookup.
                                                    id = R.id.reload_it_history_progress_bar;
                                                    final View evdaRenHistoryProgressBar = ViewBindings.findChildViewById(
                                                        rootView, R.id.reload_it_history_progress_bar);
                                                    if (evdaRenHistoryProgressBar != null)
                                                    {
                                                        // As with the tabs include, this nested binding is
                                                        // created mid-chain. If a later recycler is missing,
                                                        // it is dropped along with everything else when bind
                                                        // throws.
                                                        final LoadingBinding viewEvdaRenHistoryProgressBar = LoadingBinding.bind(
                                                            evdaRenHistoryProgressBar);
                                                        id = R.id.reward_history_coupon_recycler;
                                                        final RecyclerView rewardHistoryCouponRecycler = ViewBindings.findChildViewById(
                                                            rootView, R.id.reward_history_coupon_recycler);
                                                        if (rewardHistoryCouponRecycler != null)
                                                        {
                                                            id = R.id.reward_history_data_recycler;
                                                            final RecyclerView rewardHistoryDataRecycler = ViewBindings.findChildViewById(
                                                                rootView, R.id.reward_history_data_recycler);
                                                            if (rewardHistoryDataRecycler != null)
                                                            {
                                                                id = R.id.reward_history_voice_recycler;
                                                                final RecyclerView rewardHistoryVoiceRecycler = ViewBindings.findChildViewById(
                                                                    rootView, R.id.reward_history_voice_recycler);
                                                                if (rewardHistoryVoiceRecycler != null)
                                                                {
                                                                    // The last of the sixteen lookups; the constructor
                                                                    // call below is reached only when this one succeeds
                                                                    // too.
                                                                    id = R.id.show_possible_rewards_container;
                                                                    final RelativeLayout showPossibleRewardsContainer = ViewBindings.findChildViewById(
                                                                        rootView, R.id.show_possible_rewards_container);
                                                                    if (showPossibleRewardsContainer != null)
                                                                    {
                                                                        // Arguments are positional and must follow the
                                                                        // constructor order. The three neighbouring
                                                                        // RecyclerView parameters share a type, so swapping
                                                                        // coupon, data and voice would still compile.
                                                                        return new FragmentEvdaRenHistoryBinding((ConstraintLayout)rootView,
                                                                            emptyStateContainer, emptyStateText,
                                                                            emptyView, viewHistoryCategories,
                                                                            historyContainer, historySubtitle,
                                                                            infoTopUpButton, modalCloseButton,
                                                                            modalCloseButtonWrapper, modalTitle,
                                                                            modalToolbarLayout,
                                                                            viewEvdaRenHistoryProgressBar,
                                                                            rewardHistoryCouponRecycler,
                                                                            rewardHistoryDataRecycler,
                                                                            rewardHistoryVoiceRecycler,
                                                                            showPossibleRewardsContainer);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. For example, if reward_history_coupon_recycler is
        // found but reward_history_data_recycler is not, id holds the data recycler's ID, the
        // message names reward_history_data_recycler, and the voice recycler is never checked.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The layout is inflated with attachToRoot false so bind gets the inflated root, not parent,
     * and it is then added with addView when asked. With attachToParent true, parent must be
     * non-null. Only this three-argument form is offered.
     */
    public static FragmentEvdaRenHistoryBinding inflate(
        final LayoutInflater inflater, final ViewGroup parent,
        final boolean attachToParent)
    {
        // fragment_reload_it_history must contain all sixteen IDs that bind checks. A view removed
        // from the layout while its lookup stays makes every bind of this layout throw.
        final View root = inflater.inflate(R.layout.fragment_reload_it_history,
            parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
