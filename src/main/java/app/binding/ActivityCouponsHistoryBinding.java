/*
 * Holds typed references to the views of the activity_coupons_history layout, so callers reach
 * them without repeated lookups. Callers either use an inflate method, which inflates the layout
 * and hands its root to bind, or call bind directly on a root they already hold. bind looks up
 * each required child by resource ID in a fixed order. It wraps the category tabs and loading
 * sub-layouts in their own bindings, and builds the instance only when every lookup succeeds. The
 * first missing ID stops the search and is reported by name in a NullPointerException.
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

/**
 * Instances come only from bind, since the constructor is private. Every public field is final and
 * non-null once bind returns, so callers need no null checks on them.
 */
public final class ActivityCouponsHistoryBinding {
  /**
   * Root of the inflated layout, typed ConstraintLayout because bind casts the view it receives to
   * that class.
   */
  private final ConstraintLayout rootView;

  public final BasicDarkButtonView actionButton;

  public final RelativeLayout basicEmptyState;

  public final RecyclerView boxRecycler;

  public final RecyclerView contestRecycler;

  public final TextView couponInfoSubtitleText;

  public final LinearLayout d4uEmptyStateWinningsLayout;

  public final TextView d4uEmptyStateWinningsText;

  public final LinearLayout d4uWinningsLayout;

  public final TextView d4uWinningsText;

  public final RelativeLayout dealsEmptyState;

  public final BasicDarkButtonView dealsEmptyStateButton;

  public final TextView dealsEmptyStateDescription;

  public final TextView dealsEmptyStateTitle;

  public final RecyclerView dealsRecycler;

  public final BasicDarkButtonView emptyStateButton;

  public final TextView emptyStateDescription;

  public final LinearLayout emptyStateLayout;

  public final TextView emptyStateTitle;

  public final TextView emptyView;

  public final LinearLayout extraActionsLayout;

  /**
   * Nested binding for the included category tabs layout. CategoryTabsBinding.bind builds it from
   * the view found under info_categories_container, so this field holds a binding and not a raw
   * view.
   */
  public final CategoryTabsBinding infoCategoriesContainer;

  public final LinearLayout listLayout;

  public final TextView listSubtitleText;

  public final TextView modalCloseButton;

  public final RelativeLayout modalCloseButtonWrapper;

  public final TextView modalTitle;

  public final RelativeLayout modalToolbarLayout;

  /**
   * Nested binding built by LoadingBinding.bind from the view under the progress_bar ID, so this
   * field holds a binding and not a ProgressBar.
   */
  public final LoadingBinding progressBar;

  /**
   * Called only from bind, after every lookup has succeeded; it stores the references as given and
   * does no checks of its own.
   */
  private ActivityCouponsHistoryBinding(ConstraintLayout rootView,
      BasicDarkButtonView actionButton, RelativeLayout basicEmptyState,
      RecyclerView boxRecycler, RecyclerView contestRecycler,
      TextView couponInfoSubtitleText, LinearLayout d4uEmptyStateWinningsLayout,
      TextView d4uEmptyStateWinningsText, LinearLayout d4uWinningsLayout,
      TextView d4uWinningsText, RelativeLayout dealsEmptyState,
      BasicDarkButtonView dealsEmptyStateButton,
      TextView dealsEmptyStateDescription, TextView dealsEmptyStateTitle,
      RecyclerView dealsRecycler, BasicDarkButtonView emptyStateButton,
      TextView emptyStateDescription, LinearLayout emptyStateLayout,
      TextView emptyStateTitle, TextView emptyView,
      LinearLayout extraActionsLayout, CategoryTabsBinding infoCategoriesContainer,
      LinearLayout listLayout, TextView listSubtitleText,
      TextView modalCloseButton, RelativeLayout modalCloseButtonWrapper,
      TextView modalTitle, RelativeLayout modalToolbarLayout,
      LoadingBinding progressBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.basicEmptyState = basicEmptyState;
    this.boxRecycler = boxRecycler;
    this.contestRecycler = contestRecycler;
    this.couponInfoSubtitleText = couponInfoSubtitleText;
    this.d4uEmptyStateWinningsLayout = d4uEmptyStateWinningsLayout;
    this.d4uEmptyStateWinningsText = d4uEmptyStateWinningsText;
    this.d4uWinningsLayout = d4uWinningsLayout;
    this.d4uWinningsText = d4uWinningsText;
    this.dealsEmptyState = dealsEmptyState;
    this.dealsEmptyStateButton = dealsEmptyStateButton;
    this.dealsEmptyStateDescription = dealsEmptyStateDescription;
    this.dealsEmptyStateTitle = dealsEmptyStateTitle;
    this.dealsRecycler = dealsRecycler;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyView = emptyView;
    this.extraActionsLayout = extraActionsLayout;
    this.infoCategoriesContainer = infoCategoriesContainer;
    this.listLayout = listLayout;
    this.listSubtitleText = listSubtitleText;
    this.modalCloseButton = modalCloseButton;
    this.modalCloseButtonWrapper = modalCloseButtonWrapper;
    this.modalTitle = modalTitle;
    this.modalToolbarLayout = modalToolbarLayout;
    this.progressBar = progressBar;
  }

