/*
 * Wraps the time_picker layout: inflate builds the view tree and passes its root to bind, which
 * finds the confirmButton view and the NumberPicker child and keeps them with the ConstraintLayout
 * root. The fields are resolved once at bind time, so a caller that holds the binding reuses these
 * references instead of searching the tree again.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;
import gr.dorvovik.callingtunesv2.R;

public final class TimePickerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final NumberPicker numberPicker;

  private TimePickerBinding(@NonNull ConstraintLayout rootView, @NonNull View confirmButton, @NonNull NumberPicker numberPicker) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.numberPicker = numberPicker;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      // The result is cast to NumberPicker at this assignment, so a view with this id but another
      // class throws ClassCastException here instead of reaching the null check.
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // rootView is cast only after both children are found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new TimePickerBinding((ConstraintLayout) rootView, confirmButton, numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
