/*
 * Binds an address view that was inflated elsewhere to typed references, since there is no inflate
 * method here. bind checks three required children and uses the passed view itself as the
 * ConstraintLayout root. It returns an immutable holder, or throws with the name of the first ID
 * it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;

import androidx.viewbinding.ViewBindings;

public final class AddressInfoBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout addressInfo;

  public final ConstraintLayout addressLayout;

  public final TextView addressText;

  public final ImageView locationPin;

  public final View separator;

  private AddressInfoBinding(ConstraintLayout rootView,
      RelativeLayout addressInfo, ConstraintLayout addressLayout,
      TextView addressText, ImageView locationPin, View separator) {
    this.rootView = rootView;
    this.addressInfo = addressInfo;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.locationPin = locationPin;
    this.separator = separator;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddressInfoBinding bind(View view) {
    int id;
    // The first null lookup leaves this labelled block through break while id still holds that
    // lookup's ID, so the code after the block can name it. Only a complete set of views reaches
    // the return.
    missingId: {
      id = R.id.address_info;
      RelativeLayout addressInfo = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.address_info);
      if (addressInfo == null) {
        break missingId;
      }

      // addressLayout is the root view itself, not a child, so it and getRoot return the same
      // object. A root that is not a ConstraintLayout fails here with ClassCastException, before
      // the remaining lookups run.
      ConstraintLayout addressLayout = (ConstraintLayout) view;

      id = R.id.address_text;
      TextView addressText = (TextView) ViewBindings.findChildViewById(view, R.id.address_text);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.location_pin;
      ImageView locationPin = (ImageView) ViewBindings.findChildViewById(view, R.id.location_pin);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(view, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      return new AddressInfoBinding((ConstraintLayout) view, addressInfo, addressLayout, addressText,
          locationPin, separator);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
