/*
 * Binds the student_form_files layout to fifteen child views plus its ConstraintLayout root.
 * Either inflate overload builds the tree from R.layout.student_form_files and passes the root to
 * bind. bind resolves the snake_case ids one by one into camelCase fields and throws on the first
 * one missing. The placeholders, notices, secondDocSlots and the tutorial and close buttons are
 * plain View and accept any view class. The slots, texts and submitButton require ImageView,
 * TextView or BasicDarkButtonView.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

public final class StudentFormFilesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backPlaceholder;

  @NonNull
  public final ImageView backSlot;

  @NonNull
  public final View backTutorialButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ImageView fourthSlot;

  @NonNull
  public final View frontPlaceholder;

  @NonNull
  public final ImageView frontSlot;

  @NonNull
  public final View frontTutorialButton;

  @NonNull
  public final View passportNotice;

  @NonNull
  public final View secondDocNotice;

  @NonNull
  public final View secondDocSlots;

  /**
   * Requires the BasicDarkButtonView type, so a layout with an ordinary button under submit_button
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final BasicDarkButtonView submitButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thirdSlot;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so a binding exists only once bind has found all fifteen views; the arguments follow
   * bind's lookup order.
   */
  private StudentFormFilesBinding(@NonNull ConstraintLayout rootView, @NonNull View backPlaceholder, @NonNull ImageView backSlot, @NonNull View backTutorialButton, @NonNull View closeButton, @NonNull ImageView fourthSlot, @NonNull View frontPlaceholder, @NonNull ImageView frontSlot, @NonNull View frontTutorialButton, @NonNull View passportNotice, @NonNull View secondDocNotice, @NonNull View secondDocSlots, @NonNull BasicDarkButtonView submitButton, @NonNull TextView subtitleText, @NonNull ImageView thirdSlot, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backPlaceholder = backPlaceholder;
    this.backSlot = backSlot;
    this.backTutorialButton = backTutorialButton;
    this.closeButton = closeButton;
    this.fourthSlot = fourthSlot;
    this.frontPlaceholder = frontPlaceholder;
    this.frontSlot = frontSlot;
    this.frontTutorialButton = frontTutorialButton;
    this.passportNotice = passportNotice;
    this.secondDocNotice = secondDocNotice;
    this.secondDocSlots = secondDocSlots;
    this.submitButton = submitButton;
    this.subtitleText = subtitleText;
    this.thirdSlot = thirdSlot;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentFormFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached, and the caller adds it to a
    // container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentFormFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create the root's layout params from it
    // without adding the root; addView runs only when attachToParent is true, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.student_form_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentFormFilesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by id and stop at the first null. If second_doc_slots is missing,
    // id stays R.id.second_doc_slots, and submit_button, subtitle_text, third_slot and title_text
    // are never searched.
    missingId: {
      id = R.id.back_placeholder;
      View backPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (backPlaceholder == null) {
        break missingId;
      }

      id = R.id.back_slot;
      ImageView backSlot = ViewBindings.findChildViewById(rootView, id);
      if (backSlot == null) {
        break missingId;
      }

      id = R.id.back_tutorial_button;
      View backTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (backTutorialButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fourth_slot;
      // Each assignment casts to its declared type, so a view under fourth_slot that is not an
      // ImageView throws ClassCastException instead of reaching the null check.
      ImageView fourthSlot = ViewBindings.findChildViewById(rootView, id);
      if (fourthSlot == null) {
        break missingId;
      }

      id = R.id.front_placeholder;
      View frontPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (frontPlaceholder == null) {
        break missingId;
      }

      id = R.id.front_slot;
      ImageView frontSlot = ViewBindings.findChildViewById(rootView, id);
      if (frontSlot == null) {
        break missingId;
      }

      id = R.id.front_tutorial_button;
      View frontTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (frontTutorialButton == null) {
        break missingId;
      }

      id = R.id.passport_notice;
      View passportNotice = ViewBindings.findChildViewById(rootView, id);
      if (passportNotice == null) {
        break missingId;
      }

      id = R.id.second_doc_notice;
      View secondDocNotice = ViewBindings.findChildViewById(rootView, id);
      if (secondDocNotice == null) {
        break missingId;
      }

      id = R.id.second_doc_slots;
      View secondDocSlots = ViewBindings.findChildViewById(rootView, id);
      if (secondDocSlots == null) {
        break missingId;
      }

      id = R.id.submit_button;
      BasicDarkButtonView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.third_slot;
      ImageView thirdSlot = ViewBindings.findChildViewById(rootView, id);
      if (thirdSlot == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast of rootView comes last; a root of any class but ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new StudentFormFilesBinding((ConstraintLayout) rootView, backPlaceholder, backSlot, backTutorialButton, closeButton, fourthSlot, frontPlaceholder, frontSlot, frontTutorialButton, passportNotice, secondDocNotice, secondDocSlots, submitButton, subtitleText, thirdSlot, titleText);
    }
    // The id recorded before the failed lookup is turned into its resource name, so the message
    // names the one view bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
