/*
 * Builds a typed holder for the views inside an address toolbar layout that has already been
 * inflated, so callers can reach each view as a field instead of looking it up by ID. The only
 * entry point is bind. It checks the required children in a fixed order and throws on the first
 * one that is absent. It wraps three included sub-layouts in their own binding classes before
 * calling the private constructor. There is no inflate or getRoot here, so the caller must inflate
 * the layout itself and pass in its root, which must be a RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and comes from a non-null value, because bind throws before
 * construction if any lookup fails.
 */
public final class AddressToolbarBinding {

    /**
     * Holds the view passed to bind, after bind has cast it to RelativeLayout.
     */
    private final RelativeLayout rootView;
    /**
     * A nested binding built from the root of an included sub-layout, not a raw view, like
     * informativeTile and triangleTop; the views inside that section are reached through its own
     * fields.
     */
    public final AddressInfoBinding address;
    public final RelativeLayout boxToolbarContainer;
    public final GeneralOfferBinding informativeTile;
    public final RelativeLayout titleSection;
    public final RelativeLayout toolbarCloseButton;
    public final ImageView toolbarCloseButtonIcon;
    public final RelativeLayout toolbarHistoryButton;
    public final RelativeLayout toolbarInfoButton;
    public final TextView toolbarTitleText;
    public final RelativeLayout topPart;
    public final TriangleTopBinding triangleTop;

    /**
     * The constructor is private, so bind is the only way to create an instance, and bind never
     * passes null for any argument.
     */
    private AddressToolbarBinding(
            RelativeLayout rootView,
            AddressInfoBinding address,
            RelativeLayout boxToolbarContainer,
            GeneralOfferBinding informativeTile,
            RelativeLayout titleSection,
            RelativeLayout toolbarCloseButton,
            ImageView toolbarCloseButtonIcon,
            RelativeLayout toolbarHistoryButton,
            RelativeLayout toolbarInfoButton,
            TextView toolbarTitleText,
            RelativeLayout topPart,
            TriangleTopBinding triangleTop
    ) {
        this.rootView = rootView;
        this.address = address;
        this.boxToolbarContainer = boxToolbarContainer;
        this.informativeTile = informativeTile;
        this.titleSection = titleSection;
        this.toolbarCloseButton = toolbarCloseButton;
        this.toolbarCloseButtonIcon = toolbarCloseButtonIcon;
        this.toolbarHistoryButton = toolbarHistoryButton;
        this.toolbarInfoButton = toolbarInfoButton;
        this.toolbarTitleText = toolbarTitleText;
        this.topPart = topPart;
        this.triangleTop = triangleTop;
    }

    /**
     * Throws NullPointerException that names the first missing ID in lookup order. Throws
     * ClassCastException if a found view, or rootView itself, has a type other than the one its
     * field expects.
     */
    public static AddressToolbarBinding bind(View rootView) {
        // id always holds the ID being checked, so the exception message names the right view.
        // getResourceName turns the integer into a readable package:type/name string.
        int id = R.id.address_layout;
        // findChildViewById returns null when no matching view exists below rootView, which is why
        // every lookup is followed by a null check instead of being used directly.
        View addressLayoutView = ViewBindings.findChildViewById(rootView, R.id.address_layout);
        if (addressLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The found view is the root of an included layout, so AddressInfoBinding.bind builds the
        // nested binding from it and the raw view is not stored.
        AddressInfoBinding address = AddressInfoBinding.bind(addressLayoutView);

        id = R.id.box_toolbar_container;
        // The cast runs before the null check, so a view with this ID that is not a RelativeLayout
        // fails here with ClassCastException rather than the missing-view message.
        RelativeLayout boxToolbarContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.box_toolbar_container);
        if (boxToolbarContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.informative_tile;
        View informativeTileView = ViewBindings.findChildViewById(rootView, R.id.informative_tile);
        if (informativeTileView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The same included-layout pattern as the address section: the raw view is replaced by a
        // GeneralOfferBinding built from it.
        GeneralOfferBinding informativeTile = GeneralOfferBinding.bind(informativeTileView);

        id = R.id.title_section;
        RelativeLayout titleSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.title_section);
        if (titleSection == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.toolbar_close_button;
        RelativeLayout toolbarCloseButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_close_button);
        if (toolbarCloseButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.toolbar_close_button_icon;
        ImageView toolbarCloseButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.toolbar_close_button_icon);
        if (toolbarCloseButtonIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.toolbar_history_button;
        RelativeLayout toolbarHistoryButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_history_button);
        if (toolbarHistoryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.toolbar_info_button;
        RelativeLayout toolbarInfoButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_info_button);
        if (toolbarInfoButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.toolbar_title_text;
        TextView toolbarTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title_text);
        if (toolbarTitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.topPart;
        RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.topPart);
        if (topPart == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.triangle_top;
        View triangleTopView = ViewBindings.findChildViewById(rootView, R.id.triangle_top);
        if (triangleTopView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // triangle_top is wrapped the same way in DealsValueCalculatorBinding, so both screens
        // reach this sub-layout through TriangleTopBinding.
        TriangleTopBinding triangleTop = TriangleTopBinding.bind(triangleTopView);

        // rootView is cast last, so a root that is not a RelativeLayout is reported only after all
        // eleven lookups succeed. Arguments must follow the constructor's parameter order, and
        // several share the type RelativeLayout, so swapping two would still compile but wire the
        // fields to the wrong views.
        return new AddressToolbarBinding(
                (RelativeLayout) rootView,
                address,
                boxToolbarContainer,
                informativeTile,
                titleSection,
                toolbarCloseButton,
                toolbarCloseButtonIcon,
                toolbarHistoryButton,
                toolbarInfoButton,
                toolbarTitleText,
                topPart,
                triangleTop
        );
    }
}
