/*
 * Binds the fragment_privacy_settings_main layout. Its children are six pairs of a RelativeLayout
 * button and its TextView label, plus two sub-layouts held as bindings. inflate creates the tree
 * and calls bind, which walks fourteen lookups in a fixed order and builds the object only when
 * every one finds its view. The privacy_main_settings_layout child is wrapped by LoadingBinding
 * and stored as mainSettingsLayout, and topPart is wrapped by ToolbarBinding4, so those two fields
 * give access through nested bindings rather than raw views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class PrivacySettingsMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each button field is a RelativeLayout paired with a TextView field that holds its label; bind
   * looks up each pair one after the other.
   */
  @NonNull
  public final RelativeLayout privacyAdContactButton;

  @NonNull
  public final TextView privacyAdContactButtonText;

  @NonNull
  public final RelativeLayout privacyLocationButton;

  @NonNull
  public final TextView privacyLocationButtonText;

  /**
   * Filled from the view with id privacy_main_settings_layout, and stored as the LoadingBinding
   * built from it rather than as the view.
   */
  @NonNull
  public final LoadingBinding mainSettingsLayout;

  @NonNull
  public final RelativeLayout personalProfileButton;

  @NonNull
  public final TextView personalProfileButtonText;

  @NonNull
  public final RelativeLayout protectionButton;

  @NonNull
  public final TextView protectionButtonText;

  @NonNull
  public final RelativeLayout termsButton;

  @NonNull
  public final TextView termsButtonText;

  @NonNull
  public final RelativeLayout trackersButton;

  @NonNull
  public final TextView trackersButtonText;

  /**
   * Typed ToolbarBinding4: the topPart child is wrapped before it is stored.
   */
  @NonNull
  public final ToolbarBinding4 topPart;

  /**
   * Parameter order must match the argument order in bind's return. Fourteen of these parameters
   * share just two view types, so a swap would still compile but would put the wrong views in the
   * fields.
   */
  private PrivacySettingsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout privacyAdContactButton,
      @NonNull TextView privacyAdContactButtonText,
      @NonNull RelativeLayout privacyLocationButton,
      @NonNull TextView privacyLocationButtonText,
      @NonNull LoadingBinding mainSettingsLayout,
      @NonNull RelativeLayout personalProfileButton,
      @NonNull TextView personalProfileButtonText,
      @NonNull RelativeLayout protectionButton,
      @NonNull TextView protectionButtonText,
      @NonNull RelativeLayout termsButton,
      @NonNull TextView termsButtonText,
      @NonNull RelativeLayout trackersButton,
      @NonNull TextView trackersButtonText,
      @NonNull ToolbarBinding4 topPart) {
    this.rootView = rootView;
    this.privacyAdContactButton = privacyAdContactButton;
    this.privacyAdContactButtonText = privacyAdContactButtonText;
    this.privacyLocationButton = privacyLocationButton;
    this.privacyLocationButtonText = privacyLocationButtonText;
    this.mainSettingsLayout = mainSettingsLayout;
    this.personalProfileButton = personalProfileButton;
    this.personalProfileButtonText = personalProfileButtonText;
    this.protectionButton = protectionButton;
    this.protectionButtonText = protectionButtonText;
    this.termsButton = termsButton;
    this.termsButtonText = termsButtonText;
    this.trackersButton = trackersButton;
    this.trackersButtonText = trackersButtonText;
    this.topPart = topPart;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; with attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_privacy_settings_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsMainBinding bind(@NonNull View rootView) {
    int id;
    // The checks follow the order of the constructor parameters. The first missing id ends the
    // search, so later ids are never tried and the message reports only one.
    missingId: {
      id = R.id.privacy_ad_contact_button;
      RelativeLayout privacyAdContactButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyAdContactButton == null) {
        break missingId;
      }

      id = R.id.privacy_ad_contact_button_text;
      TextView privacyAdContactButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyAdContactButtonText == null) {
        break missingId;
      }

      id = R.id.privacy_location_button;
      RelativeLayout privacyLocationButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyLocationButton == null) {
        break missingId;
      }

      id = R.id.privacy_location_button_text;
      TextView privacyLocationButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyLocationButtonText == null) {
        break missingId;
      }

      id = R.id.privacy_main_settings_layout;
      View mainSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsLayout == null) {
        break missingId;
      }
      // Built before the remaining nine lookups, so any exception from LoadingBinding.bind takes
      // precedence over a later missing id.
      LoadingBinding binding_mainSettingsLayout = LoadingBinding.bind(mainSettingsLayout);

      id = R.id.privacy_personal_profile_button;
      RelativeLayout personalProfileButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalProfileButton == null) {
        break missingId;
      }

      id = R.id.privacy_personal_profile_button_text;
      TextView personalProfileButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalProfileButtonText == null) {
        break missingId;
      }

      id = R.id.privacy_protection_button;
      RelativeLayout protectionButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (protectionButton == null) {
        break missingId;
      }

      id = R.id.privacy_protection_button_text;
      TextView protectionButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (protectionButtonText == null) {
        break missingId;
      }

      id = R.id.privacy_terms_button;
      RelativeLayout termsButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.privacy_terms_button_text;
      TextView termsButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsButtonText == null) {
        break missingId;
      }

      id = R.id.privacy_trackers_button;
      RelativeLayout trackersButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackersButton == null) {
        break missingId;
      }

      id = R.id.privacy_trackers_button_text;
      TextView trackersButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackersButtonText == null) {
        break missingId;
      }

      id = R.id.topPart;
      View topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }
      ToolbarBinding4 binding_topPart = ToolbarBinding4.bind(topPart);

      // Argument order mirrors the constructor. The ConstraintLayout cast throws
      // ClassCastException if the layout root is of another type.
      return new PrivacySettingsMainBinding((ConstraintLayout) rootView, privacyAdContactButton,
          privacyAdContactButtonText, privacyLocationButton, privacyLocationButtonText,
          binding_mainSettingsLayout, personalProfileButton, personalProfileButtonText,
          protectionButton, protectionButtonText, termsButton, termsButtonText, trackersButton,
          trackersButtonText, binding_topPart);
    }
    // Example: with only privacy_terms_button_text absent, the first ten checks pass and the
    // message ends in id/privacy_terms_button_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
