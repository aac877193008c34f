/*
 * Holds references to the views of a paged layout: a nested BulletListBinding, close and finish
 * texts, a finish icon and row, a pager row, a ViewPager and a custom TutorialView. bind is the
 * only factory. It binds the bullets container first, then looks up the remaining seven IDs in
 * order and throws NullPointerException naming the first absent one. Otherwise it wraps everything
 * with the root cast to RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.TutorialView;

public final class TutorialBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BulletListBinding bulletsLayout;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final LinearLayout finishLayout;

  @NonNull
  public final TextView finishText;

  /**
   * Typed as LinearLayout; the paging widget itself is held in textsViewPager.
   */
  @NonNull
  public final LinearLayout pager;

  @NonNull
  public final ViewPager textsViewPager;

  @NonNull
  public final TutorialView tutorialLayout;

  private TutorialBinding(@NonNull RelativeLayout rootView, @NonNull BulletListBinding bulletsLayout,
      @NonNull TextView closeText, @NonNull ImageView finishIcon,
      @NonNull LinearLayout finishLayout, @NonNull TextView finishText,
      @NonNull LinearLayout pager, @NonNull ViewPager textsViewPager,
      @NonNull TutorialView tutorialLayout) {
    this.rootView = rootView;
    this.bulletsLayout = bulletsLayout;
    this.closeText = closeText;
    this.finishIcon = finishIcon;
    this.finishLayout = finishLayout;
    this.finishText = finishText;
    this.pager = pager;
    this.textsViewPager = textsViewPager;
    this.tutorialLayout = tutorialLayout;
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bullets_layout;
      View bulletsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bulletsLayout == null) {
        break missingId;
      }
      // Bound before any other lookup, so an exception from BulletListBinding.bind is thrown
      // before close_text and the rest are checked.
      BulletListBinding binding_bulletsLayout = BulletListBinding.bind(bulletsLayout);

      id = R.id.close_text;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.finish_icon;
      ImageView finishIcon = ViewBindings.findChildViewById(rootView, id);
      if (finishIcon == null) {
        break missingId;
      }

      id = R.id.finish_layout;
      LinearLayout finishLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishLayout == null) {
        break missingId;
      }

      id = R.id.finish_text;
      TextView finishText = ViewBindings.findChildViewById(rootView, id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.pager;
      LinearLayout pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.texts_viewPager;
      ViewPager textsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (textsViewPager == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      // The assignment throws ClassCastException if the view under tutorial_layout is not a
      // TutorialView, which is a custom class.
      TutorialView tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      // Reached only after all eight checks pass, and the root must be a RelativeLayout for the
      // cast.
      return new TutorialBinding((RelativeLayout) rootView, binding_bulletsLayout, closeText,
          finishIcon, finishLayout, finishText, pager, textsViewPager, tutorialLayout);
    }
    // Example: if texts_viewPager is absent, id still holds that ID when the block breaks, so the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
