/*
 * Binds the third-party coupon details screen and exposes its texts, image, buttons, expandable
 * see-more row, scroll container, loading overlay, coupon card and toolbar as typed fields. Both
 * inflate overloads inflate without attaching, attach by hand if asked and then call bind. bind
 * looks up thirteen required children below the RelativeLayout root in a fixed order, and three of
 * them are included layouts wrapped in their own binding objects. The first child that cannot be
 * found stops construction with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonBorderView;

public final class ThirdPartyCouponsDetailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Nested binding for the included coupon card, built by passing the view found for
   * coupon_container to ThirdPartyCouponItemBinding.bind.
   */
  @NonNull
  public final ThirdPartyCouponItemBinding couponContainer;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView errorMessageText;

  /**
   * Despite its name this field holds an ImageView, because bind casts the view found for
   * imageLayout to ImageView.
   */
  @NonNull
  public final ImageView imageLayout;

  @NonNull
  public final TextView longDescriptionText;

  @NonNull
  public final BasicDarkButtonView mainButton;

  /**
   * Nested LoadingBinding over the included view found for progressBar, not a ProgressBar widget
   * itself.
   */
  @NonNull
  public final LoadingBinding progressBar;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final SecondaryButtonBorderView secondaryButton;

  @NonNull
  public final LinearLayout seeMore;

  @NonNull
  public final TextView titleText;

  /**
   * Nested binding for the included toolbar, built from the view found for toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding6 toolbarLayout;

  /**
   * Private, so bind is the only source of instances, and it calls this only when all thirteen
   * lookups returned non-null.
   */
  private ThirdPartyCouponsDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull ThirdPartyCouponItemBinding couponContainer,
      @NonNull TextView detailsText, @NonNull TextView errorMessageText,
      @NonNull ImageView imageLayout, @NonNull TextView longDescriptionText,
      @NonNull BasicDarkButtonView mainButton, @NonNull LoadingBinding progressBar,
      @NonNull ScrollView scroll, @NonNull SecondaryButtonBorderView secondaryButton,
      @NonNull LinearLayout seeMore, @NonNull TextView titleText,
      @NonNull ToolbarBinding6 toolbarLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.couponContainer = couponContainer;
    this.detailsText = detailsText;
    this.errorMessageText = errorMessageText;
    this.imageLayout = imageLayout;
    this.longDescriptionText = longDescriptionText;
    this.mainButton = mainButton;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.secondaryButton = secondaryButton;
    this.seeMore = seeMore;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the same view that bind received and cast.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdPartyCouponsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdPartyCouponsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root, which bind
    // expects. Attaching is done below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_third_party_coupons_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPartyCouponsDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null result breaks out, so only one id is ever reported. For example, if
    // title_text is missing, eleven lookups have passed and two nested bindings have been built.
    // Those bindings are then dropped, toolbar_layout is never checked, and the error names
    // title_text.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      // Included layouts are taken as plain Views because their inner checks belong to the nested
      // binding's own bind.
      View couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }
      // This runs before later siblings are checked, so a failure inside the nested bind surfaces
      // before the remaining lookups.
      ThirdPartyCouponItemBinding binding_couponContainer = ThirdPartyCouponItemBinding.bind(couponContainer);

      id = R.id.details_text;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.error_message_text;
      TextView errorMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ImageView imageLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.long_description_text;
      TextView longDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (longDescriptionText == null) {
        break missingId;
      }

      id = R.id.main_button;
      BasicDarkButtonView mainButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      SecondaryButtonBorderView secondaryButton = (SecondaryButtonBorderView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding6 binding_toolbarLayout = ToolbarBinding6.bind(toolbarLayout);

      // The root is cast to RelativeLayout only after all thirteen lookups, so a wrong root type
      // shows up as ClassCastException and not as a missing-view error.
      return new ThirdPartyCouponsDetailsBinding((RelativeLayout) rootView, arrow,
          binding_couponContainer, detailsText, errorMessageText, imageLayout, longDescriptionText,
          mainButton, binding_progressBar, scroll, secondaryButton, seeMore, titleText,
          binding_toolbarLayout);
    }
    // Reached only by a break; it resolves the id of the failed lookup to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
