/*
 * Binds the category item layout to eight typed children: two status icons, title and expand
 * texts, a nested RecyclerView for the category's items, its enclosing LinearLayout, and a filter
 * button area with its label. inflate builds R.layout.category_item and hands its root to bind.
 * bind resolves each id in declared order, jumps to a single error path on the first miss, and
 * only then wraps the root. Callers read the public fields directly; the root itself is reachable
 * only through getRoot.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class CategoryItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeIconGreen;

  @NonNull
  public final ImageView activeIconRed;

  @NonNull
  public final TextView categoryExpandText;

  @NonNull
  public final TextView categoryTitle;

  /**
   * The nested list inside each category item; nothing here sets its adapter or layout manager, so
   * the caller must do that before it shows anything.
   */
  @NonNull
  public final RecyclerView ctMainCategoryItems;

  @NonNull
  public final LinearLayout ctMainCategoryLayout;

  @NonNull
  public final RelativeLayout filterButtonLayout;

  @NonNull
  public final TextView filterName;

  /**
   * Reached only from bind after all eight lookups succeed, which is why every field can be
   * declared non-null.
   */
  private CategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activeIconGreen, @NonNull ImageView activeIconRed, @NonNull TextView categoryExpandText, @NonNull TextView categoryTitle, @NonNull RecyclerView ctMainCategoryItems, @NonNull LinearLayout ctMainCategoryLayout, @NonNull RelativeLayout filterButtonLayout, @NonNull TextView filterName) {
    this.rootView = rootView;
    this.activeIconGreen = activeIconGreen;
    this.activeIconRed = activeIconRed;
    this.categoryExpandText = categoryExpandText;
    this.categoryTitle = categoryTitle;
    this.ctMainCategoryItems = ctMainCategoryItems;
    this.ctMainCategoryLayout = ctMainCategoryLayout;
    this.filterButtonLayout = filterButtonLayout;
    this.filterName = filterName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent for layout params; attaching is
    // done by hand below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    // For example, if ctMainCategoryItems is absent, the four lookups before it have already
    // succeeded and the error names ctMainCategoryItems; the three after it are never tried.
    missingId: {
      id = R.id.activeIconGreen;
      ImageView activeIconGreen = ViewBindings.findChildViewById(rootView, id);
      if (activeIconGreen == null) {
        break missingId;
      }

      id = R.id.activeIconRed;
      ImageView activeIconRed = ViewBindings.findChildViewById(rootView, id);
      if (activeIconRed == null) {
        break missingId;
      }

      id = R.id.categoryExpandText;
      TextView categoryExpandText = ViewBindings.findChildViewById(rootView, id);
      if (categoryExpandText == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.ctMainCategoryItems;
      RecyclerView ctMainCategoryItems = ViewBindings.findChildViewById(rootView, id);
      if (ctMainCategoryItems == null) {
        break missingId;
      }

      id = R.id.ctMainCategoryLayout;
      LinearLayout ctMainCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctMainCategoryLayout == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException, and it
      // does so only after every child was found.
      return new CategoryItemBinding((ConstraintLayout) rootView, activeIconGreen, activeIconRed, categoryExpandText, categoryTitle, ctMainCategoryItems, ctMainCategoryLayout, filterButtonLayout, filterName);
    }
    // Converts the numeric id back to its resource name so the exception says which view the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
