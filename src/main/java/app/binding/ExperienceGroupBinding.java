/*
 * Binds the views of one list_item_experience_group layout to typed fields. The three-argument
 * inflate inflates the layout without attaching it, adds it to parent only on request, and then
 * passes the new root to bind. bind finds eleven required children in a fixed order, throws on the
 * first missing one, and casts the root to RelativeLayout for both getRoot and the container
 * field. There is no inflate overload without a parent, so callers always state the parent and
 * whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import gr.dorvovik.whatsup.R;

/**
 * Fields are final and assigned once from bind's checked lookups, so none is null after
 * construction.
 */
public final class ExperienceGroupBinding {
    private final RelativeLayout rootView;
    /**
     * Typed as the RoundedImageView class rather than ImageView, so callers can use that library's
     * API directly; the cast in bind fails if the layout puts another view class under this ID.
     */
    public final RoundedImageView background;
    public final ImageView clockIcon;
    public final LinearLayout countDownLayout;
    public final LinearLayout dataFreeLayout;
    public final TextView dataFreeText;
    /**
     * dateLayout is a CardView, so code that works with it can use CardView methods without
     * casting.
     */
    public final CardView dateLayout;
    public final TextView dateText;
    public final TextView expLocation;
    public final TextView expTime;
    public final TextView expTitle;
    /**
     * Not looked up: bind sets it to the root view itself, so container and getRoot() return the
     * same object.
     */
    public final RelativeLayout container;
    public final LinearLayout locationLayout;

    private ExperienceGroupBinding(
            RelativeLayout rootView,
            RoundedImageView background,
            ImageView clockIcon,
            LinearLayout countDownLayout,
            LinearLayout dataFreeLayout,
            TextView dataFreeText,
            CardView dateLayout,
            TextView dateText,
            TextView expLocation,
            TextView expTime,
            TextView expTitle,
            RelativeLayout container,
            LinearLayout locationLayout
    ) {
        this.rootView = rootView;
        this.background = background;
        this.clockIcon = clockIcon;
        this.countDownLayout = countDownLayout;
        this.dataFreeLayout = dataFreeLayout;
        this.dataFreeText = dataFreeText;
        this.dateLayout = dateLayout;
        this.dateText = dateText;
        this.expLocation = expLocation;
        this.expTime = expTime;
        this.expTitle = expTitle;
        this.container = container;
        this.locationLayout = locationLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView throws
     * NullPointerException.
     */
    public static ExperienceGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is not told to attach, so it returns the new root rather than parent; a
        // non-null parent still provides layout params for that root.
        View root = inflater.inflate(R.layout.list_item_experience_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing ID, or ClassCastException when a found
     * view or the root has a type other than its field.
     */
    public static ExperienceGroupBinding bind(View rootView) {
        // id always holds the ID being looked up, so the exception message can resolve and report
        // its resource name.
        int id = R.id.background;
        // findChildViewById returns null when no view below rootView has this ID; the null check
        // turns that into a descriptive exception.
        RoundedImageView background = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.background);
        if (background == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.clock_icon;
        ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.clock_icon);
        if (clockIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.count_down_layout;
        LinearLayout countDownLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.count_down_layout);
        if (countDownLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.data_free_layout;
        LinearLayout dataFreeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.data_free_layout);
        if (dataFreeLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.data_free_text;
        TextView dataFreeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.data_free_text);
        if (dataFreeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.date_layout;
        CardView dateLayout = (CardView) ViewBindings.findChildViewById(rootView, R.id.date_layout);
        if (dateLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.date_text;
        TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.date_text);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.exp_location;
        TextView expLocation = (TextView) ViewBindings.findChildViewById(rootView, R.id.exp_location);
        if (expLocation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.exp_time;
        TextView expTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.exp_time);
        if (expTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.exp_title;
        TextView expTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.exp_title);
        if (expTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // This cast runs after the first ten lookups. A wrong root type is reported only if those
        // views were all found, and if it fails, a missing location_layout below is never
        // reported.
        RelativeLayout container = (RelativeLayout) rootView;

        id = R.id.location_layout;
        LinearLayout locationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.location_layout);
        if (locationLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is cast again here and becomes the private root as well as container, so both
        // refer to one object.
        return new ExperienceGroupBinding(
                (RelativeLayout) rootView,
                background,
                clockIcon,
                countDownLayout,
                dataFreeLayout,
                dataFreeText,
                dateLayout,
                dateText,
                expLocation,
                expTime,
                expTitle,
                container,
                locationLayout
        );
    }
}
