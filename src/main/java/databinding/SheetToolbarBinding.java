/*
 * Inflates or wraps the sheet toolbar layout and holds its button view and icon. Both inflate
 * overloads end in bind, which looks each required child up by id and fails at once if one is
 * absent. The root, button and icon are then reachable from the fields and getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class SheetToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View sheetButton;

  @NonNull
  public final ImageView sheetIcon;

  private SheetToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull View sheetButton, @NonNull ImageView sheetIcon) {
    this.rootView = rootView;
    this.sheetButton = sheetButton;
    this.sheetIcon = sheetIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while passing false for attaching lets the parent supply layout
    // parameters; attaching is then done by hand. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.sheet_button;
      View sheetButton = ViewBindings.findChildViewById(rootView, id);
      if (sheetButton == null) {
        break missingId;
      }

      id = R.id.sheet_icon;
      ImageView sheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sheetIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws here.
      return new SheetToolbarBinding((ConstraintLayout) rootView, sheetButton, sheetIcon);
    }
    // Turns the failed id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
