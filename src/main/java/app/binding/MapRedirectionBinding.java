/*
 * Exposes a short-description TextView and an arrow ImageView from an already inflated view whose
 * root is a ConstraintLayout. There is no inflate method, so callers inflate the layout themselves
 * and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class MapRedirectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.map_redirection_short_description, not by an id matching the field name.
   */
  @NonNull
  public final TextView shortDescription;

  @NonNull
  public final ImageView userStatusArrow;

  private MapRedirectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shortDescription, @NonNull ImageView userStatusArrow) {
    this.rootView = rootView;
    this.shortDescription = shortDescription;
    this.userStatusArrow = userStatusArrow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapRedirectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The two lookups run in order; the first missing id ends the block with id naming it, and the
    // binding is built only when both exist.
    missingId: {
      id = R.id.map_redirection_short_description;
      TextView shortDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.map_redirection_short_description);
      if (shortDescription == null) {
        break missingId;
      }

      id = R.id.user_status_arrow;
      ImageView userStatusArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.user_status_arrow);
      if (userStatusArrow == null) {
        break missingId;
      }

      return new MapRedirectionBinding((ConstraintLayout) rootView, shortDescription,
          userStatusArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
