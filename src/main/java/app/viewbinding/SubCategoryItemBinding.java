/*
 * Wraps the sub_category_item layout: the inflate methods build its view tree and hand the root to
 * bind. bind looks up the filterButtonLayout and filterName children and stores them, with the
 * ConstraintLayout root, in one immutable object that callers read through its public final
 * fields.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class SubCategoryItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout filterButtonLayout;

  @NonNull
  public final TextView filterName;

  private SubCategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout filterButtonLayout, @NonNull TextView filterName) {
    this.rootView = rootView;
    this.filterButtonLayout = filterButtonLayout;
    this.filterName = filterName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params, then attaches
    // by hand; when attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.sub_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor with id still holding the
    // missing view's id; a layout with filterButtonLayout but no filterName reaches the throw with
    // id equal to R.id.filterName.
    missingId: {
      id = R.id.filterButtonLayout;
      RelativeLayout filterButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonLayout == null) {
        break missingId;
      }

      id = R.id.filterName;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      return new SubCategoryItemBinding((ConstraintLayout) rootView, filterButtonLayout, filterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
