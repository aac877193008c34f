/*
 * Inflates the address selection box layout and exposes its parts through typed public fields.
 * Both inflate overloads end in bind, which looks up the required children below the root one by
 * one. It throws a NullPointerException naming the first child it cannot find, and otherwise
 * builds the object. The root is a ConstraintLayout and is held twice, privately as rootView and
 * publicly as root, and no getRoot accessor is defined.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gr.dorvovik.whatsup.R;

public final class BoxViewAddressSelectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextInputEditText otherEditText;

  /**
   * Same object as rootView: it is not found by id but is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView value;

  /**
   * Private, so every instance comes from bind with all seven references non-null.
   */
  private BoxViewAddressSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextInputLayout editLayout, @NonNull ImageView image,
      @NonNull TextInputEditText otherEditText, @NonNull ConstraintLayout root,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.close = close;
    this.editLayout = editLayout;
    this.image = image;
    this.otherEditText = otherEditText;
    this.root = root;
    this.value = value;
  }

  /**
   * Shortcut with no parent and no attaching; the inflated view then gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static BoxViewAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxViewAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's own root rather than the
    // parent, which is what bind must receive. The parent still supplies layout parameters.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.box_view_address_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxViewAddressSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first, so after a break the variable still holds the id that came back
    // null.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.editLayout;
      TextInputLayout editLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.other_edit_text;
      TextInputEditText otherEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (otherEditText == null) {
        break missingId;
      }

      // No lookup is made for root because it is rootView itself. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, before value has been
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.value;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new BoxViewAddressSelectBinding((ConstraintLayout) rootView, close, editLayout, image,
          otherEditText, root, value);
    }
    // Reached only through a break; the resource name makes the message readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
