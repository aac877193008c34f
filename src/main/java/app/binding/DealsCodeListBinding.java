/*
 * Binds activity_deals_for_you_code_list, whose root is a RelativeLayout, to fields for its title
 * bar, buttons, loading views and two nested layouts. inflate inflates that layout and hands the
 * root to bind. bind finds each child by id in order. The views at deal_coupon_layout and
 * triangle_top go to ThirdPartyCouponItemBinding.bind and ViewRootBinding.bind, so callers receive
 * nested binding objects rather than raw views. The first id not found stops the process with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryDarkButtonBorderView;

public final class DealsCodeListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  @NonNull
  public final TextView codeListTitle;

  @NonNull
  public final SecondaryDarkButtonBorderView couponsHistoryButton;

  /**
   * Holds a binding object rather than a view; its contents come from a second bind pass over the
   * subtree found at deal_coupon_layout.
   */
  @NonNull
  public final ThirdPartyCouponItemBinding dealCouponLayout;

  @NonNull
  public final BasicDarkButtonView getCodeButton;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView packageTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout topTitleBar;

  /**
   * Also a nested binding, built from the view with id triangle_top rather than holding that view
   * directly.
   */
  @NonNull
  public final ViewRootBinding triangleTop;

  /**
   * Takes the nested bindings already built, so the constructor itself does no lookup and cannot
   * fail.
   */
  private DealsCodeListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeButtonWrapper, @NonNull TextView codeListTitle,
      @NonNull SecondaryDarkButtonBorderView couponsHistoryButton,
      @NonNull ThirdPartyCouponItemBinding dealCouponLayout,
      @NonNull BasicDarkButtonView getCodeButton, @NonNull FrameLayout loadingLayout,
      @NonNull TextView packageTitle, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout topTitleBar, @NonNull ViewRootBinding triangleTop) {
    this.rootView = rootView;
    this.closeButtonWrapper = closeButtonWrapper;
    this.codeListTitle = codeListTitle;
    this.couponsHistoryButton = couponsHistoryButton;
    this.dealCouponLayout = dealCouponLayout;
    this.getCodeButton = getCodeButton;
    this.loadingLayout = loadingLayout;
    this.packageTitle = packageTitle;
    this.progressBar = progressBar;
    this.topTitleBar = topTitleBar;
    this.triangleTop = triangleTop;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealsCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealsCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only shapes layout parameters; attachment happens below, and only
    // when asked for.
    View root = inflater.inflate(R.layout.activity_deals_for_you_code_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealsCodeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.code_list_title;
      TextView codeListTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeListTitle == null) {
        break missingId;
      }

      id = R.id.coupons_history_button;
      // The view must be a SecondaryDarkButtonBorderView or a subclass, or the assignment throws
      // ClassCastException.
      SecondaryDarkButtonBorderView couponsHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (couponsHistoryButton == null) {
        break missingId;
      }

      id = R.id.deal_coupon_layout;
      // Looked up as a plain View because its nested binding interprets it. The null check here
      // covers only the outer id, and anything thrown by ThirdPartyCouponItemBinding.bind passes
      // through uncaught, since it lies outside the break-based check.
      View dealCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (dealCouponLayout == null) {
        break missingId;
      }
      ThirdPartyCouponItemBinding binding_dealCouponLayout = ThirdPartyCouponItemBinding.bind(dealCouponLayout);

      id = R.id.get_code_button;
      BasicDarkButtonView getCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      RelativeLayout topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      // Same pattern as deal_coupon_layout: the view must exist here, then ViewRootBinding.bind
      // builds the object stored in the field.
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      ViewRootBinding binding_triangleTop = ViewRootBinding.bind(triangleTop);

      // Passes the nested binding objects, not the raw views, in the constructor's positional
      // order. The cast requires a RelativeLayout root.
      return new DealsCodeListBinding((RelativeLayout) rootView, closeButtonWrapper, codeListTitle,
          couponsHistoryButton, binding_dealCouponLayout, getCodeButton, loadingLayout,
          packageTitle, progressBar, topTitleBar, binding_triangleTop);
    }
    // Only the outer lookups reach this message; failures inside the nested bind calls surface
    // from those calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
