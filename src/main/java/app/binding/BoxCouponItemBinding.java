/*
 * Gives typed access to the views of the box_coupon_item_view layout. inflate inflates that
 * layout, optionally adds it to a parent, and passes its root to bind. bind finds each required
 * child by ID in a fixed order. It either returns a filled binding or throws a
 * NullPointerException naming the first ID it could not find. The root must be a RelativeLayout,
 * because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

/**
 * Only the three-argument inflate is offered, so callers always pass the parent (or null) and the
 * attach flag explicitly.
 */
public final class BoxCouponItemBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout claimedLayout;

  public final TextView couponDescriptionText;

  public final RelativeLayout couponLayout;

  public final TextView couponText;

  public final RelativeLayout couponTextLayout;

  public final TextView dateInfoText;

  public final FrameLayout disabledState;

  public final FrameLayout fullCouponLayout;

  public final ImageView imageLayout;

  public final ImageView redeemedIcon;

  private BoxCouponItemBinding(RelativeLayout rootView,
      RelativeLayout claimedLayout, TextView couponDescriptionText,
      RelativeLayout couponLayout, TextView couponText,
      RelativeLayout couponTextLayout, TextView dateInfoText,
      FrameLayout disabledState, FrameLayout fullCouponLayout,
      ImageView imageLayout, ImageView redeemedIcon) {
    this.rootView = rootView;
    this.claimedLayout = claimedLayout;
    this.couponDescriptionText = couponDescriptionText;
    this.couponLayout = couponLayout;
    this.couponText = couponText;
    this.couponTextLayout = couponTextLayout;
    this.dateInfoText = dateInfoText;
    this.disabledState = disabledState;
    this.fullCouponLayout = fullCouponLayout;
    this.imageLayout = imageLayout;
    this.redeemedIcon = redeemedIcon;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches, so the returned root is the item view itself while the parent
   * still supplies layout params. Passing true with a null parent throws at addView.
   */
  public static BoxCouponItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.box_coupon_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root RelativeLayout. A view of another class passes every
   * lookup and then fails the cast in the return statement with ClassCastException.
   */
  public static BoxCouponItemBinding bind(View rootView) {
    // Always holds the ID being searched, so the error path after the block reports exactly the
    // view that was missing.
    int id;
    // Each failed lookup breaks out here, and only the first missing ID is reported. For example,
    // if claimed_layout and redeemed_icon are both absent, the message names claimed_layout.
    missingId: {
      id = R.id.claimed_layout;
      RelativeLayout claimedLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (claimedLayout == null) {
        break missingId;
      }

      id = R.id.coupon_description_text;
      TextView couponDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponDescriptionText == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      RelativeLayout couponLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.coupon_text_layout;
      RelativeLayout couponTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponTextLayout == null) {
        break missingId;
      }

      id = R.id.date_info_text;
      TextView dateInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateInfoText == null) {
        break missingId;
      }

      id = R.id.disabled_state;
      FrameLayout disabledState = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (disabledState == null) {
        break missingId;
      }

      id = R.id.full_coupon_layout;
      FrameLayout fullCouponLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullCouponLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      ImageView imageLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.redeemed_icon;
      ImageView redeemedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redeemedIcon == null) {
        break missingId;
      }

      return new BoxCouponItemBinding((RelativeLayout) rootView, claimedLayout,
          couponDescriptionText, couponLayout, couponText, couponTextLayout, dateInfoText,
          disabledState, fullCouponLayout, imageLayout, redeemedIcon);
    }
    // Uses the last assigned id, which is the one whose lookup returned null, to build the
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
