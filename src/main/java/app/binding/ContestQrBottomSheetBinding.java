/*
 * Gives typed access to the contest_qr_bottom_sheet layout: a badge image, a QR image, a title,
 * and pairs of containers and text for the claimed date, coupon and description. It also exposes
 * event date icon, label and text views, a duration label and a copy control. Both inflate
 * overloads end in bind, which resolves all fourteen child ids in a fixed order before calling the
 * private constructor. If any lookup comes back empty, no instance is built and a
 * NullPointerException names the first missing id. Callers reach the whole tree through getRoot
 * and the public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ContestQrBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RelativeLayout claimedDateContainer;

  @NonNull
  public final TextView claimedDateText;

  /**
   * Held only as View, so callers can set click and visibility handling but need a cast for
   * anything specific to a widget.
   */
  @NonNull
  public final View copyButton;

  @NonNull
  public final RelativeLayout couponContainer;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final RelativeLayout descriptionContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageView eventDateIcon;

  @NonNull
  public final TextView eventDateLabel;

  @NonNull
  public final TextView eventDateText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it
   * actually found.
   */
  private ContestQrBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeImage, @NonNull RelativeLayout claimedDateContainer, @NonNull TextView claimedDateText, @NonNull View copyButton, @NonNull RelativeLayout couponContainer, @NonNull TextView couponText, @NonNull RelativeLayout descriptionContainer, @NonNull TextView descriptionText, @NonNull TextView durationLabel, @NonNull ImageView eventDateIcon, @NonNull TextView eventDateLabel, @NonNull TextView eventDateText, @NonNull ImageView qrImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.claimedDateContainer = claimedDateContainer;
    this.claimedDateText = claimedDateText;
    this.copyButton = copyButton;
    this.couponContainer = couponContainer;
    this.couponText = couponText;
    this.descriptionContainer = descriptionContainer;
    this.descriptionText = descriptionText;
    this.durationLabel = durationLabel;
    this.eventDateIcon = eventDateIcon;
    this.eventDateLabel = eventDateLabel;
    this.eventDateText = eventDateText;
    this.qrImage = qrImage;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestQrBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestQrBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater produce matching layout
    // params. The manual addView below then attaches only on request, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.contest_qr_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestQrBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for fourteen separate throws. Any break lands just after the block
    // with id set to the view that was not found.
    missingId: {
      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Each container and its matching text view have separate ids and are separate required
      // lookups, so the layout must keep both.
      id = R.id.claimed_date_container;
      RelativeLayout claimedDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimedDateContainer == null) {
        break missingId;
      }

      id = R.id.claimed_date_text;
      TextView claimedDateText = ViewBindings.findChildViewById(rootView, id);
      if (claimedDateText == null) {
        break missingId;
      }

      id = R.id.copy_button;
      View copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      RelativeLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.description_container;
      RelativeLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.event_date_icon;
      ImageView eventDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventDateIcon == null) {
        break missingId;
      }

      id = R.id.event_date_label;
      TextView eventDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventDateLabel == null) {
        break missingId;
      }

      id = R.id.event_date_text;
      TextView eventDateText = ViewBindings.findChildViewById(rootView, id);
      if (eventDateText == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor arguments are positional and several share a type, so a swap among
      // same-typed views would still compile but would bind the wrong view. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ContestQrBottomSheetBinding((ConstraintLayout) rootView, badgeImage, claimedDateContainer, claimedDateText, copyButton, couponContainer, couponText, descriptionContainer, descriptionText, durationLabel, eventDateIcon, eventDateLabel, eventDateText, qrImage, titleText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
