/*
 * Gives typed access to the empty_state2 layout: a root ConstraintLayout with a container, an
 * icon, a title and a message. Both inflate overloads delegate to bind, which finds the four
 * children by id and builds an instance only if all are found. The first missing id, in the order
 * container, icon, message, title, is reported in a NullPointerException.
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

import gr.dorvovik.whatsup.R;

public final class EmptyStateBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so layout-specific methods need a cast by the caller.
   */
  @NonNull
  public final View container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private EmptyStateBinding2(@NonNull ConstraintLayout rootView, @NonNull View container, @NonNull ImageView icon, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching yields suitable layout params. The later addView needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.empty_state2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding2 bind(@NonNull View rootView) {
    int id;
    // For example, if icon and title are both missing, the break after the icon lookup fires
    // first, so the message names icon.
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check and throws ClassCastException if it is not a
      // ConstraintLayout.
      return new EmptyStateBinding2((ConstraintLayout) rootView, container, icon, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
