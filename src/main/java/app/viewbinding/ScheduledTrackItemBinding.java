/*
 * Wraps one inflated scheduled-track row and exposes its ten named child views as typed, non-null
 * fields. Callers either inflate the row through inflate, which hands the new root to bind, or
 * pass an already inflated root straight to bind. bind looks up every child by ID in a fixed order
 * and builds the instance only when all ten are found. The first absent ID aborts construction
 * with an exception naming it. Instances hold no other state and never change after construction.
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

import gr.dorvovik.callingtunesv2.R;

public final class ScheduledTrackItemBinding {
  /**
   * Reached through getRoot; bind casts the passed root to ConstraintLayout, so a row whose top
   * element is another class fails with a ClassCastException even when every child was found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView artistName;

  @NonNull
  public final View ctScheduleHeader;

  @NonNull
  public final ImageView giftTagIcon;

  /**
   * Typed as plain View, unlike the image fields, so any view class found under this ID is
   * accepted.
   */
  @NonNull
  public final View playButton;

  @NonNull
  public final RelativeLayout playbackLayout;

  @NonNull
  public final TextView scheduleHeaderText;

  @NonNull
  public final TextView songName;

  @NonNull
  public final ImageView soundLoadingIcon;

  @NonNull
  public final View stopButton;

  @NonNull
  public final ImageView trackImage;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees every
   * field was found and is non-null.
   */
  private ScheduledTrackItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView artistName, @NonNull View ctScheduleHeader, @NonNull ImageView giftTagIcon, @NonNull View playButton, @NonNull RelativeLayout playbackLayout, @NonNull TextView scheduleHeaderText, @NonNull TextView songName, @NonNull ImageView soundLoadingIcon, @NonNull View stopButton, @NonNull ImageView trackImage) {
    this.rootView = rootView;
    this.artistName = artistName;
    this.ctScheduleHeader = ctScheduleHeader;
    this.giftTagIcon = giftTagIcon;
    this.playButton = playButton;
    this.playbackLayout = playbackLayout;
    this.scheduleHeaderText = scheduleHeaderText;
    this.songName = songName;
    this.soundLoadingIcon = soundLoadingIcon;
    this.stopButton = stopButton;
    this.trackImage = trackImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root itself is returned; a non-null parent
    // still supplies the layout params the root is created with.
    View root = inflater.inflate(R.layout.scheduled_track_item, parent, false);
    // Attachment is done by hand after inflation, so a true flag with a null parent throws a
    // NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledTrackItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step stores the ID, then looks it up and breaks out on null. Lookups run in field
    // order, so a row missing both giftTagIcon and trackImage reports giftTagIcon, and the later
    // lookups never run.
    missingId: {
      id = R.id.artistName;
      TextView artistName = ViewBindings.findChildViewById(rootView, id);
      if (artistName == null) {
        break missingId;
      }

      id = R.id.ctScheduleHeader;
      View ctScheduleHeader = ViewBindings.findChildViewById(rootView, id);
      if (ctScheduleHeader == null) {
        break missingId;
      }

      id = R.id.giftTagIcon;
      ImageView giftTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftTagIcon == null) {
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

      id = R.id.scheduleHeaderText;
      TextView scheduleHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHeaderText == null) {
        break missingId;
      }

      id = R.id.songName;
      TextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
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
      ImageView trackImage = ViewBindings.findChildViewById(rootView, id);
      if (trackImage == null) {
        break missingId;
      }

      return new ScheduledTrackItemBinding((ConstraintLayout) rootView, artistName, ctScheduleHeader, giftTagIcon, playButton, playbackLayout, scheduleHeaderText, songName, soundLoadingIcon, stopButton, trackImage);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, so a missing songName yields a message ending in id/songName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
