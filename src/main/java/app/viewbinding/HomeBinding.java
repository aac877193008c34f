/*
 * Keeps typed references to the views of the home layout: a title, a filter view, four
 * RecyclerViews and a nested banner binding. inflate() creates the layout and passes its root to
 * bind(), or callers pass an existing root to bind() themselves. bind() checks the ids one at a
 * time in a fixed order and throws a NullPointerException naming the first one absent. Only when
 * all are present does it wrap them in an instance whose public fields stay fixed.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class HomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a bare view but the binding built over the banner view, so the banner's own children are
   * reached through this object's fields rather than by further lookups.
   */
  @NonNull
  public final BannerBinding banner;

  @NonNull
  public final RecyclerView categories;

  /**
   * Typed only as View, so the lookup accepts whatever view class the layout puts under this id,
   * and callers get just the View API on it.
   */
  @NonNull
  public final View filterView;

  @NonNull
  public final RecyclerView groups;

  @NonNull
  public final RecyclerView subCategories;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView tracks;

  private HomeBinding(@NonNull ConstraintLayout rootView, @NonNull BannerBinding banner, @NonNull RecyclerView categories, @NonNull View filterView, @NonNull RecyclerView groups, @NonNull RecyclerView subCategories, @NonNull TextView title, @NonNull RecyclerView tracks) {
    this.rootView = rootView;
    this.banner = banner;
    this.categories = categories;
    this.filterView = filterView;
    this.groups = groups;
    this.subCategories = subCategories;
    this.title = title;
    this.tracks = tracks;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, only shapes the layout parameters. The
    // optional addView below does the attaching, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The banner's binding is built as soon as its view is found, before categories and the
      // later ids are checked. Anything BannerBinding.bind throws therefore surfaces ahead of a
      // missing-id error for those later views.
      BannerBinding binding_banner = BannerBinding.bind(banner);

      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.filterView;
      View filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.groups;
      RecyclerView groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.subCategories;
      RecyclerView subCategories = ViewBindings.findChildViewById(rootView, id);
      if (subCategories == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tracks;
      RecyclerView tracks = ViewBindings.findChildViewById(rootView, id);
      if (tracks == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded. A root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-id message.
      return new HomeBinding((ConstraintLayout) rootView, binding_banner, categories, filterView, groups, subCategories, title, tracks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
