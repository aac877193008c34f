/*
 * Binds the four children of a gift item layout to typed fields. inflate builds
 * R.layout.students_form_gift_item_layout detached, adds it to the parent when asked, and passes
 * the root to bind. bind finds gift_icon, gift_row, gift_subtitle and gift_title in that order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class GiftItemLayoutBinding {
  private final ConstraintLayout rootView;

  public final ImageView giftIcon;

  public final LinearLayout giftRow;

  public final TextView giftSubtitle;

  public final TextView giftTitle;

  private GiftItemLayoutBinding(ConstraintLayout rootView, ImageView giftIcon,
      LinearLayout giftRow, TextView giftSubtitle, TextView giftTitle) {
    this.rootView = rootView;
    this.giftIcon = giftIcon;
    this.giftRow = giftRow;
    this.giftSubtitle = giftSubtitle;
    this.giftTitle = giftTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GiftItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root that bind expects. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.students_form_gift_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GiftItemLayoutBinding bind(View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id set.
    int id;
    // Only the first absent id is reported: with gift_row and gift_title both missing, the message
    // names gift_row.
    missingId: {
      id = R.id.gift_icon;
      ImageView giftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_row;
      LinearLayout giftRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftRow == null) {
        break missingId;
      }

      id = R.id.gift_subtitle;
      TextView giftSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftSubtitle == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass; a root of another
      // class throws ClassCastException here.
      return new GiftItemLayoutBinding((ConstraintLayout) rootView, giftIcon, giftRow, giftSubtitle,
          giftTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
