/*
 * Exposes ten children of the basic_banner_layout view as typed fields, plus the root under both
 * root and rootLayout. The only inflate overload takes a parent and an attach flag; it inflates
 * detached, optionally adds the root to parent, then binds it. bind looks up the ten children by
 * id in a fixed order, from the background image to the contextual text, and throws
 * NullPointerException naming the first one not found. rootLayout needs no lookup because it is
 * the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicSmallDarkButtonView;

public final class BasicBannerLayoutBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundedImageView bannerBackground;

  @NonNull
  public final BasicSmallDarkButtonView bannerCtaButton;

  @NonNull
  public final LinearLayout bannerDateContainer;

  @NonNull
  public final TextView bannerDateText;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final LinearLayout basicOfferLayout;

  @NonNull
  public final LinearLayout contextualOfferLayout;

  /**
   * The tag card and its text are found separately, each by its own id anywhere beneath rootView,
   * so the text is not reached through this CardView.
   */
  @NonNull
  public final CardView contextualTag;

  @NonNull
  public final TextView contextualTagText;

  @NonNull
  public final TextView contextualText;

  /**
   * Same object as root, taken from rootView rather than found by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private BasicBannerLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull RoundedImageView bannerBackground, @NonNull BasicSmallDarkButtonView bannerCtaButton,
      @NonNull LinearLayout bannerDateContainer, @NonNull TextView bannerDateText,
      @NonNull TextView bannerText, @NonNull LinearLayout basicOfferLayout,
      @NonNull LinearLayout contextualOfferLayout, @NonNull CardView contextualTag,
      @NonNull TextView contextualTagText, @NonNull TextView contextualText,
      @NonNull ConstraintLayout rootLayout) {
    this.root = root;
    this.bannerBackground = bannerBackground;
    this.bannerCtaButton = bannerCtaButton;
    this.bannerDateContainer = bannerDateContainer;
    this.bannerDateText = bannerDateText;
    this.bannerText = bannerText;
    this.basicOfferLayout = basicOfferLayout;
    this.contextualOfferLayout = contextualOfferLayout;
    this.contextualTag = contextualTag;
    this.contextualTagText = contextualTagText;
    this.contextualText = contextualText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only this three-argument overload exists, so callers pass parent explicitly; it may be null
   * only when attachToParent is false.
   */
  @NonNull
  public static BasicBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root and not parent;
    // attaching happens below when requested.
    View root = inflater.inflate(R.layout.basic_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicBannerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each lookup assigns id first, so a break leaves the failing resource in id for the error
      // message.
      id = R.id.banner_background;
      RoundedImageView bannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = R.id.banner_cta_button;
      BasicSmallDarkButtonView bannerCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerCtaButton == null) {
        break missingId;
      }

      id = R.id.banner_date_container;
      LinearLayout bannerDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerDateContainer == null) {
        break missingId;
      }

      id = R.id.banner_date_text;
      TextView bannerDateText = ViewBindings.findChildViewById(rootView, id);
      if (bannerDateText == null) {
        break missingId;
      }

      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.basic_offer_layout;
      LinearLayout basicOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicOfferLayout == null) {
        break missingId;
      }

      id = R.id.contextual_offer_layout;
      LinearLayout contextualOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (contextualOfferLayout == null) {
        break missingId;
      }

      id = R.id.contextual_tag;
      CardView contextualTag = ViewBindings.findChildViewById(rootView, id);
      if (contextualTag == null) {
        break missingId;
      }

      id = R.id.contextual_tag_text;
      TextView contextualTagText = ViewBindings.findChildViewById(rootView, id);
      if (contextualTagText == null) {
        break missingId;
      }

      id = R.id.contextual_text;
      TextView contextualText = ViewBindings.findChildViewById(rootView, id);
      if (contextualText == null) {
        break missingId;
      }

      // The root is cast for rootLayout before the constructor call; a root that is not a
      // ConstraintLayout throws ClassCastException here, after all ten lookups succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new BasicBannerLayoutBinding((ConstraintLayout) rootView, bannerBackground,
          bannerCtaButton, bannerDateContainer, bannerDateText, bannerText, basicOfferLayout,
          contextualOfferLayout, contextualTag, contextualTagText, contextualText, rootLayout);
    }
    // Reached only by a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
