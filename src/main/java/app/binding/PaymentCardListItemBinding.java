/*
 * Inflates or binds a payment card list item layout whose root is a RelativeLayout, exposing seven
 * child views. inflate takes the parent, which the inflater uses for the new view's layout params
 * even when attachToParent is false. It always ends in bind, which looks up each child id in a
 * fixed order and throws, naming the first one absent. The private constructor is called only when
 * all seven are present, and the resulting object holds plain references that do not change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentCardListItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ImageView cardType;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView payzyRewardDescription;

  @NonNull
  public final RelativeLayout payzyTokenBanner;

  @NonNull
  public final ImageView payzyTokenIcon;

  private PaymentCardListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cardNumber, @NonNull ImageView cardType, @NonNull ImageView circle,
      @NonNull LinearLayout itemLayout, @NonNull TextView payzyRewardDescription,
      @NonNull RelativeLayout payzyTokenBanner, @NonNull ImageView payzyTokenIcon) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.cardType = cardType;
    this.circle = circle;
    this.itemLayout = itemLayout;
    this.payzyRewardDescription = payzyRewardDescription;
    this.payzyTokenBanner = payzyTokenBanner;
    this.payzyTokenIcon = payzyTokenIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind cast, which is the inflated item view itself and not the parent
    // it may have been added to.
    return rootView;
  }

  @NonNull
  public static PaymentCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root for bind. When attachToParent is
    // true, addView adds the root, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if card_type is missing, card_number has already been found, the break leaves
    // id at card_type, and the message names that id.
    missingId: {
      id = R.id.card_number;
      TextView cardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_type;
      ImageView cardType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.circle;
      // A view with this id that has another type causes ClassCastException here instead of the
      // missing-view message.
      ImageView circle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.payzy_reward_description;
      TextView payzyRewardDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payzyRewardDescription == null) {
        break missingId;
      }

      id = R.id.payzy_token_banner;
      // The banner container and the icon are looked up separately by id, so the lookup works
      // wherever the icon sits below the root, not only inside the banner.
      RelativeLayout payzyTokenBanner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (payzyTokenBanner == null) {
        break missingId;
      }

      id = R.id.payzy_token_icon;
      ImageView payzyTokenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (payzyTokenIcon == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type is detected only after all seven lookups pass.
      return new PaymentCardListItemBinding((RelativeLayout) rootView, cardNumber, cardType, circle,
          itemLayout, payzyRewardDescription, payzyTokenBanner, payzyTokenIcon);
    }
    // The name comes from the same id that caused the break, so it always matches the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
