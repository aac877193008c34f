/*
 * Binds the basic button layout, R.layout.ct_basic_button, to its background, click area, icon and
 * label. inflate builds the layout and passes its root to bind. bind looks up the four ids in
 * order and throws, naming the first one missing, before any binding is made.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class CtBasicButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  /**
   * Typed as plain View, so any view class under this id is accepted; icon and label, by contrast,
   * must really be an ImageView and a TextView.
   */
  @NonNull
  public final View clickArea;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private CtBasicButtonBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView, @NonNull View clickArea, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.clickArea = clickArea;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtBasicButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtBasicButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; adding to it happens separately
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.ct_basic_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtBasicButtonBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, the break leaves this block with id still set to that lookup,
    // and the code below turns it into the error message.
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must also be a ConstraintLayout for
      // this cast to pass.
      return new CtBasicButtonBinding((ConstraintLayout) rootView, backgroundView, clickArea, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
