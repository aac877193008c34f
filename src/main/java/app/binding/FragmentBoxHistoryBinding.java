/*
 * Binds the views of fragment_box_history to final fields: a coupon recycler, an empty-state block
 * with its button, a modal title bar with a close control, history containers, a second button and
 * an included loading layout. bind walks fifteen child IDs in a fixed nested order. It constructs
 * the binding only at the innermost level, after the last lookup succeeds. The first null lookup
 * drops straight to the single throw at the end, which names that ID. inflate produces the view
 * tree and hands it to bind, so both paths enforce the same rule.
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

public final class FragmentBoxHistoryBinding
{
    /**
     * Kept private and read only through getRoot; bind casts its argument to ConstraintLayout
     * before storing it.
     */
    private final ConstraintLayout rootView;
    /**
     * Looked up under R.id.box_history_coupon_recycler; the field name drops the box_ prefix of
     * that ID.
     */
    public final RecyclerView historyCouponRecycler;

    /**
     * Both this field and infoTopUpButton are BasicDarkButtonView instances found under distinct
     * IDs. Each is typed by its field, so a plain view under either ID fails with a
     * ClassCastException inside bind.
     */
    public final BasicDarkButtonView emptyStateButton;

    public final RelativeLayout emptyStateContainer;

    public final TextView emptyStateDescription;

    public final TextView emptyStateTitle;

    public final TextView emptyView;

    public final LinearLayout historyContainer;

    /**
     * A ConstraintLayout found below the root, separate from rootView even though both have the
     * same type.
     */
    public final ConstraintLayout historyContainerState;

    public final TextView historySubtitle;

    public final BasicDarkButtonView infoTopUpButton;

    public final TextView modalCloseButton;

    public final RelativeLayout modalCloseButtonWrapper;

    public final TextView modalTitle;

    public final RelativeLayout modalToolbarLayout;

    /**
     * Wraps the view found under R.id.reload_it_history_progress_bar, the same ID that
     * FragmentEvdaRenHistoryBinding uses. In bind the locals carry the evdaRen names, while this
     * field is called progressBar.
     */
    public final LoadingBinding progressBar;

    /**
     * Private, so bind is the only caller, and every argument it passes has already passed a null
     * check.
     */
    private FragmentBoxHistoryBinding(final ConstraintLayout rootView,
        final RecyclerView historyCouponRecycler,
        final BasicDarkButtonView emptyStateButton,
        final RelativeLayout emptyStateContainer,
        final TextView emptyStateDescription, final TextView emptyStateTitle,
        final TextView emptyView, final LinearLayout historyContainer,
        final ConstraintLayout historyContainerState,
        final TextView historySubtitle,
        final BasicDarkButtonView infoTopUpButton,
        final TextView modalCloseButton,
        final RelativeLayout modalCloseButtonWrapper,
        final TextView modalTitle, final RelativeLayout modalToolbarLayout,
        final LoadingBinding progressBar)
    {
        this.rootView = rootView;
        this.historyCouponRecycler = historyCouponRecycler;
        this.emptyStateButton = emptyStateButton;
        this.emptyStateContainer = emptyStateContainer;
        this.emptyStateDescription = emptyStateDescription;
        this.emptyStateTitle = emptyStateTitle;
        this.emptyView = emptyView;
        this.historyContainer = historyContainer;
        this.historyContainerState = historyContainerState;
        this.historySubtitle = historySubtitle;
        this.infoTopUpButton = infoTopUpButton;
        this.modalCloseButton = modalCloseButton;
        this.modalCloseButtonWrapper = modalCloseButtonWrapper;
        this.modalTitle = modalTitle;
        this.modalToolbarLayout = modalToolbarLayout;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * findChildViewById searches only below rootView. If rootView is not a ViewGroup, every lookup
     * returns null, so the exception names the first ID, box_history_coupon_recycler.
     */
    public static FragmentBoxHistoryBinding bind(final View rootView)
    {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = R.id.box_history_coupon_recycler;
        final RecyclerView historyCouponRecycler = ViewBindings.findChildViewById(
            rootView, R.id.box_history_coupon_recycler);
        if (historyCouponRecycler != null)
        {
            id = R.id.empty_state_button;
            // The lookup's result type comes from the variable it is assigned to. A view of a
            // different class under this ID therefore fails with a ClassCastException at this
            // assignment rather than later when it is used.
            final BasicDarkButtonView emptyStateButton = ViewBindings.findChildViewById(
                rootView, R.id.empty_state_button);
            if (emptyStateButton != null)
            {
                id = R.id.empty_state_container;
                final RelativeLayout emptyStateContainer = ViewBindings.findChildViewById(
                    rootView, R.id.empty_state_container);
                if (emptyStateContainer != null)
                {
                    id = R.id.empty_state_description;
                    final TextView emptyStateDescription = ViewBindings.findChildViewById(
                        rootView, R.id.empty_state_description);
                    if (emptyStateDescription != null)
                    {
                        id = R.id.empty_state_title;
                        final TextView emptyStateTitle = ViewBindings.findChildViewById(
                            rootView, R.id.empty_state_title);
                        if (emptyStateTitle != null)
                        {
                            id = R.id.empty_view;
                            final TextView emptyView = ViewBindings.findChildViewById(
                                rootView, R.id.empty_view);
                            if (emptyView != null)
                            {
                                id = R.id.history_container;
                                final LinearLayout historyContainer = ViewBindings.findChildViewById(
                                    rootView, R.id.history_container);
                                if (historyContainer != null)
                                {
                                    id = R.id.history_container_state;
                                    final ConstraintLayout historyContainerState = ViewBindings.findChildViewById(
                                        rootView, R.id.history_container_state);
                                    if (historyContainerState != null)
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
                                                                // The included progress view is the last lookup, so
                                                                // its nested binding is built only when all fourteen
                                                                // earlier views exist.
                                                                id = R.id.reload_it_history_progress_bar;
                                                                final View evdaRenHistoryProgressBar = ViewBindings.findChildViewById(
                                                                    rootView, R.id.reload_it_history_progress_bar);
                                                                if (evdaRenHistoryProgressBar != null)
                                                                {
                                                                    // LoadingBinding.bind runs on the found view before
                                                                    // construction. Anything it throws leaves this bind
                                                                    // unchanged, since nothing here catches it.
                                                                    final LoadingBinding viewEvdaRenHistoryProgressBar = LoadingBinding.bind(
                                                                        evdaRenHistoryProgressBar);
                                                                    // Arguments are positional and must match the
                                                                    // constructor order exactly. Several neighbouring
                                                                    // parameters share a type, such as
                                                                    // emptyStateDescription, emptyStateTitle and
                                                                    // emptyView, which are all TextView. A swapped pair
                                                                    // among them would still compile.
                                                                    return new FragmentBoxHistoryBinding((ConstraintLayout)rootView,
                                                                        historyCouponRecycler, emptyStateButton,
                                                                        emptyStateContainer, emptyStateDescription,
                                                                        emptyStateTitle, emptyView, historyContainer,
                                                                        historyContainerState, historySubtitle,
                                                                        infoTopUpButton, modalCloseButton,
                                                                        modalCloseButtonWrapper, modalTitle,
                                                                        modalToolbarLayout,
                                                                        viewEvdaRenHistoryProgressBar);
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
        // Reached only after a null lookup. For example, if every view through modal_title is
        // found but modal_toolbar_layout is not, id was last set to modal_toolbar_layout and the
        // message names it.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The layout is inflated with attachToRoot false so bind gets the layout's own root rather
     * than parent; attaching is done afterwards with addView. When attachToParent is true, parent
     * must be non-null or addView throws a NullPointerException.
     */
    public static FragmentBoxHistoryBinding inflate(
        final LayoutInflater inflater, final ViewGroup parent,
        final boolean attachToParent)
    {
        // fragment_box_history must contain all fifteen IDs that bind requires. Removing a view
        // from the layout while keeping its lookup makes every bind of this layout throw.
        final View root = inflater.inflate(R.layout.fragment_box_history, parent,
            false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
