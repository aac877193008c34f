/*
 * Wraps an already inflated home-page events section, pairing its title text with a
 * HomePageEventsListImperative list view. bind finds both children, casts the root to
 * RelativeLayout, and throws with the missing view's resource name if either child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.designSystem.genericElements.eventElements.HomePageEventsListImperative;

import androidx.viewbinding.ViewBindings;

public final class HomePageEventsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HomePageEventsListImperative eventsList;

  @NonNull
  public final TextView title;

  private HomePageEventsBinding(@NonNull RelativeLayout rootView,
      @NonNull HomePageEventsListImperative eventsList, @NonNull TextView title) {
    this.rootView = rootView;
    this.eventsList = eventsList;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageEventsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.events_list;
      // The cast assumes the view under this id is a HomePageEventsListImperative. Any other type
      // throws ClassCastException, not the missing-view exception.
      HomePageEventsListImperative eventsList = (HomePageEventsListImperative) ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      // The title is looked up after the list, so when both are absent only events_list is
      // reported.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HomePageEventsBinding((RelativeLayout) rootView, eventsList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
