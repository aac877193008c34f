/*
 * Inflates or binds the see more bottom sheet dialog layout, whose root is a ConstraintLayout, and
 * exposes six of its children as typed fields. inflate inflates the layout detached, optionally
 * attaches it, and hands the layout root to bind. bind resolves the six child ids in sequence. It
 * either constructs the binding with all of them or throws a NullPointerException naming the first
 * id not found. No field can be reassigned afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class SeeMoreBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCloseButton;

  @NonNull
  public final RelativeLayout dialogCloseButtonWrapper;

  @NonNull
  public final TextView dialogContentText;

  @NonNull
  public final TextView dialogTitleText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout mainLayout;

  private SeeMoreBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCloseButton, @NonNull RelativeLayout dialogCloseButtonWrapper,
      @NonNull TextView dialogContentText, @NonNull TextView dialogTitleText,
      @NonNull TextView emptyView, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogCloseButtonWrapper = dialogCloseButtonWrapper;
    this.dialogContentText = dialogContentText;
    this.dialogTitleText = dialogTitleText;
    this.emptyView = emptyView;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // The root is private and reachable only here. It is the view that inflate created or the one
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static SeeMoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than the parent.
    // Attaching is done by addView only when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_see_more_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeMoreBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // dialog_close_button is checked before its wrapper, so a layout missing both reports
    // dialog_close_button.
    missingId: {
      id = R.id.dialog_close_button;
      TextView dialogCloseButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialog_close_button_wrapper;
      RelativeLayout dialogCloseButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButtonWrapper == null) {
        break missingId;
      }

      id = R.id.dialog_content_text;
      TextView dialogContentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentText == null) {
        break missingId;
      }

      id = R.id.dialog_title_text;
      TextView dialogTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Found by id anywhere below the root, so its depth in the layout does not matter, but it is
      // required like every other child.
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.main_layout;
      // The last lookup: reaching the return below means all six ids resolved to views of the cast
      // types.
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root cast runs after the child lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new SeeMoreBottomSheetBinding((ConstraintLayout) rootView, dialogCloseButton,
          dialogCloseButtonWrapper, dialogContentText, dialogTitleText, emptyView, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
