/*
 * Maps six children of an existing view, two RelativeLayout containers and four TextViews, to
 * typed public fields. Only bind is offered, so the caller inflates or obtains the view elsewhere
 * and passes it in. bind either returns an object with every field set or throws naming the first
 * id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class GeneralOfferBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout generalOfferContainer;

  @NonNull
  public final TextView generalOfferLabel1;

  @NonNull
  public final TextView generalOfferLabel2;

  @NonNull
  public final TextView wonAmount;

  @NonNull
  public final RelativeLayout wonAmountArea;

  @NonNull
  public final TextView wonAmountLabel;

  private GeneralOfferBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout generalOfferContainer, @NonNull TextView generalOfferLabel1,
      @NonNull TextView generalOfferLabel2, @NonNull TextView wonAmount,
      @NonNull RelativeLayout wonAmountArea, @NonNull TextView wonAmountLabel) {
    this.rootView = rootView;
    this.generalOfferContainer = generalOfferContainer;
    this.generalOfferLabel1 = generalOfferLabel1;
    this.generalOfferLabel2 = generalOfferLabel2;
    this.wonAmount = wonAmount;
    this.wonAmountArea = wonAmountArea;
    this.wonAmountLabel = wonAmountLabel;
  }

  @NonNull
  public static GeneralOfferBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.general_offer_container;
      // findChildViewById searches the children of rootView, not rootView itself, so an id placed
      // on the root view would count as missing here.
      RelativeLayout generalOfferContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (generalOfferContainer == null) {
        break missingId;
      }

      id = R.id.general_offer_label1;
      TextView generalOfferLabel1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (generalOfferLabel1 == null) {
        break missingId;
      }

      id = R.id.general_offer_label2;
      TextView generalOfferLabel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (generalOfferLabel2 == null) {
        break missingId;
      }

      id = R.id.won_amount;
      TextView wonAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wonAmount == null) {
        break missingId;
      }

      id = R.id.won_amount_area;
      RelativeLayout wonAmountArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wonAmountArea == null) {
        break missingId;
      }

      id = R.id.won_amount_label;
      TextView wonAmountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wonAmountLabel == null) {
        break missingId;
      }

      // Every lookup succeeded, so all six fields are non-null. Casting rootView to RelativeLayout
      // throws ClassCastException if the root is of another type.
      return new GeneralOfferBinding((RelativeLayout) rootView, generalOfferContainer,
          generalOfferLabel1, generalOfferLabel2, wonAmount, wonAmountArea, wonAmountLabel);
    }
    // Example: if won_amount_area is absent, the first four checks pass and id is left at
    // R.id.won_amount_area, so the message ends in id/won_amount_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
