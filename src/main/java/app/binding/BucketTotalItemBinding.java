/*
 * Wraps one list_item_bucket_total row: a root ConstraintLayout and three TextViews found by id.
 * Callers either call inflate, which inflates the row and hands it to bind, or pass an existing
 * row straight to bind. Both paths end with every field set, or with an exception naming the first
 * id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BucketTotalItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextView lastRechargeDate;

  @NonNull
  public final TextView totalAmount;

  private BucketTotalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTitle, @NonNull TextView lastRechargeDate,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.lastRechargeDate = lastRechargeDate;
    this.totalAmount = totalAmount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BucketTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; the row is attached below only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_bucket_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BucketTotalItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the view that failed. For
    // example, a row lacking last_recharge_date passes the first check and breaks at the second
    // with id = R.id.last_recharge_date.
    missingId: {
      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.last_recharge_date;
      TextView lastRechargeDate = ViewBindings.findChildViewById(rootView, id);
      if (lastRechargeDate == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new BucketTotalItemBinding((ConstraintLayout) rootView, categoryTitle,
          lastRechargeDate, totalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
