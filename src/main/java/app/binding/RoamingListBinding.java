/*
 * Binds activity_roaming_list, a ConstraintLayout root holding a RecyclerView and three nested
 * layouts, to typed fields. For empty_state, progressBar and toolbar_layout, bind hands the found
 * view to EmptyStateBinding2.bind, LoadingBinding.bind and ToolbarBinding4.bind and stores the
 * resulting binding objects. packages_list is stored as the RecyclerView itself. A missing id
 * aborts with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class RoamingListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyStateBinding2 emptyState;

  @NonNull
  public final RecyclerView packagesList;

  /**
   * Named progressBar, but it holds a LoadingBinding built from the view with id progressBar, not
   * a ProgressBar widget.
   */
  @NonNull
  public final LoadingBinding progressBar;

  /**
   * Built from the view with id toolbar_layout; the field name differs from the id.
   */
  @NonNull
  public final ToolbarBinding4 toolbarWrapper;

  private RoamingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyStateBinding2 emptyState, @NonNull RecyclerView packagesList,
      @NonNull LoadingBinding progressBar, @NonNull ToolbarBinding4 toolbarWrapper) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.packagesList = packagesList;
    this.progressBar = progressBar;
    this.toolbarWrapper = toolbarWrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout attributes get no parent to build
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_roaming_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyState = EmptyStateBinding2.bind(emptyState);

      id = R.id.packages_list;
      // The only child stored as a plain widget; it must be a RecyclerView or a subclass, or the
      // assignment throws ClassCastException.
      RecyclerView packagesList = ViewBindings.findChildViewById(rootView, id);
      if (packagesList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      // Last lookup. A failure inside any nested bind call above is not caught by the labelled
      // block and propagates out of this method.
      id = R.id.toolbar_layout;
      View toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWrapper == null) {
        break missingId;
      }
      ToolbarBinding4 binding_toolbarWrapper = ToolbarBinding4.bind(toolbarWrapper);

      return new RoamingListBinding((ConstraintLayout) rootView, binding_emptyState, packagesList,
          binding_progressBar, binding_toolbarWrapper);
    }
    // Reached only from a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
