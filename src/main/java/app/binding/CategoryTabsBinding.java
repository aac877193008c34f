/*
 * Gives typed access to three containers and three plain views inside a view tree that is already
 * inflated. bind is the only way to build it: the class has no inflate method and no getRoot. The
 * caller must already hold the inflated root and pass it in. That root must be a RelativeLayout,
 * because bind casts it.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class CategoryTabsBinding {
  /**
   * Set by the constructor, but not exposed by any method of this class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout boxCouponsButton;

  @NonNull
  public final RelativeLayout contestsButton;

  @NonNull
  public final RelativeLayout dealCodesButton;

  /**
   * The three selected_ views are bound as plain View with no cast, so any view class at these ids
   * passes. Only the three containers are cast and can fail with ClassCastException.
   */
  @NonNull
  public final View selectedBoxCategory;

  @NonNull
  public final View selectedContestsCategory;

  @NonNull
  public final View selectedDealsCategory;

  /**
   * Private, so bind is the sole creator, and every argument it passes has been null-checked.
   */
  private CategoryTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout boxCouponsButton, @NonNull RelativeLayout contestsButton,
      @NonNull RelativeLayout dealCodesButton, @NonNull View selectedBoxCategory,
      @NonNull View selectedContestsCategory, @NonNull View selectedDealsCategory) {
    this.rootView = rootView;
    this.boxCouponsButton = boxCouponsButton;
    this.contestsButton = contestsButton;
    this.dealCodesButton = dealCodesButton;
    this.selectedBoxCategory = selectedBoxCategory;
    this.selectedContestsCategory = selectedContestsCategory;
    this.selectedDealsCategory = selectedDealsCategory;
  }

  @NonNull
  public static CategoryTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run from box_coupons_button to selected_deals_category. The first id that is absent
    // is the one named in the thrown message.
    missingId: {
      id = R.id.box_coupons_button;
      ConstraintLayout boxCouponsButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxCouponsButton == null) {
        break missingId;
      }

      id = R.id.contests_button;
      RelativeLayout contestsButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contestsButton == null) {
        break missingId;
      }

      id = R.id.deal_codes_button;
      RelativeLayout dealCodesButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dealCodesButton == null) {
        break missingId;
      }

      id = R.id.selected_box_category;
      View selectedBoxCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectedBoxCategory == null) {
        break missingId;
      }

      id = R.id.selected_contests_category;
      View selectedContestsCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectedContestsCategory == null) {
        break missingId;
      }

      id = R.id.selected_deals_category;
      View selectedDealsCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectedDealsCategory == null) {
        break missingId;
      }

      // The root cast happens only after all six children are found, so a root of the wrong type
      // shows up as a ClassCastException, not as a missing-view error.
      return new CategoryTabsBinding((RelativeLayout) rootView, boxCouponsButton, contestsButton,
          dealCodesButton, selectedBoxCategory, selectedContestsCategory, selectedDealsCategory);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
