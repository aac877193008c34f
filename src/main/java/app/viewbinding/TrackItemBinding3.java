/*
 * Binds the track_item3 layout to ten child views and its ConstraintLayout root. inflate creates
 * the tree from R.layout.track_item3 and hands the root to bind. bind resolves the children by id
 * in field order and builds the binding only when every one is found; otherwise it throws, naming
 * the first absent id. Three of the controls are held as plain View, so only their ids are
 * required, not their classes.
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

public final class TrackItemBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView artistName;

  /**
   * Held as a plain View, as are playButton and stopButton, so bind accepts any view class under
   * these ids, and callers must cast to use anything beyond View methods.
   */
  @NonNull
  public final View nobodyButtonSelected;

  @NonNull
  public final View playButton;

  @NonNull
  public final RelativeLayout playbackLayout;

  @NonNull
  public final TextView playingForText;

  @NonNull
  public final RelativeLayout selectionLayout;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final ImageView soundLoadingIcon;

  @NonNull
  public final View stopButton;

  /**
   * Unlike the View-typed controls, this field requires a RoundedImageView, so a different image
   * class under trackImage throws ClassCastException in bind.
   */
  @NonNull
  public final RoundedImageView trackImage;

  private TrackItemBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView artistName, @NonNull View nobodyButtonSelected, @NonNull View playButton, @NonNull RelativeLayout playbackLayout, @NonNull TextView playingForText, @NonNull RelativeLayout selectionLayout, @NonNull TextView songTitle, @NonNull ImageView soundLoadingIcon, @NonNull View stopButton, @NonNull RoundedImageView trackImage) {
    this.rootView = rootView;
    this.artistName = artistName;
    this.nobodyButtonSelected = nobodyButtonSelected;
    this.playButton = playButton;
    this.playbackLayout = playbackLayout;
    this.playingForText = playingForText;
    this.selectionLayout = selectionLayout;
    this.songTitle = songTitle;
    this.soundLoadingIcon = soundLoadingIcon;
    this.stopButton = stopButton;
    this.trackImage = trackImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the detached root's binding; the caller adds the root to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater only reads layout params from parent; addView then
    // attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.track_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackItemBinding3 bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the break carries out the first missing one.
    // With playingForText absent, id is R.id.playingForText at the throw, and selectionLayout
    // onward are not searched.
    missingId: {
      id = R.id.artistName;
      TextView artistName = ViewBindings.findChildViewById(rootView, id);
      if (artistName == null) {
        break missingId;
      }

      id = R.id.nobodyButtonSelected;
      View nobodyButtonSelected = ViewBindings.findChildViewById(rootView, id);
      if (nobodyButtonSelected == null) {
        break missingId;
      }

      id = R.id.playButton;
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playbackLayout;
      RelativeLayout playbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackLayout == null) {
        break missingId;
      }

      id = R.id.playingForText;
      TextView playingForText = ViewBindings.findChildViewById(rootView, id);
      if (playingForText == null) {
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
      View stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.trackImage;
      RoundedImageView trackImage = ViewBindings.findChildViewById(rootView, id);
      if (trackImage == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found; a root of another class throws
      // ClassCastException here.
      return new TrackItemBinding3((ConstraintLayout) rootView, artistName, nobodyButtonSelected, playButton, playbackLayout, playingForText, selectionLayout, songTitle, soundLoadingIcon, stopButton, trackImage);
    }
    // getResourceName maps the recorded id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
