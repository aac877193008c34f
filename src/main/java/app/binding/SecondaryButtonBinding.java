/*
 * Binds the views of the secondary_button_layout layout into typed public fields: a CardView
 * button with an icon, a text, a badge layout and icon, two notification indicator texts, and a
 * plain view stored as buttonDisableView. The one-argument inflate delegates to the three-argument
 * form with no parent. Both inflate paths, like a direct call, end in bind, which checks all eight
 * ids in order and fails on the first missing one. The root of the layout must be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

/**
 * View binding for the {@code secondary_button_layout} layout.
 */
public final class SecondaryButtonBinding {

    /**
     * The view given to bind, cast to FrameLayout.
     */
    private final FrameLayout rootView;

    public final ImageView badgeIcon;

    public final RelativeLayout badgeLayout;

    public final CardView basicButton;

    /**
     * Declared as plain View, so bind does no cast for it and any widget class carrying the id
     * button_disable_view is accepted.
     */
    public final View buttonDisableView;

    public final ImageView buttonIcon;

    public final TextView buttonText;

    public final TextView menuNotificationsIndicatorText;

    public final TextView menuNotificationsIndicatorTextWhite;

    /**
     * Private, so bind is the only way to create an instance; the arguments are stored exactly as
     * passed.
     */
    private SecondaryButtonBinding(
            FrameLayout rootView,
            ImageView badgeIcon,
            RelativeLayout badgeLayout,
            CardView basicButton,
            View buttonDisableView,
            ImageView buttonIcon,
            TextView buttonText,
            TextView menuNotificationsIndicatorText,
            TextView menuNotificationsIndicatorTextWhite) {
        this.rootView = rootView;
        this.badgeIcon = badgeIcon;
        this.badgeLayout = badgeLayout;
        this.basicButton = basicButton;
        this.buttonDisableView = buttonDisableView;
        this.buttonIcon = buttonIcon;
        this.buttonText = buttonText;
        this.menuNotificationsIndicatorText = menuNotificationsIndicatorText;
        this.menuNotificationsIndicatorTextWhite = menuNotificationsIndicatorTextWhite;
    }

    /**
     * Lookups run in field order; each cast except the one for buttonDisableView fixes the widget
     * class the layout must use for that id, and a mismatch throws ClassCastException.
     */
    public static SecondaryButtonBinding bind(View view) {
        int id;
        id = R.id.badge_icon;
        ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (badgeIcon == null) { throw missingId(view, id); }

        id = R.id.badge_layout;
        RelativeLayout badgeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (badgeLayout == null) { throw missingId(view, id); }

        id = R.id.basic_button;
        CardView basicButton = (CardView) ViewBindings.findChildViewById(view, id);
        if (basicButton == null) { throw missingId(view, id); }

        id = R.id.button_disable_view;
        // No cast here, unlike the other lookups; only the null check constrains this element.
        View buttonDisableView = ViewBindings.findChildViewById(view, id);
        if (buttonDisableView == null) { throw missingId(view, id); }

        id = R.id.button_icon;
        ImageView buttonIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (buttonIcon == null) { throw missingId(view, id); }

        id = R.id.button_text;
        TextView buttonText = (TextView) ViewBindings.findChildViewById(view, id);
        if (buttonText == null) { throw missingId(view, id); }

        id = R.id.menu_notifications_indicator_text;
        TextView menuNotificationsIndicatorText = (TextView) ViewBindings.findChildViewById(view, id);
        if (menuNotificationsIndicatorText == null) { throw missingId(view, id); }

        id = R.id.menu_notifications_indicator_text_white;
        TextView menuNotificationsIndicatorTextWhite = (TextView) ViewBindings.findChildViewById(view, id);
        if (menuNotificationsIndicatorTextWhite == null) { throw missingId(view, id); }

        // The root cast comes last, so a root that is not a FrameLayout fails only after all eight
        // children were found.
        return new SecondaryButtonBinding(
                (FrameLayout) view,
                badgeIcon,
                badgeLayout,
                basicButton,
                buttonDisableView,
                buttonIcon,
                buttonText,
                menuNotificationsIndicatorText,
                menuNotificationsIndicatorTextWhite
        );
    }

    /**
     * Returns the exception for bind to throw, using the id's full resource name in the message.
     */
    private static NullPointerException missingId(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with attachToParent false, so the root is inflated without parent
     * layout parameters and the addView branch is never reached, which means the null parent
     * cannot cause an exception there.
     */
    public static SecondaryButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException.
     */
    public static SecondaryButtonBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        int layoutResourceId = R.layout.secondary_button_layout;
        // attachToRoot is always false so the inflater returns this layout's root, not parent;
        // attaching, if requested, is done by hand below.
        View view = inflater.inflate(layoutResourceId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding follows any attach, so if bind throws, the view is already in parent.
        return bind(view);
    }
}
