/*
 * Looks up the views of the fragment_box_get_location layout by resource id and keeps them as
 * typed public fields, so callers reach each widget without their own findViewById calls. There
 * are two ways in: inflate inflates the layout and passes its root to bind, or a caller hands an
 * already-inflated root straight to bind. bind checks each required id in a fixed order and stops
 * at the first one it cannot find, throwing an exception that names that id. It calls the private
 * constructor only after every lookup succeeds, so no field of a built instance is null. The
 * navigationHeaderView element is wrapped in an AcceptToolbarBinding rather than stored as a plain
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxSearchView;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

/**
 * View binding for the {@code fragment_box_get_location} layout.
 */
public final class BoxGetLocationBinding {

    /**
     * The same object that was passed to bind, cast to ConstraintLayout; outside this class it is
     * reachable only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final TextView addressTextView;

    public final LinearLayout addressTextViewContainer;

    public final ImageView blurBackgroundView;

    public final TextView blurredBackgroundHelpMessageTextView;

    public final CardView blurredBackgroundHelpMessageView;

    public final BoxSearchView boxSearchView;

    public final BasicButtonView confirm;

    public final ConstraintLayout confirmView;

    public final FrameLayout goToCurrentLocationButton;

    public final ImageView imageView1;

    public final ImageView mapImageView;

    public final CardView mapOverlayInstructionsContainer;

    public final TextView mapOverlayInstructionsTextView;

    public final ImageView mapPositionImage;

    public final ImageView mapPositionMarker;

    /**
     * A nested binding, not a view: the widgets inside the navigationHeaderView element are
     * reached through this object's own fields.
     */
    public final AcceptToolbarBinding navigationHeaderView;

    public final ConstraintLayout placesSuggestionsContainer;

    public final ListView placesSuggestionsListView;

    public final ProgressBar progressBar;

    public final RelativeLayout progressView;

    /**
     * Private, so bind is the only way to obtain an instance; the constructor stores what it is
     * given without checks and relies on bind having rejected every null first.
     */
    private BoxGetLocationBinding(
            ConstraintLayout rootView,
            TextView addressTextView,
            LinearLayout addressTextViewContainer,
            ImageView blurBackgroundView,
            TextView blurredBackgroundHelpMessageTextView,
            CardView blurredBackgroundHelpMessageView,
            BoxSearchView boxSearchView,
            BasicButtonView confirm,
            ConstraintLayout confirmView,
            FrameLayout goToCurrentLocationButton,
            ImageView imageView1,
            ImageView mapImageView,
            CardView mapOverlayInstructionsContainer,
            TextView mapOverlayInstructionsTextView,
            ImageView mapPositionImage,
            ImageView mapPositionMarker,
            AcceptToolbarBinding navigationHeaderView,
            ConstraintLayout placesSuggestionsContainer,
            ListView placesSuggestionsListView,
            ProgressBar progressBar,
            RelativeLayout progressView) {
        this.rootView = rootView;
        this.addressTextView = addressTextView;
        this.addressTextViewContainer = addressTextViewContainer;
        this.blurBackgroundView = blurBackgroundView;
        this.blurredBackgroundHelpMessageTextView = blurredBackgroundHelpMessageTextView;
        this.blurredBackgroundHelpMessageView = blurredBackgroundHelpMessageView;
        this.boxSearchView = boxSearchView;
        this.confirm = confirm;
        this.confirmView = confirmView;
        this.goToCurrentLocationButton = goToCurrentLocationButton;
        this.imageView1 = imageView1;
        this.mapImageView = mapImageView;
        this.mapOverlayInstructionsContainer = mapOverlayInstructionsContainer;
        this.mapOverlayInstructionsTextView = mapOverlayInstructionsTextView;
        this.mapPositionImage = mapPositionImage;
        this.mapPositionMarker = mapPositionMarker;
        this.navigationHeaderView = navigationHeaderView;
        this.placesSuggestionsContainer = placesSuggestionsContainer;
        this.placesSuggestionsListView = placesSuggestionsListView;
        this.progressBar = progressBar;
        this.progressView = progressView;
    }

