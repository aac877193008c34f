/*
 * Binds a RelativeLayout toolbar with back, close and minimize buttons, each paired with its icon,
 * plus a title and a top part. bind checks eight ids in a fixed order and builds the binding only
 * when all are found. Unlike ToolbarBinding4, it has no accept button and no nested binding, so
 * every failure comes from this class's own error path. Instances are obtained only from bind on
 * an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ToolbarBinding5 {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each button is a RelativeLayout container with a separate ImageView icon field, so the
     * container and its icon are reached through different fields.
     */
    @NonNull
    public final RelativeLayout toolbarBackButton;

    @NonNull
    public final ImageView toolbarBackButtonIcon;

    @NonNull
    public final RelativeLayout toolbarCloseButton;

    @NonNull
    public final ImageView toolbarCloseButtonIcon;

    /**
     * The minimize pair is required just like back and close; a toolbar layout without it cannot
     * be bound by this class.
     */
    @NonNull
    public final RelativeLayout toolbarMinimizeButton;

    @NonNull
    public final ImageView toolbarMinimizeButtonIcon;

    @NonNull
    public final TextView toolbarTitleText;

    @NonNull
    public final RelativeLayout topPart;

    /**
     * Private; bind is the only caller, and it passes the views in the same order as the fields.
     */
    private ToolbarBinding5(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout toolbarBackButton, @NonNull ImageView toolbarBackButtonIcon,
            @NonNull RelativeLayout toolbarCloseButton, @NonNull ImageView toolbarCloseButtonIcon,
            @NonNull RelativeLayout toolbarMinimizeButton,
            @NonNull ImageView toolbarMinimizeButtonIcon, @NonNull TextView toolbarTitleText,
            @NonNull RelativeLayout topPart) {
        this.rootView = rootView;
        this.toolbarBackButton = toolbarBackButton;
        this.toolbarBackButtonIcon = toolbarBackButtonIcon;
        this.toolbarCloseButton = toolbarCloseButton;
        this.toolbarCloseButtonIcon = toolbarCloseButtonIcon;
        this.toolbarMinimizeButton = toolbarMinimizeButton;
        this.toolbarMinimizeButtonIcon = toolbarMinimizeButtonIcon;
        this.toolbarTitleText = toolbarTitleText;
        this.topPart = topPart;
    }

    @NonNull
    public static ToolbarBinding5 bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.toolbar_back_button;
            RelativeLayout toolbarBackButton = ViewBindings.findChildViewById(view, id);
            if (toolbarBackButton == null) {
                break missingId;
            }

            id = R.id.toolbar_back_button_icon;
            ImageView toolbarBackButtonIcon = ViewBindings.findChildViewById(view, id);
            if (toolbarBackButtonIcon == null) {
                break missingId;
            }

            id = R.id.toolbar_close_button;
            RelativeLayout toolbarCloseButton = ViewBindings.findChildViewById(view, id);
            if (toolbarCloseButton == null) {
                break missingId;
            }

            id = R.id.toolbar_close_button_icon;
            ImageView toolbarCloseButtonIcon = ViewBindings.findChildViewById(view, id);
            if (toolbarCloseButtonIcon == null) {
                break missingId;
            }

            id = R.id.toolbar_minimize_button;
            RelativeLayout toolbarMinimizeButton = ViewBindings.findChildViewById(view, id);
            if (toolbarMinimizeButton == null) {
                break missingId;
            }

            id = R.id.toolbar_minimize_button_icon;
            ImageView toolbarMinimizeButtonIcon = ViewBindings.findChildViewById(view, id);
            if (toolbarMinimizeButtonIcon == null) {
                break missingId;
            }

            id = R.id.toolbar_title_text;
            TextView toolbarTitleText = ViewBindings.findChildViewById(view, id);
            if (toolbarTitleText == null) {
                break missingId;
            }

            id = R.id.topPart;
            RelativeLayout topPart = ViewBindings.findChildViewById(view, id);
            if (topPart == null) {
                break missingId;
            }

            // The root cast to RelativeLayout happens only after all eight lookups pass; a
            // different root type throws ClassCastException.
            return new ToolbarBinding5((RelativeLayout) view, toolbarBackButton, toolbarBackButtonIcon,
                    toolbarCloseButton, toolbarCloseButtonIcon, toolbarMinimizeButton,
                    toolbarMinimizeButtonIcon, toolbarTitleText, topPart);
        }
        // Example: with the close and minimize views removed, the close check fails first. The
        // message names id/toolbar_close_button, and the minimize views are never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
