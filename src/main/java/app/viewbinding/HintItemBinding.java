/*
 * Keeps direct references to the views of the hint_item layout so callers can reach them without
 * repeated id lookups. inflate() builds the layout and hands its root to bind(); a caller with an
 * existing root can call bind() directly. bind() looks up the bottom text and the inner relative
 * layout by id. It throws a NullPointerException naming the first id it cannot find, and otherwise
 * returns an instance whose fields never change.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class HintItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hintBottomText;

  @NonNull
  public final RelativeLayout layout;

  private HintItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hintBottomText, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.hintBottomText = hintBottomText;
    this.layout = layout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. The parent, when given, only supplies layout
    // parameters, and attaching is left to the addView below, so passing attachToParent as true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.hint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found,
      // and the message below can name it.
      id = R.id.hintBottomText;
      TextView hintBottomText = ViewBindings.findChildViewById(rootView, id);
      if (hintBottomText == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new HintItemBinding((ConstraintLayout) rootView, hintBottomText, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
