/*
 * Binds the geolocation_information_item_layout view, whose ConstraintLayout root holds a title, a
 * message in its own container, an arrow, a divider and a linear layout. The three-argument
 * inflate inflates detached, optionally attaches the root to parent, then calls bind. bind finds
 * those six children in a fixed order and throws NullPointerException with the resource name of
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class GeolocationInformationItemBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound as a RelativeLayout, while ActivityBoxCouponBinding binds the id arrow as an ImageView;
   * each class searches only its own layout's tree, so the two types do not clash.
   */
  @NonNull
  public final RelativeLayout arrow;

  /**
   * Typed as plain View, so the divider can be any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout fullLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final TextView title;

  private GeolocationInformationItemBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout arrow, @NonNull View divider, @NonNull LinearLayout fullLayout,
      @NonNull TextView message, @NonNull RelativeLayout messageContainer,
      @NonNull TextView title) {
    this.root = root;
    this.arrow = arrow;
    this.divider = divider;
    this.fullLayout = fullLayout;
    this.message = message;
    this.messageContainer = messageContainer;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GeolocationInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item's own root, while parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.geolocation_information_item_layout, parent, false);
    // A null parent with attachToParent true fails on addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeolocationInformationItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // findChildViewById returns a generic type, so a view of another class under this id throws
      // ClassCastException at this assignment rather than yielding null.
      id = R.id.arrow;
      RelativeLayout arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.full_layout;
      LinearLayout fullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_container;
      RelativeLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GeolocationInformationItemBinding((ConstraintLayout) rootView, arrow, divider,
          fullLayout, message, messageContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
