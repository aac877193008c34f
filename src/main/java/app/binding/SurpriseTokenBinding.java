/*
 * Wraps an already inflated tree with a RelativeLayout root and exposes five of its children as
 * typed final fields. Only bind is provided, so the caller must inflate or locate the tree. bind
 * looks up clock_image, reward_icon, surprise_token_description, token_expiration_container and
 * token_expiration_date in that order. It throws a NullPointerException naming the first one
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class SurpriseTokenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clockImage;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView surpriseTokenDescription;

  /**
   * tokenExpirationContainer and tokenExpirationDate are separate fields. Each is found by its own
   * id under the root, not one through the other.
   */
  @NonNull
  public final RelativeLayout tokenExpirationContainer;

  @NonNull
  public final TextView tokenExpirationDate;

  private SurpriseTokenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clockImage,
      @NonNull ImageView rewardIcon, @NonNull TextView surpriseTokenDescription,
      @NonNull RelativeLayout tokenExpirationContainer, @NonNull TextView tokenExpirationDate) {
    this.rootView = rootView;
    this.clockImage = clockImage;
    this.rewardIcon = rewardIcon;
    this.surpriseTokenDescription = surpriseTokenDescription;
    this.tokenExpirationContainer = tokenExpirationContainer;
    this.tokenExpirationDate = tokenExpirationDate;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurpriseTokenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup, so if the tree has none of the five ids the error names clock_image.
      id = R.id.clock_image;
      ImageView clockImage = ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.surprise_token_description;
      TextView surpriseTokenDescription = ViewBindings.findChildViewById(rootView, id);
      if (surpriseTokenDescription == null) {
        break missingId;
      }

      id = R.id.token_expiration_container;
      RelativeLayout tokenExpirationContainer = ViewBindings.findChildViewById(rootView, id);
      if (tokenExpirationContainer == null) {
        break missingId;
      }

      id = R.id.token_expiration_date;
      TextView tokenExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tokenExpirationDate == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five lookups have succeeded.
      return new SurpriseTokenBinding((RelativeLayout) rootView, clockImage, rewardIcon,
          surpriseTokenDescription, tokenExpirationContainer, tokenExpirationDate);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
