/*
 * Inflates or wraps the sort description layout and exposes its close button and title text.
 * inflate resolves the layout and optionally attaches it. It then calls bind, which requires both
 * children and throws when either id is absent. Callers reach the views through the public fields
 * and the root through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class SortDescriptionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView title;

  private SortDescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Adding to it happens below
    // and only when attachToParent is true, which requires a parent.
    View root = inflater.inflate(R.layout.sort_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor. It falls through to the throw
    // with id still holding the id of the view that was missing.
    missingId: {
      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast throws otherwise.
      return new SortDescriptionBinding((ConstraintLayout) rootView, closeButton, title);
    }
    // For example, a missing title yields a message ending in the resource name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
