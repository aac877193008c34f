/*
 * Wraps an already inflated tree whose root is a LinearLayout and exposes its three required
 * children as typed final fields. Only bind is offered, so the caller must supply the tree. A
 * missing child makes bind throw a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class EmptyBoxBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boxEmptyDescription;

  @NonNull
  public final ImageView boxEmptyImage;

  @NonNull
  public final TextView boxEmptyTitle;

  private EmptyBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView boxEmptyDescription,
      @NonNull ImageView boxEmptyImage, @NonNull TextView boxEmptyTitle) {
    this.rootView = rootView;
    this.boxEmptyDescription = boxEmptyDescription;
    this.boxEmptyImage = boxEmptyImage;
    this.boxEmptyTitle = boxEmptyTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if all three ids are absent the error names box_empty_description.
      id = R.id.box_empty_description;
      TextView boxEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (boxEmptyDescription == null) {
        break missingId;
      }

      id = R.id.box_empty_image;
      ImageView boxEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (boxEmptyImage == null) {
        break missingId;
      }

      id = R.id.box_empty_title;
      TextView boxEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (boxEmptyTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed.
      return new EmptyBoxBinding((LinearLayout) rootView, boxEmptyDescription, boxEmptyImage,
          boxEmptyTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
