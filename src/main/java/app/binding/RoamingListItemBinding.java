/*
 * Binds the views of one roaming list item to typed fields. inflate builds
 * R.layout.list_item_roaming_list detached, adds it to the parent when asked, and passes the root
 * to bind. bind exposes the root itself as rootLayout, then finds four children by id in order and
 * throws a NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import androidx.viewbinding.ViewBindings;

public final class RoamingListItemBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  public final RelativeLayout rootLayout;

  public final RelativeLayout mainLayout;

  public final LinearLayout mainPackageLayout;

  public final BasicButtonView priceButton;

  public final TextView subTitle;

  public final TextView title;

  private RoamingListItemBinding(RelativeLayout rootView,
      RelativeLayout rootLayout, RelativeLayout mainLayout,
      LinearLayout mainPackageLayout, BasicButtonView priceButton,
      TextView subTitle, TextView title) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.mainLayout = mainLayout;
    this.mainPackageLayout = mainPackageLayout;
    this.priceButton = priceButton;
    this.subTitle = subTitle;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RoamingListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the item root. With attachToParent true, a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.list_item_roaming_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RoamingListItemBinding bind(View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      // The root needs no lookup, so it is cast before any id is set. A root that is not a
      // RelativeLayout throws ClassCastException here, before any child is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // From here the usual pattern applies: if both price_button and title are missing, only
      // price_button is reported.
      id = R.id.main_layout;
      RelativeLayout mainLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_package_layout;
      LinearLayout mainPackageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainPackageLayout == null) {
        break missingId;
      }

      id = R.id.price_button;
      BasicButtonView priceButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (priceButton == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same object already stored in rootLayout.
      return new RoamingListItemBinding((RelativeLayout) rootView, rootLayout, mainLayout,
          mainPackageLayout, priceButton, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
