/*
 * Binds the box_cuisine_chooser_layout layout, whose only required child is the
 * cuisine_chooser_recycler_view RecyclerView. If that child is missing, bind reports it by name.
 * The root is stored twice, once privately and once as the public rootLayout, and callers reach it
 * through rootLayout since no getRoot is offered.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class BoxCuisineChooserBinding {
  private final RelativeLayout rootView;

  public final RecyclerView cuisineChooserRecyclerView;

  public final RelativeLayout rootLayout;

  private BoxCuisineChooserBinding(RelativeLayout rootView,
      RecyclerView cuisineChooserRecyclerView, RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.cuisineChooserRecyclerView = cuisineChooserRecyclerView;
    this.rootLayout = rootLayout;
  }

  public static BoxCuisineChooserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BoxCuisineChooserBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.box_cuisine_chooser_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BoxCuisineChooserBinding bind(View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      id = R.id.cuisine_chooser_recycler_view;
      RecyclerView cuisineChooserRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cuisineChooserRecyclerView == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is cast to RelativeLayout and reused, so a root of
      // another type fails here with a ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new BoxCuisineChooserBinding((RelativeLayout) rootView, cuisineChooserRecyclerView,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
