/*
 * Binds the contact item layout to eight child views: add and remove buttons, name and initials
 * texts, an empty placeholder image, a rounded contact photo and the layout around it. inflate
 * builds R.layout.contact_item and hands the root to bind. bind checks each id in a fixed order
 * and builds the binding only when all are present. A missing view ends in a NullPointerException
 * naming its id instead of returning a partly filled binding.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import gr.dorvovik.callingtunesv2.R;

public final class ContactItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView addContactText;

  @NonNull
  public final ImageView contactEmptyImage;

  /**
   * A RoundedImageView from the makeramen library. The lookup returns a value that is assigned
   * straight to this type, so a view with this id but a different class fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final RoundedImageView contactImage;

  @NonNull
  public final RelativeLayout contactImageLayout;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView noPhotoInitials;

  @NonNull
  public final ImageView removeButton;

  /**
   * Only bind calls this, and only with non-null views, which is what makes the non-null
   * annotations on the fields hold.
   */
  private ContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButton, @NonNull TextView addContactText, @NonNull ImageView contactEmptyImage, @NonNull RoundedImageView contactImage, @NonNull RelativeLayout contactImageLayout, @NonNull TextView contactName, @NonNull TextView noPhotoInitials, @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addContactText = addContactText;
    this.contactEmptyImage = contactEmptyImage;
    this.contactImage = contactImage;
    this.contactImageLayout = contactImageLayout;
    this.contactName = contactName;
    this.noPhotoInitials = noPhotoInitials;
    this.removeButton = removeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params without adding the
    // view; the explicit addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    int id;
    // Exiting the labeled block by break skips the return and falls through to the throw. Because
    // id was set just before the failed lookup, a layout missing noPhotoInitials reports that id,
    // while addButton through contactName have already been found.
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addContactText;
      TextView addContactText = ViewBindings.findChildViewById(rootView, id);
      if (addContactText == null) {
        break missingId;
      }

      id = R.id.contactEmptyImage;
      ImageView contactEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (contactEmptyImage == null) {
        break missingId;
      }

      id = R.id.contactImage;
      RoundedImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contactImageLayout;
      RelativeLayout contactImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactImageLayout == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.noPhotoInitials;
      TextView noPhotoInitials = ViewBindings.findChildViewById(rootView, id);
      if (noPhotoInitials == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a missing child
      // is reported before a wrong root type.
      return new ContactItemBinding((ConstraintLayout) rootView, addButton, addContactText, contactEmptyImage, contactImage, contactImageLayout, contactName, noPhotoInitials, removeButton);
    }
    // getResourceName gives the package:type/entry name of the id that failed, which makes the
    // exception message point at a specific view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
