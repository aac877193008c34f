/*
 * Binds one list_item_select_address row: inflate creates it under an optional parent, and bind
 * resolves four required children. bind then reuses the root as itemLayout. The resulting holder
 * exposes two address text lines, an image and a label. The first absent ID aborts binding with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;

import androidx.viewbinding.ViewBindings;

public final class SelectAddressItemBinding {
  private final ConstraintLayout rootView;

  public final TextView addressLine1;

  public final TextView addressLine2;

  public final ImageView addressImage;

  public final TextView addressLabel;

  public final ConstraintLayout itemLayout;

  private SelectAddressItemBinding(ConstraintLayout rootView,
      TextView addressLine1, TextView addressLine2,
      ImageView addressImage, TextView addressLabel,
      ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.addressImage = addressImage;
    this.addressLabel = addressLabel;
    this.itemLayout = itemLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectAddressItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a given parent lend its layout params. addView runs only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectAddressItemBinding bind(View rootView) {
    int id;
    // Lookups run in the order below, and the first null leaves this block via break with id still
    // set to that lookup's ID.
    missingId: {
      id = R.id.addressDetailsLine1;
      TextView addressLine1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.addressDetailsLine1);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.addressDetailsLine2;
      TextView addressLine2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.addressDetailsLine2);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.addressImageView);
      if (addressImage == null) {
        break missingId;
      }

      id = R.id.addressLabel;
      TextView addressLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.addressLabel);
      if (addressLabel == null) {
        break missingId;
      }

      // itemLayout is the root itself, cast only after all four children are found, so getRoot and
      // itemLayout return the same object.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      return new SelectAddressItemBinding((ConstraintLayout) rootView, addressLine1, addressLine2,
          addressImage, addressLabel, itemLayout);
    }
    // For example, an absent addressLabel, the last lookup, gives a message ending in
    // id/addressLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
