/*
 * Holds typed references to every view that bind requires in the activity_experiences_details
 * layout, so callers reach them as fields instead of repeated lookups. Either inflate overload
 * inflates that layout and hands its root to bind. bind resolves each ID in a fixed order and
 * either returns a fully populated instance or throws naming the first ID it could not find. Three
 * included sub-layouts are exposed as their own binding objects, each built from the container
 * view found under its ID. Instances are immutable after construction, and the root is reached
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryDarkButtonBorderView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind because the constructor is private, so every instance has all of
 * its fields non-null.
 */
public final class ActivityExperiencesDetailsBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as a plain View because bind applies no narrower cast; it is looked up by the ID
   * bubble_click_placeholder, not by an ID matching the field name.
   */
  @NonNull
  public final View bubblePlaceholder;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  @NonNull
  public final LinearLayout countDownLayout;

  /**
   * Not a raw view but the ThirdPartyCouponItemBinding built from the view with ID
   * coupon_container, so the inner views of that included layout are reached through this object.
   */
  @NonNull
  public final ThirdPartyCouponItemBinding couponContainer;

  @NonNull
  public final CardView dateLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final LinearLayout drawCountdownLayout;

  @NonNull
  public final TextView drawCountdownText;

  @NonNull
  public final TextView extraInfoText;

  @NonNull
  public final BasicDarkButtonView firstButton;

  @NonNull
  public final FrameLayout gameFragment;

  @NonNull
  public final FrameLayout gameFragmentContainer;

  /**
   * Holds the GeoEventRedirectionBannerBinding built from the view with ID
   * geo_event_redirection_banner, not the view itself.
   */
  @NonNull
  public final GeoEventRedirectionBannerBinding geoEventRedirectionBanner;

  @NonNull
  public final LinearLayout geoRedirectionLayout;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final LinearLayout giftListLayout;

  @NonNull
  public final ImageView imageLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView longDescriptionText;

  @NonNull
  public final ConstraintLayout packageLayout;

  @NonNull
  public final TextView packageTitle;

  @NonNull
  public final TextView participationsTitleText;

  @NonNull
  public final CardView placeLayout;

  @NonNull
  public final TextView placeText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout questionnaireContainer;

  @NonNull
  public final FrameLayout questionnaireFragment;

  /**
   * A plain View, like bubblePlaceholder, since bind does not cast it to any widget type.
   */
  @NonNull
  public final View questionnaireTransparentFrame;

  /**
   * Bound to the ID scroll, and seeMoreLayout below is bound to see_more, so searching the layout
   * by field name will not find either of them.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SecondaryDarkButtonBorderView secondButton;

  @NonNull
  public final LinearLayout seeMoreLayout;

  @NonNull
  public final TextView shortDescriptionText;

  @NonNull
  public final TextView timeLeftText;

  @NonNull
  public final RelativeLayout topTitleBar;

  /**
   * Holds the ViewRootBinding built from the view with ID triangle_top, so any access to that
   * included layout goes through this binding.
   */
  @NonNull
  public final ViewRootBinding triangleTop;

  @NonNull
  public final LinearLayout winningLayout;

  /**
   * Only assigns fields and does no lookups or checks, so the non-null guarantee rests entirely on
   * bind having tested each value first. Many parameters share a type, so a swapped argument in
   * the call from bind would compile but wire the wrong view to a field.
   */
  private ActivityExperiencesDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull View bubblePlaceholder, @NonNull ImageView clockIcon,
      @NonNull RelativeLayout closeButtonWrapper, @NonNull LinearLayout countDownLayout,
      @NonNull ThirdPartyCouponItemBinding couponContainer, @NonNull CardView dateLayout,
      @NonNull TextView dateText, @NonNull TextView detailsText,
      @NonNull LinearLayout drawCountdownLayout, @NonNull TextView drawCountdownText,
      @NonNull TextView extraInfoText, @NonNull BasicDarkButtonView firstButton,
      @NonNull FrameLayout gameFragment, @NonNull FrameLayout gameFragmentContainer,
      @NonNull GeoEventRedirectionBannerBinding geoEventRedirectionBanner,
      @NonNull LinearLayout geoRedirectionLayout, @NonNull RecyclerView giftList,
      @NonNull LinearLayout giftListLayout, @NonNull ImageView imageLayout,
      @NonNull FrameLayout loadingLayout, @NonNull TextView longDescriptionText,
      @NonNull ConstraintLayout packageLayout, @NonNull TextView packageTitle,
      @NonNull TextView participationsTitleText, @NonNull CardView placeLayout,
      @NonNull TextView placeText, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout questionnaireContainer, @NonNull FrameLayout questionnaireFragment,
      @NonNull View questionnaireTransparentFrame, @NonNull ScrollView scrollView,
      @NonNull SecondaryDarkButtonBorderView secondButton, @NonNull LinearLayout seeMoreLayout,
      @NonNull TextView shortDescriptionText, @NonNull TextView timeLeftText,
      @NonNull RelativeLayout topTitleBar, @NonNull ViewRootBinding triangleTop,
      @NonNull LinearLayout winningLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bubblePlaceholder = bubblePlaceholder;
    this.clockIcon = clockIcon;
    this.closeButtonWrapper = closeButtonWrapper;
    this.countDownLayout = countDownLayout;
    this.couponContainer = couponContainer;
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.detailsText = detailsText;
    this.drawCountdownLayout = drawCountdownLayout;
    this.drawCountdownText = drawCountdownText;
    this.extraInfoText = extraInfoText;
    this.firstButton = firstButton;
    this.gameFragment = gameFragment;
    this.gameFragmentContainer = gameFragmentContainer;
    this.geoEventRedirectionBanner = geoEventRedirectionBanner;
    this.geoRedirectionLayout = geoRedirectionLayout;
    this.giftList = giftList;
    this.giftListLayout = giftListLayout;
    this.imageLayout = imageLayout;
    this.loadingLayout = loadingLayout;
    this.longDescriptionText = longDescriptionText;
    this.packageLayout = packageLayout;
    this.packageTitle = packageTitle;
    this.participationsTitleText = participationsTitleText;
    this.placeLayout = placeLayout;
    this.placeText = placeText;
    this.progressBar = progressBar;
    this.questionnaireContainer = questionnaireContainer;
    this.questionnaireFragment = questionnaireFragment;
    this.questionnaireTransparentFrame = questionnaireTransparentFrame;
    this.scrollView = scrollView;
    this.secondButton = secondButton;
    this.seeMoreLayout = seeMoreLayout;
    this.shortDescriptionText = shortDescriptionText;
    this.timeLeftText = timeLeftText;
    this.topTitleBar = topTitleBar;
    this.triangleTop = triangleTop;
    this.winningLayout = winningLayout;
  }

  /**
   * Returns the view passed to bind; for an instance from inflate this is the freshly inflated
   * layout root, which the caller must place unless inflate attached it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout parameters from a container and is not
   * attached anywhere; the caller must add getRoot() to the view hierarchy itself.
   */
  @NonNull
  public static ActivityExperiencesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperiencesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent serves only to build layout parameters
    // for root. Attaching is done explicitly below, which keeps root as the inflated view; with
    // attachment done here, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_experiences_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required ID is missing the exception is thrown after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout, because the final constructor call casts it; any
   * other root type fails with ClassCastException, and only after every child lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityExperiencesDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed, which the exception message then names.
    int id;
    // Each failed lookup breaks out of this block and skips the return. The block can only finish
    // through that return, so reaching the code after it always means a required view was missing.
    missingId: {
      // Every step assigns id before its lookup, which is what makes the error name the right
      // view. If a view with this ID exists but is not an ImageView, the cast throws
      // ClassCastException instead of the missing-ID error.
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Example: if arrow is found but nothing has bubble_click_placeholder, id now holds that ID,
      // the break skips every remaining lookup, and the thrown message names
      // bubble_click_placeholder.
      id = R.id.bubble_click_placeholder;
      View bubblePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bubblePlaceholder == null) {
        break missingId;
      }

      id = R.id.clock_icon;
      ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.count_down_layout;
      LinearLayout countDownLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      // Looked up as a plain View and wrapped at once. ThirdPartyCouponItemBinding.bind runs
      // before date_layout and later IDs are checked, so any exception it throws surfaces ahead of
      // those lookups.
      View couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }
      ThirdPartyCouponItemBinding binding_couponContainer = ThirdPartyCouponItemBinding.bind(couponContainer);

      id = R.id.date_layout;
      CardView dateLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.draw_countdown_layout;
      LinearLayout drawCountdownLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawCountdownLayout == null) {
        break missingId;
      }

      id = R.id.draw_countdown_text;
      TextView drawCountdownText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (drawCountdownText == null) {
        break missingId;
      }

      id = R.id.extra_info_text;
      TextView extraInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extraInfoText == null) {
        break missingId;
      }

      id = R.id.first_button;
      BasicDarkButtonView firstButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.game_fragment;
      FrameLayout gameFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (gameFragment == null) {
        break missingId;
      }

      id = R.id.game_fragment_container;
      FrameLayout gameFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (gameFragmentContainer == null) {
        break missingId;
      }

      id = R.id.geo_event_redirection_banner;
      // Wrapped the same way as coupon_container; the field stores the resulting
      // GeoEventRedirectionBannerBinding.
      View geoEventRedirectionBanner = ViewBindings.findChildViewById(rootView, id);
      if (geoEventRedirectionBanner == null) {
        break missingId;
      }
      GeoEventRedirectionBannerBinding binding_geoEventRedirectionBanner = GeoEventRedirectionBannerBinding.bind(geoEventRedirectionBanner);

      id = R.id.geo_redirection_layout;
      LinearLayout geoRedirectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (geoRedirectionLayout == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RecyclerView giftList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_list_layout;
      LinearLayout giftListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftListLayout == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ImageView imageLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.long_description_text;
      TextView longDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (longDescriptionText == null) {
        break missingId;
      }

      id = R.id.package_layout;
      ConstraintLayout packageLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (packageLayout == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.participations_title_text;
      TextView participationsTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (participationsTitleText == null) {
        break missingId;
      }

      id = R.id.place_layout;
      CardView placeLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (placeLayout == null) {
        break missingId;
      }

      id = R.id.place_text;
      TextView placeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      // Cast straight to ProgressBar here, whereas the store package offer share binding treats
      // the same progressBar ID as an included layout wrapped in LoadingBinding.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.questionnaire_container;
      FrameLayout questionnaireContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (questionnaireContainer == null) {
        break missingId;
      }

      id = R.id.questionnaire_fragment;
      FrameLayout questionnaireFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (questionnaireFragment == null) {
        break missingId;
      }

      id = R.id.questionnaire_transparent_frame;
      View questionnaireTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireTransparentFrame == null) {
        break missingId;
      }

      // The field it fills is scrollView; the name differs from the ID.
      id = R.id.scroll;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.second_button;
      SecondaryDarkButtonBorderView secondButton = (SecondaryDarkButtonBorderView) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMoreLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
        break missingId;
      }

      id = R.id.short_description_text;
      TextView shortDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shortDescriptionText == null) {
        break missingId;
      }

      id = R.id.time_left_text;
      TextView timeLeftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeLeftText == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      RelativeLayout topTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      // Found as a plain View and then wrapped in ViewRootBinding, so the field never exposes the
      // raw triangle_top view.
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      ViewRootBinding binding_triangleTop = ViewRootBinding.bind(triangleTop);

      id = R.id.winning_layout;
      LinearLayout winningLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (winningLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The argument order must match the
      // constructor parameters exactly.
      return new ActivityExperiencesDetailsBinding((RelativeLayout) rootView, arrow,
          bubblePlaceholder, clockIcon, closeButtonWrapper, countDownLayout,
          binding_couponContainer, dateLayout, dateText, detailsText, drawCountdownLayout,
          drawCountdownText, extraInfoText, firstButton, gameFragment, gameFragmentContainer,
          binding_geoEventRedirectionBanner, geoRedirectionLayout, giftList, giftListLayout,
          imageLayout, loadingLayout, longDescriptionText, packageLayout, packageTitle,
          participationsTitleText, placeLayout, placeText, progressBar, questionnaireContainer,
          questionnaireFragment, questionnaireTransparentFrame, scrollView, secondButton,
          seeMoreLayout, shortDescriptionText, timeLeftText, topTitleBar, binding_triangleTop,
          winningLayout);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form for the
    // message. A missing view is reported as NullPointerException, so code that wants to handle
    // this case must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
