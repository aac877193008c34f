/*
 * Holds typed references to the views of the activity_d4u_offer_details layout, so callers can use
 * them without repeated id lookups. Either inflate creates the layout and passes its root to bind,
 * or a caller hands an already inflated root straight to bind. bind looks up every required child
 * id in a fixed order and wraps the included triangle_top view in its own ViewRootBinding, and
 * only then builds the object. If the layout lacks any listed id, or its root is not a
 * RelativeLayout, bind throws instead of returning a partly filled binding.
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

import androidx.cardview.widget.CardView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryDarkButtonBorderView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are only built through bind, so every public field is non-null once a binding exists.
 */
public final class ActivityD4uOfferDetailsBinding {
  /**
   * The same object as the inflated layout root, exposed through getRoot rather than as a public
   * field.
   */
  private final RelativeLayout rootView;

  public final ImageView arrow;

  public final RelativeLayout closeButtonWrapper;

  public final BasicDarkButtonView codeButton;

  public final TextView detailsText;

  public final CardView durationLayout;

  public final TextView durationText;

  public final RelativeLayout favoriteButton;

  public final ImageView favoriteIcon;

  public final ImageView imageLayout;

  public final FrameLayout loadingLayout;

  public final TextView longDescriptionText;

  public final SecondaryDarkButtonBorderView mapButton;

  public final LinearLayout packageLayout;

  public final TextView packageTitle;

  public final ProgressBar progressBar;

  public final ScrollView scroll;

  public final LinearLayout seeMore;

  public final TextView shortDescriptionText;

  public final RelativeLayout topScreenPart;

  public final RelativeLayout topTitleBar;

  /**
   * Not a view but the nested binding for the included triangle_top view, so that view's own
   * children are reached through this object.
   */
  public final ViewRootBinding triangleTop;

  /**
   * Private so the null checks in bind cannot be skipped; it only stores the references it is
   * given.
   */
  private ActivityD4uOfferDetailsBinding(RelativeLayout rootView, ImageView arrow,
      RelativeLayout closeButtonWrapper, BasicDarkButtonView codeButton, TextView detailsText,
      CardView durationLayout, TextView durationText, RelativeLayout favoriteButton,
      ImageView favoriteIcon, ImageView imageLayout, FrameLayout loadingLayout,
      TextView longDescriptionText, SecondaryDarkButtonBorderView mapButton,
      LinearLayout packageLayout, TextView packageTitle, ProgressBar progressBar, ScrollView scroll,
      LinearLayout seeMore, TextView shortDescriptionText, RelativeLayout topScreenPart,
      RelativeLayout topTitleBar, ViewRootBinding triangleTop) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.closeButtonWrapper = closeButtonWrapper;
    this.codeButton = codeButton;
    this.detailsText = detailsText;
    this.durationLayout = durationLayout;
    this.durationText = durationText;
    this.favoriteButton = favoriteButton;
    this.favoriteIcon = favoriteIcon;
    this.imageLayout = imageLayout;
    this.loadingLayout = loadingLayout;
    this.longDescriptionText = longDescriptionText;
    this.mapButton = mapButton;
    this.packageLayout = packageLayout;
    this.packageTitle = packageTitle;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.seeMore = seeMore;
    this.shortDescriptionText = shortDescriptionText;
    this.topScreenPart = topScreenPart;
    this.topTitleBar = topTitleBar;
    this.triangleTop = triangleTop;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent, so the root gets no layout
   * parameters from a container and is not attached anywhere.
   */
  public static ActivityD4uOfferDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. With a
   * null parent and false, the result matches the one-argument form.
   */
  public static ActivityD4uOfferDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent can then
    // supply layout parameters while the returned view is still the layout root rather than the
    // parent, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_d4u_offer_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the error is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Takes a root of this layout, for example one inflated elsewhere. rootView must be a
   * RelativeLayout, because the final constructor call casts it.
   */
  public static ActivityD4uOfferDetailsBinding bind(View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    // Declaring id outside the labelled block keeps the last id tried in scope after a break, and
    // the error message below needs it.
    missingId: {
      id = R.id.arrow;
      // Each cast assumes the view found under that id has the declared type. A view of another
      // type with the same id gives a ClassCastException instead of the missing-view error.
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.code_button;
      BasicDarkButtonView codeButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (codeButton == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      CardView durationLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      RelativeLayout favoriteButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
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

      id = R.id.map_button;
      SecondaryDarkButtonBorderView mapButton =
          (SecondaryDarkButtonBorderView) ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.package_layout;
      LinearLayout packageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (packageLayout == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.short_description_text;
      TextView shortDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shortDescriptionText == null) {
        break missingId;
      }

      id = R.id.top_screen_part;
      RelativeLayout topScreenPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topScreenPart == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      RelativeLayout topTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      // triangle_top is checked as a plain View with no cast, because it is an included layout
      // with its own binding class.
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      // The nested bind runs before the root cast below, so any failure it raises comes first.
      ViewRootBinding _triangleTop = ViewRootBinding.bind(triangleTop);

      // Reached only when all twenty-one lookups succeeded; the root is cast here, after the
      // children are found.
      return new ActivityD4uOfferDetailsBinding((RelativeLayout) rootView, arrow,
          closeButtonWrapper, codeButton, detailsText, durationLayout, durationText, favoriteButton,
          favoriteIcon, imageLayout, loadingLayout, longDescriptionText, mapButton, packageLayout,
          packageTitle, progressBar, scroll, seeMore, shortDescriptionText, topScreenPart,
          topTitleBar, _triangleTop);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource name, so if
    // arrow is absent the message names the arrow entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No later ids are checked, so supplying one missing view can reveal the next one in the
    // order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
