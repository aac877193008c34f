/*
 * Binds the box_android_selector layout, which holds three BoxAddressSelectedInputView children
 * for home, other and work addresses. inflate creates the layout and passes its root to bind. bind
 * resolves the three children in that order and wraps them with the ConstraintLayout root.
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
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxAddressSelectedInputView;

public final class BoxAndroidSelectorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoxAddressSelectedInputView home;

  @NonNull
  public final BoxAddressSelectedInputView other;

  @NonNull
  public final BoxAddressSelectedInputView work;

  private BoxAndroidSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull BoxAddressSelectedInputView home, @NonNull BoxAddressSelectedInputView other, @NonNull BoxAddressSelectedInputView work) {
    this.rootView = rootView;
    this.home = home;
    this.other = other;
    this.work = work;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxAndroidSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxAndroidSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root and not parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.box_android_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxAndroidSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run home, other, work. If home exists but other does not, id still holds
    // R.id.other at the break, and the exception names that resource, so only the first absent
    // view is reported.
    missingId: {
      id = R.id.home;
      BoxAddressSelectedInputView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.other;
      BoxAddressSelectedInputView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.work;
      BoxAddressSelectedInputView work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new BoxAndroidSelectorBinding((ConstraintLayout) rootView, home, other, work);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
