/*
 * Binds the list_item_reward_gift layout: a ConstraintLayout root with a RelativeLayout button
 * area, its title TextView and a plain View named selectedLine. inflate builds the row and passes
 * its root to bind, which fails on the first of the three children it cannot find.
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

public final class RewardGiftItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout giftButtonLayout;

  @NonNull
  public final TextView giftButtonTitle;

  /**
   * Typed only as View, so any view class carrying the selected_line id passes the lookup without
   * a cast.
   */
  @NonNull
  public final View selectedLine;

  private RewardGiftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout giftButtonLayout, @NonNull TextView giftButtonTitle,
      @NonNull View selectedLine) {
    this.rootView = rootView;
    this.giftButtonLayout = giftButtonLayout;
    this.giftButtonTitle = giftButtonTitle;
    this.selectedLine = selectedLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row is not added to parent, but parent still shapes its layout
    // params. Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_reward_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardGiftItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id keeps the one being tried so the throw below can name
    // it.
    missingId: {
      id = R.id.gift_button_layout;
      RelativeLayout giftButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftButtonLayout == null) {
        break missingId;
      }

      id = R.id.gift_button_title;
      TextView giftButtonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftButtonTitle == null) {
        break missingId;
      }

      id = R.id.selected_line;
      View selectedLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedLine == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast requires the row root to be a ConstraintLayout.
      return new RewardGiftItemBinding((ConstraintLayout) rootView, giftButtonLayout,
          giftButtonTitle, selectedLine);
    }
    // Example: if only selected_line is absent, the first two checks pass and the message ends in
    // id/selected_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
