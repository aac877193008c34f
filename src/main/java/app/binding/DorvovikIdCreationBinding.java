/*
 * Binds the fragment_dorvovik_id_creation layout under a RelativeLayout root. The root holds two
 * BasicButtonView instances, a CustomEditTextImplementation, two TextViews, a nested
 * RelativeLayout and a LinearLayout. The single inflate overload inflates detached, attaches if
 * asked, and delegates to bind. bind resolves the seven children in declaration order and fails
 * fast on the first absent one. Callers that already hold an inflated view can call bind directly
 * and skip inflation.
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
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.belneNex.customViews.CustomEditTextImplementation;

/**
 * Holds the views of fragment_dorvovik_id_creation. All fields are non-null once construction
 * succeeds.
 */
public final class DorvovikIdCreationBinding {
  /**
   * bind casts its argument to RelativeLayout, so the view handed to it must be of that type or a
   * ClassCastException follows after every lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BasicButtonView connectionButton;

  @NonNull
  public final CustomEditTextImplementation emailEditText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final BasicButtonView primaryButton;

  @NonNull
  public final RelativeLayout unavailableCredentialsLayout;

  /**
   * Bound to R.id.what_id_is_button; the id's word order differs from the field name, so search by
   * the id when editing the XML.
   */
  @NonNull
  public final LinearLayout whatIsIdButton;

  @NonNull
  public final TextView whatIsIdButtonText;

  private DorvovikIdCreationBinding(@NonNull RelativeLayout rootView,
      @NonNull BasicButtonView connectionButton, @NonNull CustomEditTextImplementation emailEditText,
      @NonNull TextView errorText, @NonNull BasicButtonView primaryButton,
      @NonNull RelativeLayout unavailableCredentialsLayout, @NonNull LinearLayout whatIsIdButton,
      @NonNull TextView whatIsIdButtonText) {
    this.rootView = rootView;
    this.connectionButton = connectionButton;
    this.emailEditText = emailEditText;
    this.errorText = errorText;
    this.primaryButton = primaryButton;
    this.unavailableCredentialsLayout = unavailableCredentialsLayout;
    this.whatIsIdButton = whatIsIdButton;
    this.whatIsIdButtonText = whatIsIdButtonText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorvovikIdCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and never attaches; a true attachToParent
    // therefore requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_dorvovik_id_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorvovikIdCreationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run top to bottom: if connection_button and email_edit_text resolve but error_text
    // does not, id is R.id.error_text at the break and the exception names it, while
    // primary_button and later ids are never searched.
    missingId: {
      id = R.id.connection_button;
      BasicButtonView connectionButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.connection_button);
      if (connectionButton == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      // The cast is checked only at runtime: if the XML declares another class under
      // email_edit_text, a ClassCastException is thrown here instead of the missing-view
      // NullPointerException.
      CustomEditTextImplementation emailEditText = (CustomEditTextImplementation) ViewBindings.findChildViewById(rootView,
          R.id.email_edit_text);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, R.id.error_text);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.primary_button;
      BasicButtonView primaryButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.primary_button);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.unavailable_credentials_layout;
      RelativeLayout unavailableCredentialsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView,
          R.id.unavailable_credentials_layout);
      if (unavailableCredentialsLayout == null) {
        break missingId;
      }

      id = R.id.what_id_is_button;
      LinearLayout whatIsIdButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.what_id_is_button);
      if (whatIsIdButton == null) {
        break missingId;
      }

      id = R.id.what_id_is_button_text;
      TextView whatIsIdButtonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.what_id_is_button_text);
      if (whatIsIdButtonText == null) {
        break missingId;
      }

      return new DorvovikIdCreationBinding((RelativeLayout) rootView, connectionButton,
          emailEditText, errorText, primaryButton, unavailableCredentialsLayout, whatIsIdButton,
          whatIsIdButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
