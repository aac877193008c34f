/*
 * Wraps the view tree of the activity_box_coupon layout in typed fields so callers reach each
 * child without their own lookups. Either inflate overload builds the tree and hands its root to
 * bind. bind finds every required child by id, wraps the three included sub-layouts in their own
 * binding classes, and only then calls the private constructor. It stops at the first id it cannot
 * find and throws NullPointerException naming that resource, so any instance it returns has every
 * field set. The root must be a RelativeLayout, since bind casts it.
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

public final class ActivityBoxCouponBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final BasicDarkButtonView basicButton;

  /**
   * Nested binding built by CouponItemBinding.bind from the view found at coupon_layout, not the
   * raw view itself; progressBar and toolbarLayout are wrapped the same way.
   */
  @NonNull
  public final CouponItemBinding couponLayout;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final ImageView imageLayout;

  @NonNull
  public final TextView longDescriptionText;

  @NonNull
  public final LoadingBinding progressBar;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayout seeMore;

  @NonNull
  public final ToolbarBinding4 toolbarLayout;

  private ActivityBoxCouponBinding(@NonNull RelativeLayout root, @NonNull ImageView arrow,
      @NonNull BasicDarkButtonView basicButton, @NonNull CouponItemBinding couponLayout,
      @NonNull TextView detailsText, @NonNull ImageView imageLayout,
      @NonNull TextView longDescriptionText, @NonNull LoadingBinding progressBar,
      @NonNull ScrollView scroll, @NonNull LinearLayout seeMore,
      @NonNull ToolbarBinding4 toolbarLayout) {
    this.root = root;
    this.arrow = arrow;
    this.basicButton = basicButton;
    this.couponLayout = couponLayout;
    this.detailsText = detailsText;
    this.imageLayout = imageLayout;
    this.longDescriptionText = longDescriptionText;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.seeMore = seeMore;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBoxCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached to a container nor
    // given layout params by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root and not parent, while parent,
    // when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_box_coupon, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxCouponBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // first in the sequence; with arrow and scroll both missing it reports arrow.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.basic_button;
      BasicDarkButtonView basicButton = ViewBindings.findChildViewById(rootView, id);
      if (basicButton == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      View couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }
      // The included layout is bound only after its container is found; any failure inside
      // CouponItemBinding.bind propagates from here unchanged.
      CouponItemBinding binding_couponLayout = CouponItemBinding.bind(couponLayout);

      id = R.id.details_text;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ImageView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.long_description_text;
      TextView longDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (longDescriptionText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding4 binding_toolbarLayout = ToolbarBinding4.bind(toolbarLayout);

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, after all
      // children were found.
      return new ActivityBoxCouponBinding((RelativeLayout) rootView, arrow, basicButton,
          binding_couponLayout, detailsText, imageLayout, longDescriptionText,
          binding_progressBar, scroll, seeMore, binding_toolbarLayout);
    }
    // Reached only through a break, so id holds the resource that was not found; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
