/*
 * Wraps the root ConstraintLayout of the pare_home_view layout, which exposes no child views, so
 * binding comes down to a null check and a cast. Both inflate overloads end in bind, and getRoot
 * returns that same root each time.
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

public final class PareHomeViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PareHomeViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PareHomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PareHomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the root's layout parameters
    // without adding it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.pare_home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PareHomeViewBinding bind(@NonNull View rootView) {
    // A non-ConstraintLayout root passes this check but fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PareHomeViewBinding((ConstraintLayout) rootView);
  }
}
