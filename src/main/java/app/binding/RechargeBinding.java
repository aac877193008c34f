/*
 * Binds a screen with two recycler lists, a header progress bar, a money text, title texts, a back
 * icon, a separator, a top title bar and a nested BannerTitleItemBinding. inflate builds the view
 * tree from activity_recharge and passes its root to bind. bind checks twelve IDs in a fixed order
 * and throws NullPointerException naming the first one absent. Otherwise it stores every view with
 * the root cast to RelativeLayout. Fields are final, so a rebuilt tree needs a fresh bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class RechargeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView balanceExtend;

  @NonNull
  public final TextView balanceExtendTitle;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  @NonNull
  public final ProgressBar headerProgressbar;

  @NonNull
  public final BannerTitleItemBinding ideaBannerTile;

  @NonNull
  public final TextView moneyView;

  @NonNull
  public final TextView packageTitle;

  @NonNull
  public final RecyclerView renewPackagesList;

  @NonNull
  public final TextView renewTitle;

  @NonNull
  public final ImageView toolbarBackButtonIcon;

  /**
   * Declared as plain View, so any view type under top_separator is accepted and no narrowing cast
   * can fail for it.
   */
  @NonNull
  public final View topSeparator;

  @NonNull
  public final RelativeLayout topTitleBar;

  private RechargeBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView balanceExtend,
      @NonNull TextView balanceExtendTitle, @NonNull RelativeLayout closeButtonWrapper,
      @NonNull ProgressBar headerProgressbar, @NonNull BannerTitleItemBinding ideaBannerTile,
      @NonNull TextView moneyView, @NonNull TextView packageTitle,
      @NonNull RecyclerView renewPackagesList, @NonNull TextView renewTitle,
      @NonNull ImageView toolbarBackButtonIcon, @NonNull View topSeparator,
      @NonNull RelativeLayout topTitleBar) {
    this.rootView = rootView;
    this.balanceExtend = balanceExtend;
    this.balanceExtendTitle = balanceExtendTitle;
    this.closeButtonWrapper = closeButtonWrapper;
    this.headerProgressbar = headerProgressbar;
    this.ideaBannerTile = ideaBannerTile;
    this.moneyView = moneyView;
    this.packageTitle = packageTitle;
    this.renewPackagesList = renewPackagesList;
    this.renewTitle = renewTitle;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    this.topSeparator = topSeparator;
    this.topTitleBar = topTitleBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here. The inflater only uses parent for layout parameters,
    // and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      // A null parent throws NullPointerException here, so callers that pass true must also pass a
      // parent.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static RechargeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.balance_extend;
      RecyclerView balanceExtend = ViewBindings.findChildViewById(rootView, id);
      if (balanceExtend == null) {
        break missingId;
      }

      id = R.id.balance_extend_title;
      TextView balanceExtendTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceExtendTitle == null) {
        break missingId;
      }

      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.header_progressbar;
      ProgressBar headerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (headerProgressbar == null) {
        break missingId;
      }

      id = R.id.idea_banner_tile;
      View ideaBannerTile = ViewBindings.findChildViewById(rootView, id);
      if (ideaBannerTile == null) {
        break missingId;
      }
      // Built as soon as the tile view is found, so errors from BannerTitleItemBinding.bind
      // surface before moneyView and later IDs are checked.
      BannerTitleItemBinding binding_ideaBannerTile = BannerTitleItemBinding.bind(ideaBannerTile);

      id = R.id.moneyView;
      TextView moneyView = ViewBindings.findChildViewById(rootView, id);
      if (moneyView == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.renew_packages_list;
      RecyclerView renewPackagesList = ViewBindings.findChildViewById(rootView, id);
      if (renewPackagesList == null) {
        break missingId;
      }

      id = R.id.renew_title;
      TextView renewTitle = ViewBindings.findChildViewById(rootView, id);
      if (renewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView toolbarBackButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      RelativeLayout topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      // All twelve lookups returned non-null to get here. The cast requires the layout's top view
      // to be a RelativeLayout or it throws ClassCastException.
      return new RechargeBinding((RelativeLayout) rootView, balanceExtend, balanceExtendTitle,
          closeButtonWrapper, headerProgressbar, binding_ideaBannerTile, moneyView, packageTitle,
          renewPackagesList, renewTitle, toolbarBackButtonIcon, topSeparator, topTitleBar);
    }
    // Example: if renew_title is absent, the eight checks before it pass and the block breaks with
    // id set to renew_title, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
