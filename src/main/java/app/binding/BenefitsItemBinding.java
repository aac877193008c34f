/*
 * Binds the two views of a benefits list item, a description text and an image, to final fields on
 * a LinearLayout-rooted wrapper. inflate creates the item view, attaches it if asked, and
 * delegates to bind, which checks both children and throws with the missing id's name if either is
 * absent.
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

import gr.dorvovik.whatsup.R;

import androidx.viewbinding.ViewBindings;

public final class BenefitsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView benefitDescription;

  @NonNull
  public final ImageView benefitImage;

  private BenefitsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView benefitDescription, @NonNull ImageView benefitImage) {
    this.rootView = rootView;
    this.benefitDescription = benefitDescription;
    this.benefitImage = benefitImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for that parent. An
    // attachToParent of true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.benefits_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.benefit_description;
      TextView benefitDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (benefitDescription == null) {
        break missingId;
      }

      // The image is looked up after the description, so when both are absent only
      // benefit_description is reported.
      id = R.id.benefit_image;
      ImageView benefitImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (benefitImage == null) {
        break missingId;
      }

      // The root cast requires the item's top view to be a LinearLayout, and any other type throws
      // ClassCastException here.
      return new BenefitsItemBinding((LinearLayout) rootView, benefitDescription, benefitImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
