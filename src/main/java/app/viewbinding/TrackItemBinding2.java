/*
 * Binds the track_item2 layout, giving typed access to thirteen child views and the
 * ConstraintLayout root. Control runs from either inflate overload through R.layout.track_item2
 * into bind. bind searches rootView for each id in turn and passes the views to the private
 * constructor only when all thirteen are present. Next to the playback controls, the binding
 * carries selection and status views such as selectionLayout, nobodyButtonSelected, activeTagIcon
 * and expiringDateText.
 */
package app.viewbinding;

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

import com.makeramen.roundedimageview.RoundedImageView;
import gr.dorvovik.callingtunesv2.R;

public final class TrackItemBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeTagIcon;

  @NonNull
  public final TextView artistName;

  @NonNull
  public final TextView expiringDateText;

  @NonNull
  public final ImageView giftTagIcon;

  @NonNull
  public final ImageView nobodyButtonSelected;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RelativeLayout playbackLayout;

  @NonNull
  public final RelativeLayout selectionLayout;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final ImageView soundLoadingIcon;

  @NonNull
  public final ImageView stopButton;

  /**
   * Typed as RoundedImageView, so bind requires the trackImage child to be that class or a
   * subclass of it.
   */
  @NonNull
  public final RoundedImageView trackImage;

  @NonNull
  public final RelativeLayout trackLayout;

  /**
   * Private; the only caller is bind, after every lookup has returned a non-null view.
   */
  private TrackItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView activeTagIcon, @NonNull TextView artistName, @NonNull TextView expiringDateText, @NonNull ImageView giftTagIcon, @NonNull ImageView nobodyButtonSelected, @NonNull ImageView playButton, @NonNull RelativeLayout playbackLayout, @NonNull RelativeLayout selectionLayout, @NonNull TextView songTitle, @NonNull ImageView soundLoadingIcon, @NonNull ImageView stopButton, @NonNull RoundedImageView trackImage, @NonNull RelativeLayout trackLayout) {
    this.rootView = rootView;
    this.activeTagIcon = activeTagIcon;
    this.artistName = artistName;
    this.expiringDateText = expiringDateText;
    this.giftTagIcon = giftTagIcon;
    this.nobodyButtonSelected = nobodyButtonSelected;
    this.playButton = playButton;
    this.playbackLayout = playbackLayout;
    this.selectionLayout = selectionLayout;
    this.songTitle = songTitle;
    this.soundLoadingIcon = soundLoadingIcon;
    this.stopButton = stopButton;
    this.trackImage = trackImage;
    this.trackLayout = trackLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root is returned on
    // its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so parent can shape the root's layout params; the root
    // is added only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.track_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and stop at the first null. If expiringDateText is absent,
    // id is left at R.id.expiringDateText, the nine lookups after it are skipped, and control
    // falls through to the throw below.
    missingId: {
      id = R.id.activeTagIcon;
      ImageView activeTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeTagIcon == null) {
        break missingId;
      }

      id = R.id.artistName;
      TextView artistName = ViewBindings.findChildViewById(rootView, id);
      if (artistName == null) {
        break missingId;
      }

      id = R.id.expiringDateText;
      TextView expiringDateText = ViewBindings.findChildViewById(rootView, id);
      if (expiringDateText == null) {
        break missingId;
      }

      id = R.id.giftTagIcon;
      ImageView giftTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftTagIcon == null) {
        break missingId;
      }

      id = R.id.nobodyButtonSelected;
      ImageView nobodyButtonSelected = ViewBindings.findChildViewById(rootView, id);
      if (nobodyButtonSelected == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playbackLayout;
      RelativeLayout playbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackLayout == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      RelativeLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.songTitle;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.soundLoadingIcon;
      ImageView soundLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundLoadingIcon == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.trackImage;
      // A trackImage child that is a plain ImageView fails the cast at this assignment with
      // ClassCastException, not with the missing-view message.
      RoundedImageView trackImage = ViewBindings.findChildViewById(rootView, id);
      if (trackImage == null) {
        break missingId;
      }

      id = R.id.trackLayout;
      RelativeLayout trackLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the ConstraintLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new TrackItemBinding2((ConstraintLayout) rootView, activeTagIcon, artistName, expiringDateText, giftTagIcon, nobodyButtonSelected, playButton, playbackLayout, selectionLayout, songTitle, soundLoadingIcon, stopButton, trackImage, trackLayout);
    }
    // The id left by the labeled block is turned into its resource name here, so the message
    // points at the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
