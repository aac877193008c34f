/*
 * Binds the fragment_privacy_trackers layout, whose only required child is an included toolbar
 * reached through ToolbarBinding4. bind returns a binding when the child with id topPart exists
 * and otherwise throws NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class PrivacyTrackersBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same toolbar binding type as in BoxFilteringBinding, but found here under the id topPart.
   */
  @NonNull
  public final ToolbarBinding4 topPart;

  private PrivacyTrackersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding4 topPart) {
    this.rootView = rootView;
    this.topPart = topPart;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyTrackersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_privacy_trackers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyTrackersBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.topPart;
      View topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }
      ToolbarBinding4 binding_topPart = ToolbarBinding4.bind(topPart);

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new PrivacyTrackersBinding((ConstraintLayout) rootView, binding_topPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
