/*
 * Binds one screen's views, including three included sub-layouts, to typed fields. inflate builds
 * R.layout.fragment_reload_it_main, adds it to a parent if asked, and passes the root to bind.
 * bind looks up each required child by id in a fixed order. The children found under
 * info_categories_container, reload_it_main_progress_bar and surprise_token_layout are wrapped in
 * PaymentOptionsBinding, LoadingBinding and SurpriseTokenBinding. If any lookup returns null, bind
 * throws a NullPointerException naming that id, and the instance is built only after every lookup
 * passes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import androidx.viewbinding.ViewBindings;

public final class EvdaRenMainBinding {
  /**
   * Private, and getRoot returns it. It is the very view bind searched, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout emptyStateInfo;

  public final TextView emptyStateRenew;

  public final BasicDarkButtonView giftRedeemButton;

  /**
   * Despite the container name, this holds a PaymentOptionsBinding that wraps the included view,
   * not a plain view.
   */
  public final PaymentOptionsBinding infoCategoriesContainer;

  public final RecyclerView infoRecycler;

  public final TextView packageTitle;

  /**
   * Filled from R.id.reload_it_main_progress_bar, so a missing view is reported under that id
   * name, not under this field's name.
   */
  public final LoadingBinding evdaRenMainProgressBar;

  public final TextView rewardsSubtitle;

  public final TextView rewardsTitle;

  public final LinearLayout seeMoreButton;

  /**
   * Binding of the included layout. surpriseTokenLayoutContainer below is a separate LinearLayout
   * with its own id.
   */
  public final SurpriseTokenBinding surpriseTokenLayout;

  public final LinearLayout surpriseTokenLayoutContainer;

  public final RecyclerView tokenRecycler;

  public final RelativeLayout toolbarBackButton;

  public final ImageView toolbarBackButtonIcon;

  public final RelativeLayout toolbarHistoryButton;

  public final RelativeLayout toolbarInfoButton;

  /**
   * Typed as plain View, so whatever view class carries R.id.top_separator is accepted without a
   * cast.
   */
  public final View topSeparator;

  public final RelativeLayout topTitleBar;

  /**
   * Only bind calls this private constructor, so each view argument has passed a null check first.
   */
  private EvdaRenMainBinding(ConstraintLayout rootView,
      LinearLayout emptyStateInfo, TextView emptyStateRenew,
      BasicDarkButtonView giftRedeemButton,
      PaymentOptionsBinding infoCategoriesContainer, RecyclerView infoRecycler,
      TextView packageTitle, LoadingBinding evdaRenMainProgressBar,
      TextView rewardsSubtitle, TextView rewardsTitle,
      LinearLayout seeMoreButton, SurpriseTokenBinding surpriseTokenLayout,
      LinearLayout surpriseTokenLayoutContainer, RecyclerView tokenRecycler,
      RelativeLayout toolbarBackButton, ImageView toolbarBackButtonIcon,
      RelativeLayout toolbarHistoryButton, RelativeLayout toolbarInfoButton,
      View topSeparator, RelativeLayout topTitleBar) {
    this.rootView = rootView;
    this.emptyStateInfo = emptyStateInfo;
    this.emptyStateRenew = emptyStateRenew;
    this.giftRedeemButton = giftRedeemButton;
    this.infoCategoriesContainer = infoCategoriesContainer;
    this.infoRecycler = infoRecycler;
    this.packageTitle = packageTitle;
    this.evdaRenMainProgressBar = evdaRenMainProgressBar;
    this.rewardsSubtitle = rewardsSubtitle;
    this.rewardsTitle = rewardsTitle;
    this.seeMoreButton = seeMoreButton;
    this.surpriseTokenLayout = surpriseTokenLayout;
    this.surpriseTokenLayoutContainer = surpriseTokenLayoutContainer;
    this.tokenRecycler = tokenRecycler;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    this.toolbarHistoryButton = toolbarHistoryButton;
    this.toolbarInfoButton = toolbarInfoButton;
    this.topSeparator = topSeparator;
    this.topTitleBar = topTitleBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EvdaRenMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Inflating detached makes the call return the
    // layout root, which bind needs, and addView then attaches it. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_reload_it_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EvdaRenMainBinding bind(View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id set.
    int id;
    // Only the first absent id is reported, because the lookups after it never run: if both
    // info_recycler and top_title_bar are missing, the message names info_recycler.
    missingId: {
      id = R.id.empty_state_info;
      LinearLayout emptyStateInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateInfo == null) {
        break missingId;
      }

      id = R.id.empty_state_renew;
      TextView emptyStateRenew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateRenew == null) {
        break missingId;
      }

      id = R.id.gift_redeem_button;
      // A view found under this id that is not a BasicDarkButtonView makes the cast throw
      // ClassCastException, which bypasses the missing-id message.
      BasicDarkButtonView giftRedeemButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (giftRedeemButton == null) {
        break missingId;
      }

      id = R.id.info_categories_container;
      View infoCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoCategoriesContainer == null) {
        break missingId;
      }
      // Wraps the include right after its null check. An exception from PaymentOptionsBinding.bind
      // leaves bind at once, so the lookups after it are skipped.
      PaymentOptionsBinding binding__infoCategoriesContainer = PaymentOptionsBinding.bind(infoCategoriesContainer);

      id = R.id.info_recycler;
      RecyclerView infoRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (infoRecycler == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.reload_it_main_progress_bar;
      View evdaRenMainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (evdaRenMainProgressBar == null) {
        break missingId;
      }
      // Same pattern for the progress include: checked for null, then wrapped in LoadingBinding
      // before the next lookup.
      LoadingBinding binding__evdaRenMainProgressBar = LoadingBinding.bind(evdaRenMainProgressBar);

      id = R.id.rewards_subtitle;
      TextView rewardsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsSubtitle == null) {
        break missingId;
      }

      id = R.id.rewards_title;
      TextView rewardsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsTitle == null) {
        break missingId;
      }

      id = R.id.see_more_button;
      LinearLayout seeMoreButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.surprise_token_layout;
      View surpriseTokenLayout = ViewBindings.findChildViewById(rootView, id);
      if (surpriseTokenLayout == null) {
        break missingId;
      }
      SurpriseTokenBinding binding__surpriseTokenLayout = SurpriseTokenBinding.bind(surpriseTokenLayout);

      id = R.id.surprise_token_layout_container;
      LinearLayout surpriseTokenLayoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (surpriseTokenLayoutContainer == null) {
        break missingId;
      }

      id = R.id.token_recycler;
      RecyclerView tokenRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tokenRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      RelativeLayout toolbarBackButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView toolbarBackButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_history_button;
      RelativeLayout toolbarHistoryButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarHistoryButton == null) {
        break missingId;
      }

      id = R.id.toolbar_info_button;
      RelativeLayout toolbarInfoButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarInfoButton == null) {
        break missingId;
      }

      id = R.id.top_separator;
      // No cast here, matching the View-typed field, so only absence can fail this step.
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      RelativeLayout topTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException only at this point.
      return new EvdaRenMainBinding((ConstraintLayout) rootView, emptyStateInfo, emptyStateRenew,
          giftRedeemButton, binding__infoCategoriesContainer, infoRecycler, packageTitle,
          binding__evdaRenMainProgressBar, rewardsSubtitle, rewardsTitle, seeMoreButton,
          binding__surpriseTokenLayout, surpriseTokenLayoutContainer, tokenRecycler,
          toolbarBackButton, toolbarBackButtonIcon, toolbarHistoryButton, toolbarInfoButton,
          topSeparator, topTitleBar);
    }
    // Turns the id left by the failing step into its resource name, so the message names the
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
