/*
 * Gives typed access to the six child views of an extra offer card under a RelativeLayout root: a
 * button, the card, a date, a description, an icon and a title. Only bind is offered, so the root
 * must be inflated elsewhere and passed in. bind finds the six ids in a fixed order and either
 * returns an instance with every field set or throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

public final class ExtraOfferBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with id extra_offer_button must be a BasicButtonView or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final BasicButtonView extraOfferButton;

  @NonNull
  public final CardView extraOfferCardLayout;

  @NonNull
  public final TextView extraOfferDate;

  @NonNull
  public final TextView extraOfferDescription;

  @NonNull
  public final ImageView extraOfferIcon;

  @NonNull
  public final TextView extraOfferTitle;

  private ExtraOfferBinding(@NonNull RelativeLayout rootView,
      @NonNull BasicButtonView extraOfferButton, @NonNull CardView extraOfferCardLayout,
      @NonNull TextView extraOfferDate, @NonNull TextView extraOfferDescription,
      @NonNull ImageView extraOfferIcon, @NonNull TextView extraOfferTitle) {
    this.rootView = rootView;
    this.extraOfferButton = extraOfferButton;
    this.extraOfferCardLayout = extraOfferCardLayout;
    this.extraOfferDate = extraOfferDate;
    this.extraOfferDescription = extraOfferDescription;
    this.extraOfferIcon = extraOfferIcon;
    this.extraOfferTitle = extraOfferTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a RelativeLayout root with all six ids below it; the root itself is not searched,
   * only its descendants.
   */
  @NonNull
  public static ExtraOfferBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to that lookup. For example, if the first four
    // succeed and extra_offer_icon is missing, id is left as R.id.extra_offer_icon for the
    // message.
    missingId: {
      id = R.id.extra_offer_button;
      BasicButtonView extraOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (extraOfferButton == null) {
        break missingId;
      }

      id = R.id.extra_offer_card_layout;
      CardView extraOfferCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraOfferCardLayout == null) {
        break missingId;
      }

      id = R.id.extra_offer_date;
      TextView extraOfferDate = ViewBindings.findChildViewById(rootView, id);
      if (extraOfferDate == null) {
        break missingId;
      }

      id = R.id.extra_offer_description;
      TextView extraOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (extraOfferDescription == null) {
        break missingId;
      }

      id = R.id.extra_offer_icon;
      ImageView extraOfferIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraOfferIcon == null) {
        break missingId;
      }

      id = R.id.extra_offer_title;
      TextView extraOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraOfferTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all six lookups succeed, and it matches the
      // type getRoot returns.
      return new ExtraOfferBinding((RelativeLayout) rootView, extraOfferButton, extraOfferCardLayout,
          extraOfferDate, extraOfferDescription, extraOfferIcon, extraOfferTitle);
    }
    // The numeric id becomes its package:type/entry name, which the thrown message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
