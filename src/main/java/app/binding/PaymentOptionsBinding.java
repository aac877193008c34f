/*
 * Collects three option views and three selection marker views of an existing layout into typed
 * final fields. There is no inflate here, so bind can only wrap a view tree created elsewhere. It
 * looks up each id in a fixed order, throws a NullPointerException naming the first missing one,
 * and otherwise returns a binding whose fields are all non-null.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class PaymentOptionsBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout cardInfoButton;

  public final ConstraintLayout payzyButton;

  /**
   * Declared as plain View, so any view class with this id is accepted; the same holds for the
   * other two selected fields.
   */
  public final View selectedCardCategory;

  public final View selectedPayzyCategory;

  public final View selectedVoucherCategory;

  public final RelativeLayout voucherButton;

  private PaymentOptionsBinding(RelativeLayout rootView, RelativeLayout cardInfoButton,
      ConstraintLayout payzyButton, View selectedCardCategory, View selectedPayzyCategory,
      View selectedVoucherCategory, RelativeLayout voucherButton) {
    this.rootView = rootView;
    this.cardInfoButton = cardInfoButton;
    this.payzyButton = payzyButton;
    this.selectedCardCategory = selectedCardCategory;
    this.selectedPayzyCategory = selectedPayzyCategory;
    this.selectedVoucherCategory = selectedVoucherCategory;
    this.voucherButton = voucherButton;
  }

  /**
   * The root must be a RelativeLayout, and that cast runs only after all lookups pass.
   * payzy_button must be a ConstraintLayout and the two other buttons RelativeLayouts, or the
   * typed assignment throws ClassCastException.
   */
  public static PaymentOptionsBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_info_button;
      RelativeLayout cardInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoButton == null) {
        break missingId;
      }

      id = R.id.payzy_button;
      ConstraintLayout payzyButton = ViewBindings.findChildViewById(rootView, id);
      if (payzyButton == null) {
        break missingId;
      }

      id = R.id.selected_card_category;
      View selectedCardCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectedCardCategory == null) {
        break missingId;
      }

      id = R.id.selected_payzy_category;
      View selectedPayzyCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectedPayzyCategory == null) {
        break missingId;
      }

      id = R.id.selected_voucher_category;
      View selectedVoucherCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectedVoucherCategory == null) {
        break missingId;
      }

      id = R.id.voucher_button;
      RelativeLayout voucherButton = ViewBindings.findChildViewById(rootView, id);
      if (voucherButton == null) {
        break missingId;
      }

      return new PaymentOptionsBinding((RelativeLayout) rootView, cardInfoButton, payzyButton,
          selectedCardCategory, selectedPayzyCategory, selectedVoucherCategory, voucherButton);
    }
    // id is the lookup that failed, for example R.id.payzy_button when card_info_button exists but
    // payzy_button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
