/*
 * Binds the tracker_category layout, whose root is a RelativeLayout rather than a
 * ConstraintLayout. Seven children are looked up by ID, while rootLayout is taken from the root
 * itself, so rootLayout and getRoot return the same object. As in the other bindings, the first
 * missing ID stops bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class TrackerCategoryBinding {
  /**
   * Typed as RelativeLayout; binding a tree whose root is another class throws ClassCastException
   * at the rootLayout cast, before row_layout is looked up.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final TextView description;

  /**
   * The lookup casts on assignment, so a view of another class with this ID throws
   * ClassCastException rather than breaking out.
   */
  @NonNull
  public final SwitchCompat enabledSwitch;

  @NonNull
  public final View necessaryIndicator;

  /**
   * The same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView trackersList;

  private TrackerCategoryBinding(@NonNull RelativeLayout rootView, @NonNull View backButton, @NonNull TextView description, @NonNull SwitchCompat enabledSwitch, @NonNull View necessaryIndicator, @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout rowLayout, @NonNull TextView title, @NonNull RecyclerView trackersList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.description = description;
    this.enabledSwitch = enabledSwitch;
    this.necessaryIndicator = necessaryIndicator;
    this.rootLayout = rootLayout;
    this.rowLayout = rowLayout;
    this.title = title;
    this.trackersList = trackersList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; with attachToParent true it must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.tracker_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackerCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.enabled_switch;
      SwitchCompat enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = R.id.necessary_indicator;
      View necessaryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (necessaryIndicator == null) {
        break missingId;
      }

      // The root view itself carries the root_layout id.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // id is not updated for rootLayout, so a failed lookup from here on reports row_layout,
      // title or trackers_list, never root_layout.
      id = R.id.row_layout;
      RelativeLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trackers_list;
      RecyclerView trackersList = ViewBindings.findChildViewById(rootView, id);
      if (trackersList == null) {
        break missingId;
      }

      // rootView already passed the same cast above, so this cast cannot fail here.
      return new TrackerCategoryBinding((RelativeLayout) rootView, backButton, description, enabledSwitch, necessaryIndicator, rootLayout, rowLayout, title, trackersList);
    }
    // Example: if enabled_switch is absent, back_button and description still resolve, id stays
    // R.id.enabled_switch, and the message ends with id/enabled_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
