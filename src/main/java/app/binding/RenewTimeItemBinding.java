/*
 * Binds the views of one renew_time_list_item layout to typed fields. The three-argument inflate
 * inflates the layout without attaching it, adds it to parent when asked, and passes the new root
 * to bind. bind finds ten required children in a fixed order, throws on the first missing one, and
 * casts the root to RelativeLayout for getRoot. Five of the fields are ImageViews, so their IDs,
 * not their types, tell them apart.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only by bind after each lookup passed its null check, so none is null.
 */
public final class RenewTimeItemBinding {
    private final RelativeLayout rootView;
    public final ImageView boxImage;
    public final ImageView enabledIcon;
    /**
     * Found by lookup below the root, so it is a descendant RelativeLayout and a different object
     * from the one getRoot returns.
     */
    public final RelativeLayout fullListItem;
    public final ImageView gifImage;
    public final TextView listItemDescription;
    public final TextView listItemTitle;
    public final ImageView packageImage;
    public final ImageView reloadImage;
    public final LinearLayout textLayout;
    public final LinearLayout topUpImagesLayout;

    /**
     * Private, so bind is the only way to build an instance.
     */
    private RenewTimeItemBinding(
            RelativeLayout rootView,
            ImageView boxImage,
            ImageView enabledIcon,
            RelativeLayout fullListItem,
            ImageView gifImage,
            TextView listItemDescription,
            TextView listItemTitle,
            ImageView packageImage,
            ImageView reloadImage,
            LinearLayout textLayout,
            LinearLayout topUpImagesLayout
    ) {
        this.rootView = rootView;
        this.boxImage = boxImage;
        this.enabledIcon = enabledIcon;
        this.fullListItem = fullListItem;
        this.gifImage = gifImage;
        this.listItemDescription = listItemDescription;
        this.listItemTitle = listItemTitle;
        this.packageImage = packageImage;
        this.reloadImage = reloadImage;
        this.textLayout = textLayout;
        this.topUpImagesLayout = topUpImagesLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; with true, addView on a null parent
     * throws NullPointerException.
     */
    public static RenewTimeItemBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater is not told to attach, because attaching there would make it return parent
        // instead of the new root; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.renew_time_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Whether or not the root was attached, it goes through bind, so a layout lacking any of
        // the ten IDs fails here.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing ID in lookup order, or
     * ClassCastException if a found view or the root is not the expected type.
     */
    public static RenewTimeItemBinding bind(View rootView) {
        // id always holds the ID being checked, so the exception message can resolve it with
        // getResourceName.
        int id = R.id.box_image;
        // findChildViewById returns null when nothing below rootView carries the ID, which the
        // following null check reports.
        ImageView boxImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.box_image);
        if (boxImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.enabled_icon;
        ImageView enabledIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.enabled_icon);
        if (enabledIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.full_list_item;
        RelativeLayout fullListItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.full_list_item);
        if (fullListItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.gif_image;
        ImageView gifImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gif_image);
        if (gifImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.list_item_description;
        TextView listItemDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.list_item_description);
        if (listItemDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.list_item_title;
        TextView listItemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.list_item_title);
        if (listItemTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.package_image;
        ImageView packageImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.package_image);
        if (packageImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.reload_image;
        ImageView reloadImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.reload_image);
        if (reloadImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.text_layout;
        LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.text_layout);
        if (textLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.top_up_images_layout;
        LinearLayout topUpImagesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.top_up_images_layout);
        if (topUpImagesLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is cast here, after all ten lookups. Arguments must follow constructor order,
        // and the five ImageViews sit among them, so a swap would compile but bind fields to the
        // wrong images.
        return new RenewTimeItemBinding(
                (RelativeLayout) rootView,
                boxImage,
                enabledIcon,
                fullListItem,
                gifImage,
                listItemDescription,
                listItemTitle,
                packageImage,
                reloadImage,
                textLayout,
                topUpImagesLayout
        );
    }
}
