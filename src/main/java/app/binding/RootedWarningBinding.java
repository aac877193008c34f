/*
 * Exposes the four required views of the activity_rooted_warning layout, which has a
 * ConstraintLayout root, as typed final fields. Callers get an instance from inflate, which builds
 * the tree and passes it to bind, or by calling bind on an existing tree. bind checks body,
 * close_button, image and title in that order and throws an exception naming the first one
 * missing.
 */
package app.binding;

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

import gr.dorvovik.whatsup.R;

public final class RootedWarningBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * Typed RelativeLayout, so the view carrying close_button must be of that class or the
   * assignment from the lookup fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private RootedWarningBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull RelativeLayout closeButton, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.closeButton = closeButton;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootedWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootedWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_rooted_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootedWarningBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw, with id still holding the failed id.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.close_button;
      RelativeLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only after all four lookups succeed.
      return new RootedWarningBinding((ConstraintLayout) rootView, body, closeButton, image, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
