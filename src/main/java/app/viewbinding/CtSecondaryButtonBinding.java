/*
 * Binds the secondary button layout, R.layout.ct_secondary_button, to a background view, a click
 * area and a text label, with no icon. inflate builds the layout and calls bind. bind resolves the
 * three ids in order and wraps the root only after all are found; otherwise it throws, naming the
 * missing id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class CtSecondaryButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View clickArea;

  @NonNull
  public final TextView label;

  private CtSecondaryButtonBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView, @NonNull View clickArea, @NonNull TextView label) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.clickArea = clickArea;
    this.label = label;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root gets the parent's layout params; the addView
    // below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.ct_secondary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtSecondaryButtonBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if clickArea is missing the message names clickArea, and
    // label is never looked up.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.clickArea;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast runs last, after every child is known to exist.
      return new CtSecondaryButtonBinding((ConstraintLayout) rootView, backgroundView, clickArea, label);
    }
    // Builds a readable error from the numeric id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
