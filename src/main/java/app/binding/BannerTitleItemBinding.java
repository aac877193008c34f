/*
 * Offers only bind, so callers must inflate or include the layout themselves and pass its root
 * view in. bind checks the banner title, the full list item and the package image by id and throws
 * NullPointerException naming the first missing one. Otherwise it returns a binding whose root and
 * container fields hold the same RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BannerTitleItemBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView bannerTitle;

  /**
   * Holds the same object as root; it is taken from rootView itself rather than looked up by id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout fullListItem;

  @NonNull
  public final ImageView packageImage;

  private BannerTitleItemBinding(@NonNull RelativeLayout root, @NonNull TextView bannerTitle,
      @NonNull RelativeLayout container, @NonNull RelativeLayout fullListItem,
      @NonNull ImageView packageImage) {
    this.root = root;
    this.bannerTitle = bannerTitle;
    this.container = container;
    this.fullListItem = fullListItem;
    this.packageImage = packageImage;
  }

  @NonNull
  public static BannerTitleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The root view is the container, so this field has no lookup and no missing-id case; the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.full_list_item;
      RelativeLayout fullListItem = ViewBindings.findChildViewById(rootView, id);
      if (fullListItem == null) {
        break missingId;
      }

      id = R.id.package_image;
      ImageView packageImage = ViewBindings.findChildViewById(rootView, id);
      if (packageImage == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as root and once as container.
      return new BannerTitleItemBinding((RelativeLayout) rootView, bannerTitle, container,
          fullListItem, packageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
