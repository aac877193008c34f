/*
 * Wraps a cuisine item row in a holder that exposes its root LinearLayout and the BoxCuisineView
 * inside it. inflate builds the tree from box_cuisine_item_layout, optionally adds it to a parent,
 * and passes it to bind. bind finds the child under R.id.cuisine2 and either returns the holder or
 * throws a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxCuisineView;
import androidx.viewbinding.ViewBindings;

public final class BoxCuisineItemBinding {
    private final LinearLayout rootView;
    public final LinearLayout cuisineContainer;
    public final BoxCuisineView cuisine;

    private BoxCuisineItemBinding(
            LinearLayout rootView,
            LinearLayout cuisineContainer,
            BoxCuisineView cuisine
    ) {
        this.rootView = rootView;
        this.cuisineContainer = cuisineContainer;
        this.cuisine = cuisine;
    }

    public static BoxCuisineItemBinding bind(View rootView) {
        // The root itself serves as the container, so rootView and cuisineContainer hold the same
        // object. A root that is not a LinearLayout fails here with a ClassCastException, before
        // any child lookup.
        LinearLayout cuisineContainer = (LinearLayout) rootView;

        int id_cuisine2 = R.id.cuisine2;
        BoxCuisineView cuisine = (BoxCuisineView) ViewBindings.findChildViewById(rootView, id_cuisine2);
        if (cuisine != null) {
            return new BoxCuisineItemBinding((LinearLayout) rootView, cuisineContainer, cuisine);
        }
        else {
            String missingId = rootView.getResources().getResourceName(id_cuisine2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public static BoxCuisineItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.box_cuisine_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

}
