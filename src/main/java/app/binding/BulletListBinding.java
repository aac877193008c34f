/*
 * Holds six bullet image views from a layout whose RelativeLayout root is passed to bind; there is
 * no inflate method, so the caller inflates or includes that layout first. bind looks the bullets
 * up in alphabetical order of their ids, not numeric order: five, four, one, six, three, two. It
 * throws NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BulletListBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Fields, constructor parameters and lookups all follow the same alphabetical order, so a new
   * bullet belongs at the matching position in each.
   */
  @NonNull
  public final ImageView bulletFive;

  @NonNull
  public final ImageView bulletFour;

  @NonNull
  public final ImageView bulletOne;

  @NonNull
  public final ImageView bulletSix;

  @NonNull
  public final ImageView bulletThree;

  @NonNull
  public final ImageView bulletTwo;

  private BulletListBinding(@NonNull RelativeLayout root, @NonNull ImageView bulletFive,
      @NonNull ImageView bulletFour, @NonNull ImageView bulletOne, @NonNull ImageView bulletSix,
      @NonNull ImageView bulletThree, @NonNull ImageView bulletTwo) {
    this.root = root;
    this.bulletFive = bulletFive;
    this.bulletFour = bulletFour;
    this.bulletOne = bulletOne;
    this.bulletSix = bulletSix;
    this.bulletThree = bulletThree;
    this.bulletTwo = bulletTwo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BulletListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // If bullet_one and bullet_two are both missing, the error names bullet_one, since it is
      // checked third and bullet_two last.
      id = R.id.bullet_five;
      ImageView bulletFive = ViewBindings.findChildViewById(rootView, id);
      if (bulletFive == null) {
        break missingId;
      }

      id = R.id.bullet_four;
      ImageView bulletFour = ViewBindings.findChildViewById(rootView, id);
      if (bulletFour == null) {
        break missingId;
      }

      id = R.id.bullet_one;
      ImageView bulletOne = ViewBindings.findChildViewById(rootView, id);
      if (bulletOne == null) {
        break missingId;
      }

      id = R.id.bullet_six;
      ImageView bulletSix = ViewBindings.findChildViewById(rootView, id);
      if (bulletSix == null) {
        break missingId;
      }

      id = R.id.bullet_three;
      ImageView bulletThree = ViewBindings.findChildViewById(rootView, id);
      if (bulletThree == null) {
        break missingId;
      }

      id = R.id.bullet_two;
      ImageView bulletTwo = ViewBindings.findChildViewById(rootView, id);
      if (bulletTwo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two ImageView arguments would
      // still compile but bind the wrong bullets.
      return new BulletListBinding((RelativeLayout) rootView, bulletFive, bulletFour, bulletOne,
          bulletSix, bulletThree, bulletTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
