/*
 * Holds typed references to the schedule layout: start and end time controls with their texts, and
 * a RelativeLayout option plus a TextView label for each weekday, for weekends and for workdays.
 * inflate() creates the layout and passes its root to bind(). bind() looks up every id in
 * alphabetical order, not weekday order, and throws a NullPointerException naming the first one
 * absent. Only when all are present does it build an instance whose fields stay fixed. Selection
 * state, times and labels are not kept here; callers read and change them through these views.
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

public final class ScheduleLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, like startTimeButton, so the lookup accepts any view class under this id.
   * Callers use only the View API on it, while the time itself is shown through endTimeText.
   */
  @NonNull
  public final View endTimeButton;

  @NonNull
  public final TextView endTimeText;

  /**
   * Each option is a RelativeLayout paired with a TextView label of the same prefix, such as
   * fridayOption and fridayText. Changing one of a pair in the layout does not affect the other's
   * lookup.
   */
  @NonNull
  public final RelativeLayout fridayOption;

  @NonNull
  public final TextView fridayText;

  @NonNull
  public final RelativeLayout mondayOption;

  @NonNull
  public final TextView mondayText;

  @NonNull
  public final RelativeLayout saturdayOption;

  @NonNull
  public final TextView saturdayText;

  @NonNull
  public final View startTimeButton;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final RelativeLayout sundayOption;

  @NonNull
  public final TextView sundayText;

  @NonNull
  public final RelativeLayout thursdayOption;

  @NonNull
  public final TextView thursdayText;

  @NonNull
  public final RelativeLayout tuesdayOption;

  @NonNull
  public final TextView tuesdayText;

  @NonNull
  public final RelativeLayout wednesdayOption;

  @NonNull
  public final TextView wednesdayText;

  /**
   * Besides the seven single days, weekend and workdays each have their own option and label. They
   * are separate views, so keeping them consistent with the single-day options is left to the
   * caller.
   */
  @NonNull
  public final RelativeLayout weekendOption;

  @NonNull
  public final TextView weekendText;

  @NonNull
  public final RelativeLayout workdaysOption;

  @NonNull
  public final TextView workdaysText;

  /**
   * Parameters follow the alphabetical order used by bind(), and most share the types
   * RelativeLayout or TextView. Swapping two of the same type compiles but binds, for example, the
   * Monday label to the Friday field.
   */
  private ScheduleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View endTimeButton, @NonNull TextView endTimeText, @NonNull RelativeLayout fridayOption, @NonNull TextView fridayText, @NonNull RelativeLayout mondayOption, @NonNull TextView mondayText, @NonNull RelativeLayout saturdayOption, @NonNull TextView saturdayText, @NonNull View startTimeButton, @NonNull TextView startTimeText, @NonNull RelativeLayout sundayOption, @NonNull TextView sundayText, @NonNull RelativeLayout thursdayOption, @NonNull TextView thursdayText, @NonNull RelativeLayout tuesdayOption, @NonNull TextView tuesdayText, @NonNull RelativeLayout wednesdayOption, @NonNull TextView wednesdayText, @NonNull RelativeLayout weekendOption, @NonNull TextView weekendText, @NonNull RelativeLayout workdaysOption, @NonNull TextView workdaysText) {
    this.rootView = rootView;
    this.endTimeButton = endTimeButton;
    this.endTimeText = endTimeText;
    this.fridayOption = fridayOption;
    this.fridayText = fridayText;
    this.mondayOption = mondayOption;
    this.mondayText = mondayText;
    this.saturdayOption = saturdayOption;
    this.saturdayText = saturdayText;
    this.startTimeButton = startTimeButton;
    this.startTimeText = startTimeText;
    this.sundayOption = sundayOption;
    this.sundayText = sundayText;
    this.thursdayOption = thursdayOption;
    this.thursdayText = thursdayText;
    this.tuesdayOption = tuesdayOption;
    this.tuesdayText = tuesdayText;
    this.wednesdayOption = wednesdayOption;
    this.wednesdayText = wednesdayText;
    this.weekendOption = weekendOption;
    this.weekendText = weekendText;
    this.workdaysOption = workdaysOption;
    this.workdaysText = workdaysText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is this layout's own root. The parent, if any,
    // only provides layout parameters, and a true attachToParent requires that parent to be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.schedule_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds all required views beneath an existing root and returns them as one object. On the first
   * missing id it throws, so callers never receive a binding with only some of the days filled in.
   */
  @NonNull
  public static ScheduleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup and not after, so a break leaves it pointing at the view
      // that was missing, which the error after the block then names.
      id = R.id.endTimeButton;
      View endTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (endTimeButton == null) {
        break missingId;
      }

      id = R.id.endTimeText;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.fridayOption;
      RelativeLayout fridayOption = ViewBindings.findChildViewById(rootView, id);
      if (fridayOption == null) {
        break missingId;
      }

      id = R.id.fridayText;
      TextView fridayText = ViewBindings.findChildViewById(rootView, id);
      if (fridayText == null) {
        break missingId;
      }

      // Order is alphabetical by id name, so Monday is checked after Friday and Sunday after
      // startTimeText. If several ids are missing, the one earliest in this order is the one
      // reported.
      id = R.id.mondayOption;
      RelativeLayout mondayOption = ViewBindings.findChildViewById(rootView, id);
      if (mondayOption == null) {
        break missingId;
      }

      id = R.id.mondayText;
      TextView mondayText = ViewBindings.findChildViewById(rootView, id);
      if (mondayText == null) {
        break missingId;
      }

      id = R.id.saturdayOption;
      RelativeLayout saturdayOption = ViewBindings.findChildViewById(rootView, id);
      if (saturdayOption == null) {
        break missingId;
      }

      id = R.id.saturdayText;
      TextView saturdayText = ViewBindings.findChildViewById(rootView, id);
      if (saturdayText == null) {
        break missingId;
      }

      id = R.id.startTimeButton;
      View startTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimeButton == null) {
        break missingId;
      }

      id = R.id.startTimeText;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.sundayOption;
      RelativeLayout sundayOption = ViewBindings.findChildViewById(rootView, id);
      if (sundayOption == null) {
        break missingId;
      }

      id = R.id.sundayText;
      TextView sundayText = ViewBindings.findChildViewById(rootView, id);
      if (sundayText == null) {
        break missingId;
      }

      id = R.id.thursdayOption;
      RelativeLayout thursdayOption = ViewBindings.findChildViewById(rootView, id);
      if (thursdayOption == null) {
        break missingId;
      }

      id = R.id.thursdayText;
      TextView thursdayText = ViewBindings.findChildViewById(rootView, id);
      if (thursdayText == null) {
        break missingId;
      }

      id = R.id.tuesdayOption;
      RelativeLayout tuesdayOption = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayOption == null) {
        break missingId;
      }

      id = R.id.tuesdayText;
      TextView tuesdayText = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayText == null) {
        break missingId;
      }

      id = R.id.wednesdayOption;
      RelativeLayout wednesdayOption = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayOption == null) {
        break missingId;
      }

      id = R.id.wednesdayText;
      TextView wednesdayText = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayText == null) {
        break missingId;
      }

      id = R.id.weekendOption;
      RelativeLayout weekendOption = ViewBindings.findChildViewById(rootView, id);
      if (weekendOption == null) {
        break missingId;
      }

      id = R.id.weekendText;
      TextView weekendText = ViewBindings.findChildViewById(rootView, id);
      if (weekendText == null) {
        break missingId;
      }

      id = R.id.workdaysOption;
      RelativeLayout workdaysOption = ViewBindings.findChildViewById(rootView, id);
      if (workdaysOption == null) {
        break missingId;
      }

      // The final lookup; if it succeeds, every view the constructor needs has been found and cast
      // to its declared type.
      id = R.id.workdaysText;
      TextView workdaysText = ViewBindings.findChildViewById(rootView, id);
      if (workdaysText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here. A root of another class passes all the
      // lookups and then fails with ClassCastException instead of the missing-id message.
      return new ScheduleLayoutBinding((ConstraintLayout) rootView, endTimeButton, endTimeText, fridayOption, fridayText, mondayOption, mondayText, saturdayOption, saturdayText, startTimeButton, startTimeText, sundayOption, sundayText, thursdayOption, thursdayText, tuesdayOption, tuesdayText, wednesdayOption, wednesdayText, weekendOption, weekendText, workdaysOption, workdaysText);
    }
    // Converts the numeric id back to its resource name, so a missing wednesdayText is reported by
    // name rather than as a bare number. The NullPointerException below carries only this first
    // missing name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
