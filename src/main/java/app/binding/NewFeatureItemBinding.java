/*
 * Gives typed access to the icon and text of one list_item_new_feature row: inflate creates the
 * row and calls bind, which finds both children by id and throws a NullPointerException naming the
 * first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class NewFeatureItemBinding {
  private final LinearLayout rootView;

  public final ImageView featureIcon;

  public final TextView featureText;

  private NewFeatureItemBinding(LinearLayout rootView, ImageView featureIcon,
      TextView featureText) {
    this.rootView = rootView;
    this.featureIcon = featureIcon;
    this.featureText = featureText;
  }

  /**
   * Returns the LinearLayout that bind was given, the top of the row's view tree.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static NewFeatureItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_new_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, checked only by the cast after both lookups succeed;
   * feature_icon is checked first, so a row missing both views reports feature_icon.
   */
  public static NewFeatureItemBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.feature_icon;
      ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.feature_text;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      return new NewFeatureItemBinding((LinearLayout) rootView, featureIcon, featureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
