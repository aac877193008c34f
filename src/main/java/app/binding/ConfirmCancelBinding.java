/*
 * Wraps an already-inflated view whose children include a cancel button and a confirm button,
 * exposing them as typed fields. There is no inflate here, so the caller supplies the view. bind
 * throws, naming the first button id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryDarkButtonBorderView;

public final class ConfirmCancelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SecondaryDarkButtonBorderView cancelButton;

  @NonNull
  public final BasicDarkButtonView confirmButton;

  private ConfirmCancelBinding(@NonNull RelativeLayout rootView,
      @NonNull SecondaryDarkButtonBorderView cancelButton,
      @NonNull BasicDarkButtonView confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCancelBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw below can report which lookup failed.
    // cancel_button is checked first, so if both buttons are missing only its name appears.
    int id;
    missingId: {
      id = R.id.cancel_button;
      SecondaryDarkButtonBorderView cancelButton =
          (SecondaryDarkButtonBorderView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      BasicDarkButtonView confirmButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new ConfirmCancelBinding((RelativeLayout) rootView, cancelButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
