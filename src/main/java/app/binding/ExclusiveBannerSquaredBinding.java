/*
 * Binds the exclusive_banner_squared_layout views under a ConstraintLayout root: date, title,
 * description, logo, a contextual tag with its text, a rounded background image and a hiding_view
 * card. Only the three-argument inflate is offered, so callers always state the parent and attach
 * mode. It inflates unattached, adds the root to parent if asked, then hands it to bind. bind
 * looks up the nine children in order and throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class ExclusiveBannerSquaredBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout bannerDateContainer;

  public final TextView bannerDateText;

  public final TextView bannerDescription;

  public final ImageView bannerLogoIcon;

  public final TextView bannerTitle;

  public final CardView contextualTag;

  public final TextView contextualTagText;

  public final RoundedImageView exclusiveBoxBannerBackground;

  public final CardView hidingView;

  /**
   * The same object as rootView, reachable through this public field as well as through getRoot.
   */
  public final ConstraintLayout rootLayout;

  /**
   * The parameter order puts rootLayout before hidingView, unlike the field order, so calls must
   * follow this signature rather than the field list.
   */
  private ExclusiveBannerSquaredBinding(ConstraintLayout rootView,
      LinearLayout bannerDateContainer, TextView bannerDateText, TextView bannerDescription,
      ImageView bannerLogoIcon, TextView bannerTitle, CardView contextualTag,
      TextView contextualTagText, RoundedImageView exclusiveBoxBannerBackground,
      ConstraintLayout rootLayout, CardView hidingView) {
    this.rootView = rootView;
    this.bannerDateContainer = bannerDateContainer;
    this.bannerDateText = bannerDateText;
    this.bannerDescription = bannerDescription;
    this.bannerLogoIcon = bannerLogoIcon;
    this.bannerTitle = bannerTitle;
    this.contextualTag = contextualTag;
    this.contextualTagText = contextualTagText;
    this.exclusiveBoxBannerBackground = exclusiveBoxBannerBackground;
    this.rootLayout = rootLayout;
    this.hidingView = hidingView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. Inflation
   * itself never attaches.
   */
  public static ExclusiveBannerSquaredBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.exclusive_banner_squared_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExclusiveBannerSquaredBinding bind(View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      id = R.id.banner_date_container;
      LinearLayout bannerDateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerDateContainer == null) {
        break missingId;
      }

      id = R.id.banner_date_text;
      TextView bannerDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerDateText == null) {
        break missingId;
      }

      id = R.id.banner_description;
      TextView bannerDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerDescription == null) {
        break missingId;
      }

      id = R.id.banner_logo_icon;
      ImageView bannerLogoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerLogoIcon == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.contextual_tag;
      CardView contextualTag = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contextualTag == null) {
        break missingId;
      }

      id = R.id.contextual_tag_text;
      TextView contextualTagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contextualTagText == null) {
        break missingId;
      }

      id = R.id.exclusive_box_banner_background;
      // The cast requires the view under exclusive_box_banner_background to be a RoundedImageView;
      // any other type gives a ClassCastException.
      RoundedImageView exclusiveBoxBannerBackground =
          (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (exclusiveBoxBannerBackground == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it never takes the missing-view path. Because
      // it sits between lookups, a root of the wrong type throws before hiding_view is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // hiding_view is the last id checked, so it is only reported missing when all eight earlier
      // lookups passed.
      id = R.id.hiding_view;
      CardView hidingView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (hidingView == null) {
        break missingId;
      }

      return new ExclusiveBannerSquaredBinding((ConstraintLayout) rootView, bannerDateContainer,
          bannerDateText, bannerDescription, bannerLogoIcon, bannerTitle, contextualTag,
          contextualTagText, exclusiveBoxBannerBackground, rootLayout, hidingView);
    }
    // Names the id of the failed lookup in the exception message, for example the banner_title
    // entry if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