    /**
     * Each child is found by id and cast to the class the layout is expected to use there. A view
     * with the right id but another class fails at the cast with ClassCastException, not with the
     * missing-id message. The lookups run in field order, so when several ids are absent only the
     * first one reached is reported.
     */
    public static BoxGetLocationBinding bind(View view) {
        // One variable is reused for every lookup, so the throw after each lookup names exactly
        // the id that was just searched for.
        int id;
        id = R.id.addressTextView;
        // ViewBindings.findChildViewById searches the descendants of view, not view itself, and
        // returns null when no match is found.
        TextView addressTextView = (TextView) ViewBindings.findChildViewById(view, id);
        // missingId only builds the exception; this throw is what aborts binding, so no
        // half-filled binding object is ever created.
        if (addressTextView == null) { throw missingId(view, id); }

        id = R.id.addressTextViewContainer;
        LinearLayout addressTextViewContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (addressTextViewContainer == null) { throw missingId(view, id); }

        id = R.id.blurBackgroundView;
        ImageView blurBackgroundView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (blurBackgroundView == null) { throw missingId(view, id); }

        id = R.id.blurredBackgroundHelpMessageTextView;
        TextView blurredBackgroundHelpMessageTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (blurredBackgroundHelpMessageTextView == null) { throw missingId(view, id); }

        id = R.id.blurredBackgroundHelpMessageView;
        CardView blurredBackgroundHelpMessageView = (CardView) ViewBindings.findChildViewById(view, id);
        if (blurredBackgroundHelpMessageView == null) { throw missingId(view, id); }

        id = R.id.boxSearchView;
        BoxSearchView boxSearchView = (BoxSearchView) ViewBindings.findChildViewById(view, id);
        if (boxSearchView == null) { throw missingId(view, id); }

        id = R.id.confirm;
        BasicButtonView confirm = (BasicButtonView) ViewBindings.findChildViewById(view, id);
        if (confirm == null) { throw missingId(view, id); }

        id = R.id.confirmView;
        ConstraintLayout confirmView = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (confirmView == null) { throw missingId(view, id); }

        id = R.id.goToCurrentLocationButton;
        FrameLayout goToCurrentLocationButton = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (goToCurrentLocationButton == null) { throw missingId(view, id); }

        id = R.id.imageView1;
        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView1 == null) { throw missingId(view, id); }

        id = R.id.mapImageView;
        ImageView mapImageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (mapImageView == null) { throw missingId(view, id); }

        id = R.id.mapOverlayInstructionsContainer;
        CardView mapOverlayInstructionsContainer = (CardView) ViewBindings.findChildViewById(view, id);
        if (mapOverlayInstructionsContainer == null) { throw missingId(view, id); }

        id = R.id.mapOverlayInstructionsTextView;
        TextView mapOverlayInstructionsTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (mapOverlayInstructionsTextView == null) { throw missingId(view, id); }

        id = R.id.mapPositionImage;
        ImageView mapPositionImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (mapPositionImage == null) { throw missingId(view, id); }

        id = R.id.mapPositionMarker;
        ImageView mapPositionMarker = (ImageView) ViewBindings.findChildViewById(view, id);
        if (mapPositionMarker == null) { throw missingId(view, id); }

        id = R.id.navigationHeaderView;
        // Kept as a plain View because AcceptToolbarBinding.bind does its own typing. The null
        // check must come before that call so a missing element is reported here, by id, instead
        // of being passed on as null.
        View navigationHeaderViewView = ViewBindings.findChildViewById(view, id);
        if (navigationHeaderViewView == null) { throw missingId(view, id); }
        AcceptToolbarBinding navigationHeaderView = AcceptToolbarBinding.bind(navigationHeaderViewView);

        id = R.id.placesSuggestionsContainer;
        ConstraintLayout placesSuggestionsContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (placesSuggestionsContainer == null) { throw missingId(view, id); }

        id = R.id.placesSuggestionsListView;
        ListView placesSuggestionsListView = (ListView) ViewBindings.findChildViewById(view, id);
        if (placesSuggestionsListView == null) { throw missingId(view, id); }

        id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar == null) { throw missingId(view, id); }

        id = R.id.progressView;
        RelativeLayout progressView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (progressView == null) { throw missingId(view, id); }

        // The root cast runs only after every child was found, so a root that is not a
        // ConstraintLayout surfaces as ClassCastException, and only when all ids are present.
        return new BoxGetLocationBinding(
                (ConstraintLayout) view,
                addressTextView,
                addressTextViewContainer,
                blurBackgroundView,
                blurredBackgroundHelpMessageTextView,
                blurredBackgroundHelpMessageView,
                boxSearchView,
                confirm,
                confirmView,
                goToCurrentLocationButton,
                imageView1,
                mapImageView,
                mapOverlayInstructionsContainer,
                mapOverlayInstructionsTextView,
                mapPositionImage,
                mapPositionMarker,
                navigationHeaderView,
                placesSuggestionsContainer,
                placesSuggestionsListView,
                progressBar,
                progressView
        );
    }

    /**
     * getResourceName turns the numeric id into a name of the form package:id/entry for the
     * message. For example, a missing confirm view gives a message ending in id/confirm.
     */
    private static NullPointerException missingId(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns exactly the view passed to bind, or the one inflate produced.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout parameters for the inflated root. When attachToParent is true it must
     * not be null, or parent.addView throws NullPointerException.
     */
    public static BoxGetLocationBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        int layoutResourceId = R.layout.fragment_box_get_location;
        // attachToRoot is always false here so that the inflater returns the layout's own root and
        // not parent. Attaching is done by hand below, so bind still receives the inflated root.
        View view = inflater.inflate(layoutResourceId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Attaching happens before binding, so if bind throws, the view has already been added to
        // parent.
        return bind(view);
    }
}
