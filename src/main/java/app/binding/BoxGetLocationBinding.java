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

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxSearchView;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

/**
 * View binding for the {@code fragment_box_get_location} layout.
 */
public final class BoxGetLocationBinding {

    /**
     * The view given to bind must be a ConstraintLayout, because bind casts it directly.
     */
    private final ConstraintLayout rootView;

    public final TextView addressTextView;

    public final LinearLayout addressTextViewContainer;

    public final ImageView blurBackgroundView;

    public final TextView blurredBackgroundHelpMessageTextView;

    public final CardView blurredBackgroundHelpMessageView;

    /**
     * The casts for this field and for confirm only succeed if the layout declares these custom
     * classes or subclasses of them.
     */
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
     * This is a nested binding, not a view. The ids inside the included layout are enforced by
     * AcceptToolbarBinding.bind, not here.
     */
    public final AcceptToolbarBinding navigationHeaderView;

    public final ConstraintLayout placesSuggestionsContainer;

    public final ListView placesSuggestionsListView;

    public final ProgressBar progressBar;

    public final RelativeLayout progressView;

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
     * Checks the ids in the same order as the fields and throws on the first null, so one missing
     * view hides any later ones. A mismatched view class fails with ClassCastException rather than
     * the missing-id message.
     */
    public static BoxGetLocationBinding bind(View view) {
        int id;
        id = R.ViewIds.addressTextView;
        TextView addressTextView = (TextView) t8.a_2.a(view, id);
        if (addressTextView == null) { throw missingId(view, id); }

        id = R.ViewIds.addressTextViewContainer;
        LinearLayout addressTextViewContainer = (LinearLayout) t8.a_2.a(view, id);
        if (addressTextViewContainer == null) { throw missingId(view, id); }

        id = R.ViewIds.blurBackgroundView;
        ImageView blurBackgroundView = (ImageView) t8.a_2.a(view, id);
        if (blurBackgroundView == null) { throw missingId(view, id); }

        id = R.ViewIds.blurredBackgroundHelpMessageTextView;
        TextView blurredBackgroundHelpMessageTextView = (TextView) t8.a_2.a(view, id);
        if (blurredBackgroundHelpMessageTextView == null) { throw missingId(view, id); }

        id = R.ViewIds.blurredBackgroundHelpMessageView;
        CardView blurredBackgroundHelpMessageView = (CardView) t8.a_2.a(view, id);
        if (blurredBackgroundHelpMessageView == null) { throw missingId(view, id); }

        id = R.ViewIds.boxSearchView;
        BoxSearchView boxSearchView = (BoxSearchView) t8.a_2.a(view, id);
        if (boxSearchView == null) { throw missingId(view, id); }

        id = R.ViewIds.confirm;
        BasicButtonView confirm = (BasicButtonView) t8.a_2.a(view, id);
        if (confirm == null) { throw missingId(view, id); }

        id = R.ViewIds.confirmView;
        ConstraintLayout confirmView = (ConstraintLayout) t8.a_2.a(view, id);
        if (confirmView == null) { throw missingId(view, id); }

        id = R.ViewIds.goToCurrentLocationButton;
        FrameLayout goToCurrentLocationButton = (FrameLayout) t8.a_2.a(view, id);
        if (goToCurrentLocationButton == null) { throw missingId(view, id); }

        id = R.ViewIds.imageView1;
        ImageView imageView1 = (ImageView) t8.a_2.a(view, id);
        if (imageView1 == null) { throw missingId(view, id); }

        id = R.ViewIds.mapImageView;
        ImageView mapImageView = (ImageView) t8.a_2.a(view, id);
        if (mapImageView == null) { throw missingId(view, id); }

        id = R.ViewIds.mapOverlayInstructionsContainer;
        CardView mapOverlayInstructionsContainer = (CardView) t8.a_2.a(view, id);
        if (mapOverlayInstructionsContainer == null) { throw missingId(view, id); }

        id = R.ViewIds.mapOverlayInstructionsTextView;
        TextView mapOverlayInstructionsTextView = (TextView) t8.a_2.a(view, id);
        if (mapOverlayInstructionsTextView == null) { throw missingId(view, id); }

        id = R.ViewIds.mapPositionImage;
        ImageView mapPositionImage = (ImageView) t8.a_2.a(view, id);
        if (mapPositionImage == null) { throw missingId(view, id); }

        id = R.ViewIds.mapPositionMarker;
        ImageView mapPositionMarker = (ImageView) t8.a_2.a(view, id);
        if (mapPositionMarker == null) { throw missingId(view, id); }

        id = R.ViewIds.navigationHeaderView;
        // The included root is taken as a plain View and null-checked first, so a missing include
        // reports this id. Failures inside the include surface from AcceptToolbarBinding.bind.
        View navigationHeaderViewView = t8.a_2.a(view, id);
        if (navigationHeaderViewView == null) { throw missingId(view, id); }
        AcceptToolbarBinding navigationHeaderView = AcceptToolbarBinding.bind(navigationHeaderViewView);

        id = R.ViewIds.placesSuggestionsContainer;
        ConstraintLayout placesSuggestionsContainer = (ConstraintLayout) t8.a_2.a(view, id);
        if (placesSuggestionsContainer == null) { throw missingId(view, id); }

        id = R.ViewIds.placesSuggestionsListView;
        ListView placesSuggestionsListView = (ListView) t8.a_2.a(view, id);
        if (placesSuggestionsListView == null) { throw missingId(view, id); }

        id = R.ViewIds.progressBar;
        ProgressBar progressBar = (ProgressBar) t8.a_2.a(view, id);
        if (progressBar == null) { throw missingId(view, id); }

        id = R.ViewIds.progressView;
        RelativeLayout progressView = (RelativeLayout) t8.a_2.a(view, id);
        if (progressView == null) { throw missingId(view, id); }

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
     * getResourceName throws Resources.NotFoundException for an id that is not a resource, so the
     * message only appears for real ids.
     */
    private static NullPointerException missingId(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must not be null, because addView is called on it.
     */
    public static BoxGetLocationBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        int layoutResourceId = R.layout.fragment_box_get_location;
        // Passing parent with attach false lets the root get layout params suited to the parent's
        // type. The call then returns the new root rather than parent, which is what bind needs.
        View view = inflater.inflate(layoutResourceId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView, so a missing id throws while the view is already attached to
        // parent.
        return bind(view);
    }
}
