/*
 * Wraps the views of the box_view_layout resource so callers get typed, non-null references
 * instead of repeated id lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind resolves closedView, mainBox and mainBoxImageView in that order, then either builds
 * the binding or throws naming the first id it could not find. The fields are final and set once
 * in the private constructor, so each instance stays tied to the view tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.box.elbeVio.customViews.ShopClosedView;

public final class BoxViewLayoutBinding {
  /**
   * Top-level view of the layout; bind casts its argument to ConstraintLayout, so the view passed
   * there must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShopClosedView closedView;

  @NonNull
  public final CardView mainBox;

  @NonNull
  public final ImageView mainBoxImageView;

  private BoxViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShopClosedView closedView, @NonNull CardView mainBox,
      @NonNull ImageView mainBoxImageView) {
    this.rootView = rootView;
    this.closedView = closedView;
    this.mainBox = mainBox;
    this.mainBoxImageView = mainBoxImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps the view
    // detached; attaching happens on the next lines, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.box_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that view: if closedView is found but
    // mainBox is absent, id is R.id.mainBox and the message reads "Missing required view with ID:
    // <package>:id/mainBox".
    missingId: {
      id = R.id.closedView;
      ShopClosedView closedView = (ShopClosedView) ViewBindings.findChildViewById(rootView, R.id.closedView);
      if (closedView == null) {
        break missingId;
      }

      id = R.id.mainBox;
      CardView mainBox = (CardView) ViewBindings.findChildViewById(rootView, R.id.mainBox);
      if (mainBox == null) {
        break missingId;
      }

      id = R.id.mainBoxImageView;
      ImageView mainBoxImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mainBoxImageView);
      if (mainBoxImageView == null) {
        break missingId;
      }

      return new BoxViewLayoutBinding((ConstraintLayout) rootView, closedView, mainBox,
          mainBoxImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
