/*
 * Binds one third_party_coupon_item_view item: inflate creates the tree under an optional parent,
 * and bind resolves fourteen required children. These include coupon texts, icons, nested layouts
 * and two FrameLayouts, and all are stored in public final fields. The lookups run in a fixed
 * order, and the first absent one aborts binding with a NullPointerException that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only after bind has found and cast all fourteen children, so no field needs a
 * null check.
 */
public final class ThirdPartyCouponItemBinding {
  /**
   * The inflated root, cast to RelativeLayout; every other field is a view found by ID beneath it.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout claimedLayout;

  public final TextView claimedText;

  public final ImageView clockIcon;

  public final ImageView copyIcon;

  public final TextView couponClaimedText;

  public final TextView couponDescriptionText;

  public final TextView couponExpiredText;

  public final RelativeLayout couponLayout;

  public final TextView couponText;

  public final LinearLayout couponTextLayout;

  /**
   * disabledState and fullCouponLayout must both be FrameLayouts in the layout, or bind throws
   * ClassCastException.
   */
  public final FrameLayout disabledState;

  public final FrameLayout fullCouponLayout;

  /**
   * imageLayout is cast to ImageView, not to a layout class, so the XML must declare an ImageView
   * or a subclass under image_layout.
   */
  public final ImageView imageLayout;

  public final ImageView redeemedIcon;

  /**
   * Only assigns the fields; every presence and type check happens in bind.
   */
  private ThirdPartyCouponItemBinding(RelativeLayout rootView,
      RelativeLayout claimedLayout, TextView claimedText,
      ImageView clockIcon, ImageView copyIcon,
      TextView couponClaimedText, TextView couponDescriptionText,
      TextView couponExpiredText, RelativeLayout couponLayout,
      TextView couponText, LinearLayout couponTextLayout,
      FrameLayout disabledState, FrameLayout fullCouponLayout,
      ImageView imageLayout, ImageView redeemedIcon) {
    this.rootView = rootView;
    this.claimedLayout = claimedLayout;
    this.claimedText = claimedText;
    this.clockIcon = clockIcon;
    this.copyIcon = copyIcon;
    this.couponClaimedText = couponClaimedText;
    this.couponDescriptionText = couponDescriptionText;
    this.couponExpiredText = couponExpiredText;
    this.couponLayout = couponLayout;
    this.couponText = couponText;
    this.couponTextLayout = couponTextLayout;
    this.disabledState = disabledState;
    this.fullCouponLayout = fullCouponLayout;
    this.imageLayout = imageLayout;
    this.redeemedIcon = redeemedIcon;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ThirdPartyCouponItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only lends layout params. addView attaches
    // the root afterwards, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.third_party_coupon_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThirdPartyCouponItemBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out on a null leaves id naming exactly the
    // absent view.
    missingId: {
      id = R.id.claimed_layout;
      RelativeLayout claimedLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.claimed_layout);
      if (claimedLayout == null) {
        break missingId;
      }

      id = R.id.claimed_text;
      TextView claimedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.claimed_text);
      if (claimedText == null) {
        break missingId;
      }

      id = R.id.clock_icon;
      ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.clock_icon);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.copy_icon;
      ImageView copyIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.copy_icon);
      if (copyIcon == null) {
        break missingId;
      }

      // coupon_claimed_text is a separate view from claimed_text. Both are required, so a layout
      // that lacks either one cannot be bound by this class.
      id = R.id.coupon_claimed_text;
      TextView couponClaimedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.coupon_claimed_text);
      if (couponClaimedText == null) {
        break missingId;
      }

      id = R.id.coupon_description_text;
      TextView couponDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.coupon_description_text);
      if (couponDescriptionText == null) {
        break missingId;
      }

      id = R.id.coupon_expired_text;
      TextView couponExpiredText = (TextView) ViewBindings.findChildViewById(rootView, R.id.coupon_expired_text);
      if (couponExpiredText == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      RelativeLayout couponLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.coupon_layout);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = (TextView) ViewBindings.findChildViewById(rootView, R.id.coupon_text);
      if (couponText == null) {
        break missingId;
      }

      // coupon_text_layout must be a LinearLayout, while coupon_layout and claimed_layout must be
      // RelativeLayouts.
      id = R.id.coupon_text_layout;
      LinearLayout couponTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.coupon_text_layout);
      if (couponTextLayout == null) {
        break missingId;
      }

      id = R.id.disabled_state;
      FrameLayout disabledState = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.disabled_state);
      if (disabledState == null) {
        break missingId;
      }

      id = R.id.full_coupon_layout;
      FrameLayout fullCouponLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.full_coupon_layout);
      if (fullCouponLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      ImageView imageLayout = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_layout);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.redeemed_icon;
      ImageView redeemedIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.redeemed_icon);
      if (redeemedIcon == null) {
        break missingId;
      }

      // The fifteen constructor arguments follow field order. Neighbouring arguments of the same
      // type, such as the TextViews, would still compile if swapped.
      return new ThirdPartyCouponItemBinding((RelativeLayout) rootView, claimedLayout, claimedText,
          clockIcon, copyIcon, couponClaimedText, couponDescriptionText, couponExpiredText,
          couponLayout, couponText, couponTextLayout, disabledState, fullCouponLayout, imageLayout,
          redeemedIcon);
    }
    // For example, an absent redeemed_icon, the last lookup, is reported only after the thirteen
    // lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
