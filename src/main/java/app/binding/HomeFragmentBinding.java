/*
 * Binds the home screen layout, whose root is a RelativeLayout, into one object holding its plain
 * child views and nine nested bindings for included layouts. bind is the only way to create it. It
 * walks through twenty-three child ids in a fixed order, stops at the first missing one and
 * reports its resource name. For each included layout it hands the found view to that layout's own
 * bind before moving on. The private constructor stores the references only after every lookup
 * succeeds. bind works on a root the caller has already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class HomeFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so bind accepts whatever view carries this id without a cast.
   */
  @NonNull
  public final View bubbleDidYouKnowClickPlaceholder;

  @NonNull
  public final RelativeLayout bubbleDidYouKnowContainer;

  @NonNull
  public final ImageView didYouKnowBubble;

  @NonNull
  public final RelativeLayout exclusiveBannerContainer;

  @NonNull
  public final RecyclerView exclusiveBannerRecycler;

  @NonNull
  public final TextView exclusiveTitle;

  /**
   * Each nested binding such as this one is built from the included view by its own class's bind,
   * so its fields have already been resolved by the time this object exists.
   */
  @NonNull
  public final ContestCodeBinding experiencesHomeView;

  @NonNull
  public final ExclusiveBannerBinding fullBanner;

  @NonNull
  public final FrameLayout hideInfoLayout;

  @NonNull
  public final SwipeRefreshLayout homeRefresh;

  /**
   * Looked up under the id home_reload_it_view, not under an id matching this field's name.
   * Renaming either one does not rename the other.
   */
  @NonNull
  public final ContestRewardBannerBinding homeEvdaRenView;

  @NonNull
  public final NestedScrollView homeScroll;

  @NonNull
  public final RecyclerView mainBundlesRecycler;

  @NonNull
  public final PareHomeViewBinding pareHomeView;

  @NonNull
  public final LoadingBinding progressBarLayout;

  @NonNull
  public final RecyclerView shopBannerRecycler;

  @NonNull
  public final RelativeLayout thirdPartBannerContainer;

  @NonNull
  public final RecyclerView thirdPartyBannerRecycler;

  @NonNull
  public final BalanceExtendBinding topUpLayout;

  @NonNull
  public final BalanceMenuBinding topUserLayout;

  @NonNull
  public final TriangleTopBinding triangleTop;

  @NonNull
  public final TextView warningMessageHeader;

  @NonNull
  public final HomePageEventsBinding xpEventsView;

  /**
   * Private and reached only from bind, so each of the twenty-four references it stores has passed
   * a non-null check.
   */
  private HomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View bubbleDidYouKnowClickPlaceholder,
      @NonNull RelativeLayout bubbleDidYouKnowContainer, @NonNull ImageView didYouKnowBubble,
      @NonNull RelativeLayout exclusiveBannerContainer,
      @NonNull RecyclerView exclusiveBannerRecycler, @NonNull TextView exclusiveTitle,
      @NonNull ContestCodeBinding experiencesHomeView, @NonNull ExclusiveBannerBinding fullBanner,
      @NonNull FrameLayout hideInfoLayout, @NonNull SwipeRefreshLayout homeRefresh,
      @NonNull ContestRewardBannerBinding homeEvdaRenView, @NonNull NestedScrollView homeScroll,
      @NonNull RecyclerView mainBundlesRecycler, @NonNull PareHomeViewBinding pareHomeView,
      @NonNull LoadingBinding progressBarLayout, @NonNull RecyclerView shopBannerRecycler,
      @NonNull RelativeLayout thirdPartBannerContainer,
      @NonNull RecyclerView thirdPartyBannerRecycler, @NonNull BalanceExtendBinding topUpLayout,
      @NonNull BalanceMenuBinding topUserLayout, @NonNull TriangleTopBinding triangleTop,
      @NonNull TextView warningMessageHeader, @NonNull HomePageEventsBinding xpEventsView) {
    this.rootView = rootView;
    this.bubbleDidYouKnowClickPlaceholder = bubbleDidYouKnowClickPlaceholder;
    this.bubbleDidYouKnowContainer = bubbleDidYouKnowContainer;
    this.didYouKnowBubble = didYouKnowBubble;
    this.exclusiveBannerContainer = exclusiveBannerContainer;
    this.exclusiveBannerRecycler = exclusiveBannerRecycler;
    this.exclusiveTitle = exclusiveTitle;
    this.experiencesHomeView = experiencesHomeView;
    this.fullBanner = fullBanner;
    this.hideInfoLayout = hideInfoLayout;
    this.homeRefresh = homeRefresh;
    this.homeEvdaRenView = homeEvdaRenView;
    this.homeScroll = homeScroll;
    this.mainBundlesRecycler = mainBundlesRecycler;
    this.pareHomeView = pareHomeView;
    this.progressBarLayout = progressBarLayout;
    this.shopBannerRecycler = shopBannerRecycler;
    this.thirdPartBannerContainer = thirdPartBannerContainer;
    this.thirdPartyBannerRecycler = thirdPartyBannerRecycler;
    this.topUpLayout = topUpLayout;
    this.topUserLayout = topUserLayout;
    this.triangleTop = triangleTop;
    this.warningMessageHeader = warningMessageHeader;
    this.xpEventsView = xpEventsView;
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bubble_did_you_know_click_placeholder;
      // No cast, matching the field's plain View type.
      View bubbleDidYouKnowClickPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bubbleDidYouKnowClickPlaceholder == null) {
        break missingId;
      }

      id = R.id.bubble_did_you_know_container;
      RelativeLayout bubbleDidYouKnowContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleDidYouKnowContainer == null) {
        break missingId;
      }

      id = R.id.did_you_know_bubble;
      ImageView didYouKnowBubble = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (didYouKnowBubble == null) {
        break missingId;
      }

      id = R.id.exclusive_banner_container;
      RelativeLayout exclusiveBannerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (exclusiveBannerContainer == null) {
        break missingId;
      }

      id = R.id.exclusive_banner_recycler;
      RecyclerView exclusiveBannerRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (exclusiveBannerRecycler == null) {
        break missingId;
      }

      id = R.id.exclusive_title;
      TextView exclusiveTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exclusiveTitle == null) {
        break missingId;
      }

      id = R.id.experiences_home_view;
      // The included layout's root is first fetched as a plain View and then turned into its
      // binding on the next line. A missing include is therefore reported with this class's id,
      // while failures inside it come from ContestCodeBinding.bind.
      View experiencesHomeView = ViewBindings.findChildViewById(rootView, id);
      if (experiencesHomeView == null) {
        break missingId;
      }
      // Built before the remaining lookups run. If a later id is missing, this binding is simply
      // discarded along with the others when the exception is thrown.
      ContestCodeBinding binding_experiencesHomeView = ContestCodeBinding.bind(experiencesHomeView);

      id = R.id.full_banner;
      View fullBanner = ViewBindings.findChildViewById(rootView, id);
      if (fullBanner == null) {
        break missingId;
      }
      ExclusiveBannerBinding binding_fullBanner = ExclusiveBannerBinding.bind(fullBanner);

      id = R.id.hide_info_layout;
      FrameLayout hideInfoLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (hideInfoLayout == null) {
        break missingId;
      }

      id = R.id.home_refresh;
      // A view with this id that is not a SwipeRefreshLayout throws ClassCastException rather than
      // the missing-view error.
      SwipeRefreshLayout homeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeRefresh == null) {
        break missingId;
      }

      id = R.id.home_reload_it_view;
      View homeEvdaRenView = ViewBindings.findChildViewById(rootView, id);
      if (homeEvdaRenView == null) {
        break missingId;
      }
      // The field homeEvdaRenView receives this ContestRewardBannerBinding, built from the view
      // found under home_reload_it_view.
      ContestRewardBannerBinding binding_homeEvdaRenView = ContestRewardBannerBinding.bind(homeEvdaRenView);

      id = R.id.home_scroll;
      NestedScrollView homeScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (homeScroll == null) {
        break missingId;
      }

      id = R.id.main_bundles_recycler;
      RecyclerView mainBundlesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mainBundlesRecycler == null) {
        break missingId;
      }

      id = R.id.pare_home_view;
      View pareHomeView = ViewBindings.findChildViewById(rootView, id);
      if (pareHomeView == null) {
        break missingId;
      }
      PareHomeViewBinding binding_pareHomeView = PareHomeViewBinding.bind(pareHomeView);

      // The id uses mixed case as written in the layout, and the lookup must match it exactly.
      id = R.id.progressBar_layout;
      View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      LoadingBinding binding_progressBarLayout = LoadingBinding.bind(progressBarLayout);

      id = R.id.shop_banner_recycler;
      RecyclerView shopBannerRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (shopBannerRecycler == null) {
        break missingId;
      }

      id = R.id.third_part_banner_container;
      RelativeLayout thirdPartBannerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdPartBannerContainer == null) {
        break missingId;
      }

      id = R.id.third_party_banner_recycler;
      RecyclerView thirdPartyBannerRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyBannerRecycler == null) {
        break missingId;
      }

      id = R.id.top_up_layout;
      View topUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (topUpLayout == null) {
        break missingId;
      }
      BalanceExtendBinding binding_topUpLayout = BalanceExtendBinding.bind(topUpLayout);

      id = R.id.top_user_layout;
      View topUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (topUserLayout == null) {
        break missingId;
      }
      // topUpLayout and topUserLayout are bound by different classes, BalanceExtendBinding and
      // BalanceMenuBinding, so each include must carry the children its own binder requires.
      BalanceMenuBinding binding_topUserLayout = BalanceMenuBinding.bind(topUserLayout);

      id = R.id.triangle_top;
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      id = R.id.warning_message_header;
      TextView warningMessageHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningMessageHeader == null) {
        break missingId;
      }

      id = R.id.xp_events_view;
      View xpEventsView = ViewBindings.findChildViewById(rootView, id);
      if (xpEventsView == null) {
        break missingId;
      }
      HomePageEventsBinding binding_xpEventsView = HomePageEventsBinding.bind(xpEventsView);

      // All twenty-three children are found by this point. The root cast is the last check, so a
      // root that is not a RelativeLayout fails only after every lookup and nested bind has run.
      return new HomeFragmentBinding((RelativeLayout) rootView, bubbleDidYouKnowClickPlaceholder,
          bubbleDidYouKnowContainer, didYouKnowBubble, exclusiveBannerContainer,
          exclusiveBannerRecycler, exclusiveTitle, binding_experiencesHomeView, binding_fullBanner,
          hideInfoLayout, homeRefresh, binding_homeEvdaRenView, homeScroll, mainBundlesRecycler,
          binding_pareHomeView, binding_progressBarLayout, shopBannerRecycler,
          thirdPartBannerContainer, thirdPartyBannerRecycler, binding_topUpLayout,
          binding_topUserLayout, binding_triangleTop, warningMessageHeader, binding_xpEventsView);
    }
    // Reached only by a break, with id still holding the failing lookup. For example, if
    // warning_message_header is absent, every earlier lookup and the nested binds through
    // triangle_top have already run, and the message names warning_message_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
