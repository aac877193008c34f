/*
 * Wraps the track_name_item layout, whose only required child is the trackName TextView. inflate
 * creates the tree and calls bind, which returns the binding or throws naming trackName when that
 * view is absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class TrackNameItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView trackName;

  private TrackNameItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView trackName) {
    this.rootView = rootView;
    this.trackName = trackName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; attaching on request needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.track_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackNameItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break can only leave id at R.id.trackName, so that is the one name
    // the exception below can report.
    missingId: {
      id = R.id.trackName;
      TextView trackName = ViewBindings.findChildViewById(rootView, id);
      if (trackName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException at this
      // cast.
      return new TrackNameItemBinding((ConstraintLayout) rootView, trackName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
