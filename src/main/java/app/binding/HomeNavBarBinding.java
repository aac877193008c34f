/*
 * Gives typed access to the home_nav_bar layout, a root ConstraintLayout with three LinearLayout
 * nav buttons for store, home and experiences. The store entry also exposes an icon, an indicator
 * and a label; experiences exposes an indicator and a label; home exposes only its button. bind
 * resolves all eight ids in a fixed order and throws, naming the first missing one, before any
 * instance exists. Callers use the public fields to react to taps and to show which entry is
 * current.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class HomeNavBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the store entry has a bound icon; experiences and home have no icon field.
   */
  @NonNull
  public final ImageView storeIcon;

  /**
   * Kept as a plain View, so callers can use only generic View methods such as visibility and
   * background.
   */
  @NonNull
  public final View storeIndicator;

  @NonNull
  public final TextView storeLabel;

  @NonNull
  public final LinearLayout storeNavButton;

  /**
   * Home has no indicator or label field, so code that marks the current entry has only this
   * LinearLayout to work with for home.
   */
  @NonNull
  public final LinearLayout homeNavButton;

  @NonNull
  public final View experiencesIndicator;

  @NonNull
  public final TextView experiencesLabel;

  @NonNull
  public final LinearLayout experiencesNavButton;

  private HomeNavBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView storeIcon, @NonNull View storeIndicator, @NonNull TextView storeLabel, @NonNull LinearLayout storeNavButton, @NonNull LinearLayout homeNavButton, @NonNull View experiencesIndicator, @NonNull TextView experiencesLabel, @NonNull LinearLayout experiencesNavButton) {
    this.rootView = rootView;
    this.storeIcon = storeIcon;
    this.storeIndicator = storeIndicator;
    this.storeLabel = storeLabel;
    this.storeNavButton = storeNavButton;
    this.homeNavButton = homeNavButton;
    this.experiencesIndicator = experiencesIndicator;
    this.experiencesLabel = experiencesLabel;
    this.experiencesNavButton = experiencesNavButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives correct layout params. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.home_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNavBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run store, home, then experiences. For example, with store_label and home_nav_button
    // both absent, the first failing break is store_label's, so that name appears in the message.
    missingId: {
      id = R.id.store_icon;
      ImageView storeIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeIcon == null) {
        break missingId;
      }

      id = R.id.store_indicator;
      View storeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (storeIndicator == null) {
        break missingId;
      }

      id = R.id.store_label;
      TextView storeLabel = ViewBindings.findChildViewById(rootView, id);
      if (storeLabel == null) {
        break missingId;
      }

      id = R.id.store_nav_button;
      LinearLayout storeNavButton = ViewBindings.findChildViewById(rootView, id);
      if (storeNavButton == null) {
        break missingId;
      }

      id = R.id.home_nav_button;
      LinearLayout homeNavButton = ViewBindings.findChildViewById(rootView, id);
      if (homeNavButton == null) {
        break missingId;
      }

      id = R.id.experiences_indicator;
      View experiencesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (experiencesIndicator == null) {
        break missingId;
      }

      id = R.id.experiences_label;
      TextView experiencesLabel = ViewBindings.findChildViewById(rootView, id);
      if (experiencesLabel == null) {
        break missingId;
      }

      id = R.id.experiences_nav_button;
      LinearLayout experiencesNavButton = ViewBindings.findChildViewById(rootView, id);
      if (experiencesNavButton == null) {
        break missingId;
      }

      // Three arguments are LinearLayout, two are TextView and two are View, so a mix-up in this
      // positional list would compile but bind the wrong views. The root cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new HomeNavBarBinding((ConstraintLayout) rootView, storeIcon, storeIndicator, storeLabel, storeNavButton, homeNavButton, experiencesIndicator, experiencesLabel, experiencesNavButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
