/*
 * Binds one row of the list_item_reward_history layout: a gift button area and three text views.
 * inflate creates the row from the layout, and bind checks the four ids in order, throwing on the
 * first missing one. There is no single-argument inflate, so callers always name a parent or null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class RewardHistoryItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout giftButtonLayout;

  @NonNull
  public final TextView historyRedeemDate;

  @NonNull
  public final TextView historySubtitle;

  @NonNull
  public final TextView historyTitle;

  private RewardHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout giftButtonLayout, @NonNull TextView historyRedeemDate,
      @NonNull TextView historySubtitle, @NonNull TextView historyTitle) {
    this.rootView = rootView;
    this.giftButtonLayout = giftButtonLayout;
    this.historyRedeemDate = historyRedeemDate;
    this.historySubtitle = historySubtitle;
    this.historyTitle = historyTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row take layout parameters from it. When attachToParent is true the
    // row is also added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.list_item_reward_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardHistoryItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // Lookup order decides which id the error reports. With both history_subtitle and
      // history_title missing, only history_subtitle is named.
      id = R.id.gift_button_layout;
      RelativeLayout giftButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftButtonLayout == null) {
        break missingId;
      }

      id = R.id.history_redeem_date;
      TextView historyRedeemDate = ViewBindings.findChildViewById(rootView, id);
      if (historyRedeemDate == null) {
        break missingId;
      }

      id = R.id.history_subtitle;
      TextView historySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (historySubtitle == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The four found views are passed in the constructor's
      // parameter order.
      return new RewardHistoryItemBinding((ConstraintLayout) rootView, giftButtonLayout,
          historyRedeemDate, historySubtitle, historyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
