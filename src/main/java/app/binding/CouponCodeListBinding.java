/*
 * Gives typed access to the views of the activity_deals_for_you_code_list_black layout, whose root
 * is a RelativeLayout. inflate creates the tree and passes it to bind, and bind can also wrap a
 * tree that already exists. bind looks up ten children by id in order and turns two of them into
 * nested bindings, ThirdPartyCouponItemBinding and ViewRootBinding, which do their own lookups. It
 * then builds the instance, and the first missing id aborts it with an exception naming that id.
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

public final class CouponCodeListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  @NonNull
  public final TextView codeListTitle;

  @NonNull
  public final SecondaryDarkButtonBorderView couponsHistoryButton;

  /**
   * Held as a nested binding rather than a View, so the coupon item's views are reached through
   * it.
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
   * Also a nested binding, created by ViewRootBinding.bind over the triangle_top child.
   */
  @NonNull
  public final ViewRootBinding triangleTop;

  private CouponCodeListBinding(@NonNull RelativeLayout rootView,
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
  public static CouponCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less form that delegates with null and false, so nothing is attached and no parent
    // layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the returned view as the layout root. Attaching, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_deals_for_you_code_list_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCodeListBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw can name whichever id came back null.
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
      SecondaryDarkButtonBorderView couponsHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (couponsHistoryButton == null) {
        break missingId;
      }

      id = R.id.deal_coupon_layout;
      View dealCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (dealCouponLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups here. Any failure inside the nested bind therefore
      // surfaces before get_code_button and the later ids are checked.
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
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      // The second nested binding is built only after every other child lookup has passed.
      ViewRootBinding binding_triangleTop = ViewRootBinding.bind(triangleTop);

      // Root cast to RelativeLayout. A different root type fails here with a ClassCastException
      // even though every child was found.
      return new CouponCodeListBinding((RelativeLayout) rootView, closeButtonWrapper, codeListTitle,
          couponsHistoryButton, binding_dealCouponLayout, getCodeButton, loadingLayout,
          packageTitle, progressBar, topTitleBar, binding_triangleTop);
    }
    // Example: a tree lacking progressBar passes the first seven checks and leaves id at
    // R.id.progressBar. The exception message then carries that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
