/*
 * Holds typed references to a text view and an icon found under a given root view, so callers read
 * fields instead of repeating ID lookups. The only factory is bind. It looks up both views in
 * order and throws NullPointerException naming the first absent ID. Otherwise it wraps them with
 * the root cast to RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class AvailabilityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availabilityText;

  @NonNull
  public final ImageView availableIcon;

  private AvailabilityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availabilityText, @NonNull ImageView availableIcon) {
    this.rootView = rootView;
    this.availabilityText = availabilityText;
    this.availableIcon = availableIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailabilityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.availability_text;
      TextView availabilityText = ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.available_icon;
      ImageView availableIcon = ViewBindings.findChildViewById(rootView, id);
      if (availableIcon == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and it throws ClassCastException unless the
      // root passed in is a RelativeLayout.
      return new AvailabilityBinding((RelativeLayout) rootView, availabilityText, availableIcon);
    }
    // Example: if only available_icon is absent, id still holds that ID when the block breaks, so
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
