/*
 * Holds direct references to the views of the address bottom-sheet layout, so callers reach them
 * through fields instead of repeated id lookups. inflate builds the view tree and hands it to
 * bind. bind looks up each required child in a fixed order, wraps the progress child in its own
 * LoadingBinding2, and passes everything to the private constructor. Every field is final and set
 * once. A layout that lacks any required view fails inside bind with an exception naming that
 * view.
 */
package app.binding;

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

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

import androidx.viewbinding.ViewBindings;

public final class AddressBottomSheetBinding {
  /**
   * The inflated root, private and exposed only through getRoot. bind casts it to
   * ConstraintLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addressList;

  /**
   * Not a raw view but the nested binding built from the bottom_sheet_progressBar child, so its
   * inner views are reached through this object.
   */
  @NonNull
  public final LoadingBinding2 bottomSheetProgress;

  /**
   * Kept as a plain View with no cast, so a view of any type under button_placeholder_view is
   * accepted.
   */
  @NonNull
  public final View buttonPlaceholder;

  @NonNull
  public final ImageView dialogCloseButton;

  @NonNull
  public final RelativeLayout dialogCloseButtonWrapper;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView fragmentTitle;

  @NonNull
  public final BasicButtonView mainButton;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView promptIcon;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument.
   */
  private AddressBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addressList, @NonNull LoadingBinding2 bottomSheetProgress,
      @NonNull View buttonPlaceholder, @NonNull ImageView dialogCloseButton,
      @NonNull RelativeLayout dialogCloseButtonWrapper, @NonNull TextView dialogSubtitle,
      @NonNull TextView fragmentTitle, @NonNull BasicButtonView mainButton,
      @NonNull LinearLayout mainLayout, @NonNull ImageView promptIcon) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.bottomSheetProgress = bottomSheetProgress;
    this.buttonPlaceholder = buttonPlaceholder;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogCloseButtonWrapper = dialogCloseButtonWrapper;
    this.dialogSubtitle = dialogSubtitle;
    this.fragmentTitle = fragmentTitle;
    this.mainButton = mainButton;
    this.mainLayout = mainLayout;
    this.promptIcon = promptIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to it without adding the view yet. The view is added on the next line only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_box_address_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.address_selection_list;
      // Each lookup searches below rootView. The cast throws ClassCastException if the view under
      // this id has another type, which is separate from the null case handled here.
      RecyclerView addressList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_progressBar;
      View bottomSheetProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetProgress == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, so a view missing inside the loading
      // layout throws from there before the remaining ids here are checked.
      LoadingBinding2 binding_bottomSheetProgress = LoadingBinding2.bind(bottomSheetProgress);

      id = R.id.button_placeholder_view;
      View buttonPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaceholder == null) {
        break missingId;
      }

      id = R.id.dialog_close_button;
      ImageView dialogCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialog_close_button_wrapper;
      RelativeLayout dialogCloseButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButtonWrapper == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      TextView dialogSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_title;
      TextView fragmentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.main_button;
      BasicButtonView mainButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.prompt_icon;
      ImageView promptIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (promptIcon == null) {
        break missingId;
      }

      return new AddressBottomSheetBinding((ConstraintLayout) rootView, addressList,
          binding_bottomSheetProgress, buttonPlaceholder, dialogCloseButton,
          dialogCloseButtonWrapper, dialogSubtitle, fragmentTitle, mainButton, mainLayout,
          promptIcon);
    }
    // id still holds the lookup that failed, because the label is left only through the break
    // statements. getResourceName turns that id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
