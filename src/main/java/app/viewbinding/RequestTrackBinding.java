/*
 * Keeps typed references to the two text inputs and the submit control of the request_track
 * layout. inflate() creates the layout and passes its root to bind(), which finds each view by id,
 * throws a NullPointerException naming the first one missing, and otherwise returns an instance
 * whose fields never change.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class RequestTrackBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An EditText, unlike the TextView fields in the other layouts. The lookup casts to EditText, so
   * a plain TextView under this id would fail with ClassCastException.
   */
  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  /**
   * Typed as TextView even though it acts as the submit control, so callers attach click handling
   * through the TextView and View API.
   */
  @NonNull
  public final TextView submitButton;

  private RequestTrackBinding(@NonNull ConstraintLayout rootView, @NonNull EditText firstInput, @NonNull EditText secondInput, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. The parent only lends
    // layout parameters until the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.request_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestTrackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstInput;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after the three lookups succeeded, so a
      // root of another class gives a ClassCastException here.
      return new RequestTrackBinding((ConstraintLayout) rootView, firstInput, secondInput, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
