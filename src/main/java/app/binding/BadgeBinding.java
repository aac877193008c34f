/*
 * Wraps a RelativeLayout badge. bind finds the icon and the indicator text under the given view,
 * or throws a NullPointerException naming the first missing id. MenuLayoutBinding calls bind on
 * each of its three included badge views, so every layout reused that way must carry both ids.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BadgeBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final TextView menuNotificationsIndicatorText;

    private BadgeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView badgeIcon,
            @NonNull TextView menuNotificationsIndicatorText) {
        this.rootView = rootView;
        this.badgeIcon = badgeIcon;
        this.menuNotificationsIndicatorText = menuNotificationsIndicatorText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The lookup order is badge_icon, then menu_notifications_indicator_text. Whichever fails
     * first leaves its id in id when the block is exited, and that id's resource name (ending in
     * id/badge_icon, for example) becomes the exception text.
     */
    @NonNull
    public static BadgeBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.badge_icon;
            ImageView badgeIcon = ViewBindings.findChildViewById(view, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.menu_notifications_indicator_text;
            TextView menuNotificationsIndicatorText = ViewBindings.findChildViewById(view, id);
            if (menuNotificationsIndicatorText == null) {
                break missingId;
            }

            // The bound view itself must be a RelativeLayout; any other type throws
            // ClassCastException here, after both children were already found.
            return new BadgeBinding((RelativeLayout) view, badgeIcon,
                    menuNotificationsIndicatorText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
