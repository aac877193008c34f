/*
 * Gives typed access to the on_boarding_login_result layout: an icon, a title, a subtitle, primary
 * and secondary TextView buttons, and a third-party control held as plain View, under a root
 * ConstraintLayout. Callers inflate through an overload or bind an existing view. bind resolves
 * the six ids in order and returns a full binding, or throws a NullPointerException naming the
 * first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class OnBoardingLoginResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final TextView subtitle;

  /**
   * Unlike the other two buttons, this one is held only as View, so text cannot be set on it
   * without a cast.
   */
  @NonNull
  public final View thirdPartyButton;

  @NonNull
  public final TextView title;

  private OnBoardingLoginResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView primaryButton, @NonNull TextView secondaryButton, @NonNull TextView subtitle, @NonNull View thirdPartyButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitle = subtitle;
    this.thirdPartyButton = thirdPartyButton;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingLoginResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingLoginResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The addView below attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.on_boarding_login_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingLoginResultBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id set to the failing lookup. For example, if both subtitle
    // and title are missing, the message names subtitle, since it is checked first.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primary_button;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // title, icon and subtitle ids are also looked up by other bindings here. The search is
      // limited to the views under this rootView, so the same id in other layouts does not
      // interfere.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.third_party_button;
      View thirdPartyButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new OnBoardingLoginResultBinding((ConstraintLayout) rootView, icon, primaryButton, secondaryButton, subtitle, thirdPartyButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
