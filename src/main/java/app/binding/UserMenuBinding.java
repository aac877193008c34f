/*
 * Binds a user menu layout whose root is a ConstraintLayout, giving callers typed references to
 * seven child views. bind is the only factory. It looks up each id in sequence, stops at the first
 * absent one and throws with its resource name. Otherwise it passes all the found views to the
 * private constructor. bind works on a view the caller has already inflated, such as one found
 * inside a larger layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class UserMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout burgerIconArea;

  @NonNull
  public final ImageView burgerMenuIcon;

  @NonNull
  public final ImageView defaultUserAvatar;

  @NonNull
  public final RelativeLayout maskableLayoutMask;

  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userInitials;

  private UserMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout burgerIconArea, @NonNull ImageView burgerMenuIcon,
      @NonNull ImageView defaultUserAvatar, @NonNull RelativeLayout maskableLayoutMask,
      @NonNull FrameLayout parentLayout, @NonNull ImageView userImage,
      @NonNull TextView userInitials) {
    this.rootView = rootView;
    this.burgerIconArea = burgerIconArea;
    this.burgerMenuIcon = burgerMenuIcon;
    this.defaultUserAvatar = defaultUserAvatar;
    this.maskableLayoutMask = maskableLayoutMask;
    this.parentLayout = parentLayout;
    this.userImage = userImage;
    this.userInitials = userInitials;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the ConstraintLayout passed to bind, whose cast succeeded during construction.
    return rootView;
  }

  @NonNull
  public static UserMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if maskableLayout_mask is absent, the three earlier lookups have succeeded and
    // the message names maskableLayout_mask, in the mixed-case form written in the layout.
    missingId: {
      id = R.id.burger_icon_area;
      RelativeLayout burgerIconArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (burgerIconArea == null) {
        break missingId;
      }

      id = R.id.burger_menu_icon;
      ImageView burgerMenuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (burgerMenuIcon == null) {
        break missingId;
      }

      id = R.id.default_user_avatar;
      // Both defaultUserAvatar and userImage must exist as ImageViews, since each is a separate
      // required lookup.
      ImageView defaultUserAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (defaultUserAvatar == null) {
        break missingId;
      }

      id = R.id.maskableLayout_mask;
      RelativeLayout maskableLayoutMask = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (maskableLayoutMask == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      // A view with this id that is not a FrameLayout throws ClassCastException here, not the
      // missing-view error.
      FrameLayout parentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_initials;
      TextView userInitials = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userInitials == null) {
        break missingId;
      }

      // The root is cast last, after all seven children are found, so a root of another type is
      // reported only at this step.
      return new UserMenuBinding((ConstraintLayout) rootView, burgerIconArea, burgerMenuIcon,
          defaultUserAvatar, maskableLayoutMask, parentLayout, userImage, userInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
