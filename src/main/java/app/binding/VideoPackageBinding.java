/*
 * Binds the video_package layout: its root plus ten child views, made up of the details and
 * medium-state groups (each with a layout, title, description and button) and a header and footer.
 * The inflate overloads build the layout and pass its root to bind. bind looks up each child by id
 * and builds the binding only when it finds all of them. A missing view ends the lookup at once
 * and is reported by its resource name, so a layout edit that drops or renames an id fails at bind
 * time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

public final class VideoPackageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BasicDarkButtonView detailsButton;

  @NonNull
  public final TextView detailsDescription;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final TextView detailsTitle;

  /**
   * Footer and header are bound as plain Views, so a view of any type with these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View footer;

  @NonNull
  public final View header;

  @NonNull
  public final BasicDarkButtonView mediumStateButton;

  @NonNull
  public final TextView mediumStateDescription;

  @NonNull
  public final RelativeLayout mediumStateLayout;

  @NonNull
  public final TextView mediumStateTitle;

  private VideoPackageBinding(@NonNull ConstraintLayout rootView, @NonNull BasicDarkButtonView detailsButton, @NonNull TextView detailsDescription, @NonNull RelativeLayout detailsLayout, @NonNull TextView detailsTitle, @NonNull View footer, @NonNull View header, @NonNull BasicDarkButtonView mediumStateButton, @NonNull TextView mediumStateDescription, @NonNull RelativeLayout mediumStateLayout, @NonNull TextView mediumStateTitle) {
    this.rootView = rootView;
    this.detailsButton = detailsButton;
    this.detailsDescription = detailsDescription;
    this.detailsLayout = detailsLayout;
    this.detailsTitle = detailsTitle;
    this.footer = footer;
    this.header = header;
    this.mediumStateButton = mediumStateButton;
    this.mediumStateDescription = mediumStateDescription;
    this.mediumStateLayout = mediumStateLayout;
    this.mediumStateTitle = mediumStateTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned; attachToParent true then adds it
    // to parent, which must not be null.
    View root = inflater.inflate(R.layout.video_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPackageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block to the error after it; the return inside is
    // reached only when all ten views exist.
    missingId: {
      id = R.id.details_button;
      // The result type is taken from the variable, so a view with this id but of another class
      // fails with ClassCastException rather than returning null.
      BasicDarkButtonView detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.details_description;
      TextView detailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescription == null) {
        break missingId;
      }

      id = R.id.details_layout;
      RelativeLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.medium_state_button;
      BasicDarkButtonView mediumStateButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumStateButton == null) {
        break missingId;
      }

      id = R.id.medium_state_description;
      TextView mediumStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (mediumStateDescription == null) {
        break missingId;
      }

      id = R.id.medium_state_layout;
      RelativeLayout mediumStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediumStateLayout == null) {
        break missingId;
      }

      id = R.id.medium_state_title;
      TextView mediumStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediumStateTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws.
      return new VideoPackageBinding((ConstraintLayout) rootView, detailsButton, detailsDescription, detailsLayout, detailsTitle, footer, header, mediumStateButton, mediumStateDescription, mediumStateLayout, mediumStateTitle);
    }
    // Checks run in field order, so the first missing id is the one reported: with details_title
    // absent, the message ends in a name like "<package>:id/details_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
