/*
 * Binds the fragment_box_coupon layout to typed fields, including three sub-layouts held as their
 * own binding objects: coupon_layout as CouponItemBinding, progressBar as LoadingBinding and
 * toolbar_layout as ToolbarBinding4. inflate builds the tree without attaching it, optionally adds
 * it to the parent, and hands the root to bind. bind looks up the eight children in a fixed order
 * and throws on the first one that is absent. Otherwise it returns a binding whose fields are all
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.customViews.button.WhiteButtonView;

public final class BoxCouponBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BasicButtonView boxButton;

  @NonNull
  public final CouponItemBinding couponLayout;

  @NonNull
  public final TextView giftDescriptionText;

  @NonNull
  public final WhiteButtonView historyButton;

  @NonNull
  public final TextView historyDescriptionText;

  /**
   * Named progressBar but typed LoadingBinding: bind wraps the progressBar child rather than
   * storing it as a view.
   */
  @NonNull
  public final LoadingBinding progressBar;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ToolbarBinding4 toolbarLayout;

  private BoxCouponBinding(@NonNull RelativeLayout rootView, @NonNull BasicButtonView boxButton,
      @NonNull CouponItemBinding couponLayout, @NonNull TextView giftDescriptionText,
      @NonNull WhiteButtonView historyButton, @NonNull TextView historyDescriptionText,
      @NonNull LoadingBinding progressBar, @NonNull ScrollView scroll,
      @NonNull ToolbarBinding4 toolbarLayout) {
    this.rootView = rootView;
    this.boxButton = boxButton;
    this.couponLayout = couponLayout;
    this.giftDescriptionText = giftDescriptionText;
    this.historyButton = historyButton;
    this.historyDescriptionText = historyDescriptionText;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs; parent
    // only supplies layout params at this point.
    View root = inflater.inflate(R.layout.fragment_box_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box_button;
      BasicButtonView boxButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (boxButton == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      View couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }
      // The sub-binding is built as soon as its view is found, before the remaining lookups. Any
      // exception from CouponItemBinding.bind therefore surfaces ahead of any later missing-id
      // check.
      CouponItemBinding binding_couponLayout = CouponItemBinding.bind(couponLayout);

      id = R.id.gift_description_text;
      TextView giftDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftDescriptionText == null) {
        break missingId;
      }

      id = R.id.history_button;
      WhiteButtonView historyButton = (WhiteButtonView) ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.history_description_text;
      TextView historyDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (historyDescriptionText == null) {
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

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding4 binding_toolbarLayout = ToolbarBinding4.bind(toolbarLayout);

      // The RelativeLayout cast assumes the layout's root type; a root of another type throws
      // ClassCastException here.
      return new BoxCouponBinding((RelativeLayout) rootView, boxButton, binding_couponLayout,
          giftDescriptionText, historyButton, historyDescriptionText, binding_progressBar, scroll,
          binding_toolbarLayout);
    }
    // Reached only via break. id still holds the last id tried, so the message names the first
    // missing view: it ends in id/history_button when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
