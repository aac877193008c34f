/*
 * Holds typed references to the views of the banner layout, so callers do not have to look views
 * up again. An instance comes either from inflate, which builds R.layout.banner and then calls
 * bind, or from bind directly on a view that already holds that layout. bind looks up each child
 * by id in a fixed order and creates the binding only after all seven are found, so a returned
 * instance has every child field set.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.makeramen.roundedimageview.RoundedImageView;

import gr.dorvovik.callingtunesv2.R;

public final class BannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionButton;

  @NonNull
  public final RoundedImageView bannerImage;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View progressView;

  @NonNull
  public final TextView titleText;

  /**
   * Private so that bind is the only way to get an instance; bind calls it only after every lookup
   * has succeeded, which is what keeps the non-null annotations on the fields true.
   */
  private BannerBinding(@NonNull ConstraintLayout rootView, @NonNull View actionButton, @NonNull RoundedImageView bannerImage, @NonNull View closeButton, @NonNull TextView descriptionText, @NonNull TextView messageText, @NonNull View progressView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bannerImage = bannerImage;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.messageText = messageText;
    this.progressView = progressView;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the new root layout params that suit that
    // parent; attachToRoot is false, so when attachToParent is false the tree is returned
    // detached.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error below. id always holds
    // the last id tried, so the message names the first missing view in this order: a layout
    // lacking both closeButton and titleText reports closeButton.
    missingId: {
      id = R.id.actionButton;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      RoundedImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progressView;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a root of the wrong type
      // could raise ClassCastException.
      return new BannerBinding((ConstraintLayout) rootView, actionButton, bannerImage, closeButton, descriptionText, messageText, progressView, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/closeButton, which gives the message a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