  /**
   * Returns the same view that bind received, already cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. Without a parent, the inflater drops
   * the layout params declared on the XML root, so the caller supplies params when placing the
   * view.
   */
  public static ActivityCouponsHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params. Attachment is done
   * separately with addView, so bind always receives the layout's own root and not the parent.
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  public static ActivityCouponsHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coupons_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns the filled binding. rootView must be
   * this layout's root and a ConstraintLayout, or the cast in the return statement throws
   * ClassCastException. A child whose ID exists but whose class differs from the declared type
   * fails its cast the same way.
   */
  public static ActivityCouponsHistoryBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. It is assigned before each search, so after a break
    // it still names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, and success
    // returns from inside it, so the code after the block runs only when a view is missing.
    // Lookups run in field order and stop at the first miss. For example, if both box_recycler and
    // deals_recycler are absent, only box_recycler is reported.
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches the children of rootView and returns null when none has this
      // ID.
      BasicDarkButtonView actionButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.basic_empty_state;
      RelativeLayout basicEmptyState = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (basicEmptyState == null) {
        break missingId;
      }

      id = R.id.box_recycler;
      RecyclerView boxRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (boxRecycler == null) {
        break missingId;
      }

      id = R.id.contest_recycler;
      RecyclerView contestRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contestRecycler == null) {
        break missingId;
      }

      id = R.id.coupon_info_subtitle_text;
      TextView couponInfoSubtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponInfoSubtitleText == null) {
        break missingId;
      }

      id = R.id.d4u_empty_state_winnings_layout;
      LinearLayout d4uEmptyStateWinningsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (d4uEmptyStateWinningsLayout == null) {
        break missingId;
      }

      id = R.id.d4u_empty_state_winnings_text;
      TextView d4uEmptyStateWinningsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (d4uEmptyStateWinningsText == null) {
        break missingId;
      }

      id = R.id.d4u_winnings_layout;
      LinearLayout d4uWinningsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (d4uWinningsLayout == null) {
        break missingId;
      }

      id = R.id.d4u_winnings_text;
      TextView d4uWinningsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (d4uWinningsText == null) {
        break missingId;
      }

      id = R.id.deals_empty_state;
      RelativeLayout dealsEmptyState = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dealsEmptyState == null) {
        break missingId;
      }

      id = R.id.deals_empty_state_button;
      BasicDarkButtonView dealsEmptyStateButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dealsEmptyStateButton == null) {
        break missingId;
      }

      id = R.id.deals_empty_state_description;
      TextView dealsEmptyStateDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dealsEmptyStateDescription == null) {
        break missingId;
      }

      id = R.id.deals_empty_state_title;
      TextView dealsEmptyStateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dealsEmptyStateTitle == null) {
        break missingId;
      }

      id = R.id.deals_recycler;
      RecyclerView dealsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dealsRecycler == null) {
        break missingId;
      }

      id = R.id.empty_state_button;
      BasicDarkButtonView emptyStateButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        break missingId;
      }

      id = R.id.empty_state_description;
      TextView emptyStateDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDescription == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.extra_actions_layout;
      LinearLayout extraActionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraActionsLayout == null) {
        break missingId;
      }

      id = R.id.info_categories_container;
      View infoCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoCategoriesContainer == null) {
        break missingId;
      }
      // The tabs layout is bound only after its container is found. CategoryTabsBinding.bind may
      // throw for a view missing inside that sub-layout before the remaining IDs here are checked.
      CategoryTabsBinding binding_infoCategoriesContainer = CategoryTabsBinding.bind(infoCategoriesContainer);

      id = R.id.list_layout;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.list_subtitle_text;
      TextView listSubtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listSubtitleText == null) {
        break missingId;
      }

      id = R.id.modal_close_button;
      TextView modalCloseButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modalCloseButton == null) {
        break missingId;
      }

      id = R.id.modal_close_button_wrapper;
      RelativeLayout modalCloseButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (modalCloseButtonWrapper == null) {
        break missingId;
      }

      id = R.id.modal_title;
      TextView modalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      id = R.id.modal_toolbar_layout;
      RelativeLayout modalToolbarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (modalToolbarLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // As with the tabs container, LoadingBinding.bind runs on the found view and can fail on its
      // own children. It runs last, after every other ID here has been confirmed.
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      // Reached only when every lookup is non-null. The argument order must match the
      // constructor's parameter order: many neighbouring parameters share a type, so a swap would
      // still compile but bind the wrong views.
      return new ActivityCouponsHistoryBinding((ConstraintLayout) rootView, actionButton,
          basicEmptyState, boxRecycler, contestRecycler, couponInfoSubtitleText,
          d4uEmptyStateWinningsLayout, d4uEmptyStateWinningsText, d4uWinningsLayout, d4uWinningsText,
          dealsEmptyState, dealsEmptyStateButton, dealsEmptyStateDescription, dealsEmptyStateTitle,
          dealsRecycler, emptyStateButton, emptyStateDescription, emptyStateLayout, emptyStateTitle,
          emptyView, extraActionsLayout, binding_infoCategoriesContainer, listLayout, listSubtitleText,
          modalCloseButton, modalCloseButtonWrapper, modalTitle, modalToolbarLayout, binding_progressBar);
    }
    // Turns the numeric ID into its full resource name, in the package:type/entry form, for a
    // readable message. getResourceName throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view means the layout and this class disagree. Throwing here makes bind
    // fail at once, instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
