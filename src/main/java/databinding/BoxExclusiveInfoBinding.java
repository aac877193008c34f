/*
 * Gives typed access to the five views of the Box exclusive info layout: a title, a description,
 * an info list, an action button and a close view. bind finds each view by id in a fixed order. It
 * builds the binding only when all five exist, and otherwise throws with the name of the first one
 * missing. Both inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BoxExclusiveInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final View closeView;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, with every view already found.
   */
  private BoxExclusiveInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionButton, @NonNull View closeView, @NonNull TextView description, @NonNull RecyclerView infoList, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeView = closeView;
    this.description = description;
    this.infoList = infoList;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxExclusiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxExclusiveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout itself; it is added to parent only
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.box_exclusive_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxExclusiveInfoBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup at each step, so a break out of the block reports that view.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.info_list;
      // infoList is only located here; no adapter or layout manager is set on it.
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new BoxExclusiveInfoBinding((ConstraintLayout) rootView, actionButton, closeView, description, infoList, title);
    }
    // Turns the numeric id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
