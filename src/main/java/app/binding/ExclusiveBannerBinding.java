/*
 * Wraps an already inflated banner view. bind resolves six required children under the given root,
 * turns the call-to-action container into a nested BasicButtonBinding, and stores everything with
 * the root cast to ConstraintLayout. There is no inflate method here, so the caller always
 * supplies the root view. The first absent ID stops binding with a NullPointerException that names
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import gr.dorvovik.whatsup.R;

public final class ExclusiveBannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView exclusiveBannerBackground;

  @NonNull
  public final TextView exclusiveBannerDescription;

  @NonNull
  public final BasicButtonBinding fullBannerCta;

  @NonNull
  public final ImageView poweredByIcon;

  @NonNull
  public final LinearLayout poweredByRow;

  @NonNull
  public final TextView poweredByText;

  private ExclusiveBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView exclusiveBannerBackground,
      @NonNull TextView exclusiveBannerDescription, @NonNull BasicButtonBinding fullBannerCta,
      @NonNull ImageView poweredByIcon, @NonNull LinearLayout poweredByRow,
      @NonNull TextView poweredByText) {
    this.rootView = rootView;
    this.exclusiveBannerBackground = exclusiveBannerBackground;
    this.exclusiveBannerDescription = exclusiveBannerDescription;
    this.fullBannerCta = fullBannerCta;
    this.poweredByIcon = poweredByIcon;
    this.poweredByRow = poweredByRow;
    this.poweredByText = poweredByText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExclusiveBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Field names differ from their IDs in this file: exclusive_full_banner_background feeds
      // exclusiveBannerBackground, and exclusive_full_banner_description feeds
      // exclusiveBannerDescription.
      id = R.id.exclusive_full_banner_background;
      // The typed assignment throws ClassCastException if the view under this ID is not a
      // RoundedImageView, and that exception escapes the missing-ID handling below.
      RoundedImageView exclusiveBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveBannerBackground == null) {
        break missingId;
      }

      id = R.id.exclusive_full_banner_description;
      TextView exclusiveBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveBannerDescription == null) {
        break missingId;
      }

      id = R.id.full_banner_cta;
      View fullBannerCta = ViewBindings.findChildViewById(rootView, id);
      if (fullBannerCta == null) {
        break missingId;
      }
      // Built right after its container is found, so any failure in BasicButtonBinding.bind
      // happens before the powered-by views are checked.
      BasicButtonBinding binding_fullBannerCta = BasicButtonBinding.bind(fullBannerCta);

      id = R.id.powered_by_icon;
      ImageView poweredByIcon = ViewBindings.findChildViewById(rootView, id);
      if (poweredByIcon == null) {
        break missingId;
      }

      id = R.id.powered_by_row;
      LinearLayout poweredByRow = ViewBindings.findChildViewById(rootView, id);
      if (poweredByRow == null) {
        break missingId;
      }

      id = R.id.powered_by_text;
      TextView poweredByText = ViewBindings.findChildViewById(rootView, id);
      if (poweredByText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the root itself to
      // be a ConstraintLayout.
      return new ExclusiveBannerBinding((ConstraintLayout) rootView, exclusiveBannerBackground,
          exclusiveBannerDescription, binding_fullBannerCta, poweredByIcon, poweredByRow,
          poweredByText);
    }
    // Example: if only powered_by_row is absent, id holds that ID when the block breaks, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
