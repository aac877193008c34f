/*
 * Gives typed access to the four required children of the list_item_box_info layout, whose root
 * must be a RelativeLayout. inflate creates the layout and passes its root to bind. bind checks
 * each ID in order and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class ListItemBoxInfoBinding {
  private final RelativeLayout rootView;

  public final TextView infoBullet;

  public final RelativeLayout infoLayout;

  public final TextView infoTitle;

  /**
   * Declared as plain View because bind uses it without a cast, so any view class is accepted
   * under the separator ID.
   */
  public final View separator;

  private ListItemBoxInfoBinding(RelativeLayout rootView, TextView infoBullet,
      RelativeLayout infoLayout, TextView infoTitle, View separator) {
    this.rootView = rootView;
    this.infoBullet = infoBullet;
    this.infoLayout = infoLayout;
    this.infoTitle = infoTitle;
    this.separator = separator;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemBoxInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView and not by the inflater, so the view passed to bind is
    // always the inflated layout. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_box_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemBoxInfoBinding bind(View rootView) {
    int id;
    // The labeled block exits to the error path on the first null lookup, and id then still holds
    // that lookup's ID.
    missingId: {
      id = R.id.info_bullet;
      TextView infoBullet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoBullet == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ListItemBoxInfoBinding((RelativeLayout) rootView, infoBullet, infoLayout,
          infoTitle, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
