/*
 * Binds fragment_otp_validation, a RelativeLayout holding an EditText, a VerificationNumberView, a
 * button, a LinearLayout and two TextViews, to final fields. inflate builds the layout under an
 * optional parent and then calls bind, which looks up all six ids in order. The first missing id
 * ends in a NullPointerException carrying its resource name; otherwise every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.VerificationNumberView;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

public final class OtpValidationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText invisibleEditText;

  /**
   * The view with id key_input must be a VerificationNumberView or a subclass, or bind fails with
   * ClassCastException at this assignment.
   */
  @NonNull
  public final VerificationNumberView keyInput;

  @NonNull
  public final BasicButtonView keyInputButton;

  @NonNull
  public final LinearLayout keyInputLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private and called only from bind, which supplies the views in this positional order.
   */
  private OtpValidationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText invisibleEditText, @NonNull VerificationNumberView keyInput,
      @NonNull BasicButtonView keyInputButton, @NonNull LinearLayout keyInputLayout,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.invisibleEditText = invisibleEditText;
    this.keyInput = keyInput;
    this.keyInputButton = keyInputButton;
    this.keyInputLayout = keyInputLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists here, so callers always pass the parent and the attach flag. A
   * true flag needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static OtpValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpValidationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from invisible_edit_text to title_text, so when several ids are missing only the
    // earliest in that order is reported.
    missingId: {
      id = R.id.invisible_edit_text;
      EditText invisibleEditText = ViewBindings.findChildViewById(rootView, id);
      if (invisibleEditText == null) {
        break missingId;
      }

      id = R.id.key_input;
      VerificationNumberView keyInput = ViewBindings.findChildViewById(rootView, id);
      if (keyInput == null) {
        break missingId;
      }

      id = R.id.key_input_button;
      BasicButtonView keyInputButton = ViewBindings.findChildViewById(rootView, id);
      if (keyInputButton == null) {
        break missingId;
      }

      id = R.id.key_input_layout;
      LinearLayout keyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyInputLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; it runs only once all six views were
      // found.
      return new OtpValidationBinding((RelativeLayout) rootView, invisibleEditText, keyInput,
          keyInputButton, keyInputLayout, subtitleText, titleText);
    }
    // The id left set by the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
