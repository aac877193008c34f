/*
 * Gives typed access to the geo_event_redirection_banner layout: a root ConstraintLayout with two
 * TextViews for a large title and a large description. Each inflate overload ends in bind, which
 * needs both ids present under the root. A missing one stops the build and throws a
 * NullPointerException with that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class GeoEventRedirectionBannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bigDescriptionText;

  @NonNull
  public final TextView bigTitleText;

  private GeoEventRedirectionBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bigDescriptionText, @NonNull TextView bigTitleText) {
    this.rootView = rootView;
    this.bigDescriptionText = bigDescriptionText;
    this.bigTitleText = bigTitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoEventRedirectionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoEventRedirectionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params. Attaching happens only below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.geo_event_redirection_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoEventRedirectionBannerBinding bind(@NonNull View rootView) {
    int id;
    // The description is looked up before the title. So if both are missing, the message names
    // big_description_text, since that break is reached first.
    missingId: {
      id = R.id.big_description_text;
      TextView bigDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (bigDescriptionText == null) {
        break missingId;
      }

      id = R.id.big_title_text;
      TextView bigTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bigTitleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-ConstraintLayout root.
      return new GeoEventRedirectionBannerBinding((ConstraintLayout) rootView, bigDescriptionText, bigTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
