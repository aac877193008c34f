/*
 * Binds a ScrollView-rooted menu made of item rows, version and msisdnInfo text, a slide bar image
 * and three badge sub-layouts. bind walks eighteen ids in a fixed order. Three of them
 * (ct_notifications_icon, did_you_know_notifications_icon, notifications_icon) are included
 * layouts handed to BadgeBinding.bind, so one menu binding owns three badge bindings. Any missing
 * id, at this level or inside a badge, aborts with an exception before the binding object is
 * built. Callers must pass an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class MenuLayoutBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView appVersion;

    /**
     * Built from the view with id ct_notifications_icon rather than found directly. Its fields
     * reach that badge's icon and indicator text, and its getRoot() is the included
     * RelativeLayout.
     */
    @NonNull
    public final BadgeBinding ctNotifications;

    /**
     * Badge bound from did_you_know_notifications_icon, with the same shape as ctNotifications.
     */
    @NonNull
    public final BadgeBinding didYouKnowNotifications;

    @NonNull
    public final LinearLayout menuAppGuide;

    /**
     * The chatbot entry is a RelativeLayout, unlike the LinearLayout rows. Changing its layout
     * type means changing this field, the constructor parameter and its lookup in bind together.
     */
    @NonNull
    public final RelativeLayout menuChatbotButton;

    @NonNull
    public final LinearLayout menuContactsItem;

    @NonNull
    public final LinearLayout menuDidYouKnowItem;

    @NonNull
    public final LinearLayout menuFaqItem;

    @NonNull
    public final LinearLayout menuItemLayout;

    @NonNull
    public final LinearLayout menuLanguageItem;

    @NonNull
    public final LinearLayout menuLogOutItem;

    @NonNull
    public final LinearLayout menuNotificationsItem;

    @NonNull
    public final LinearLayout menuProfileItem;

    @NonNull
    public final LinearLayout menuTermsItem;

    @NonNull
    public final TextView msisdnInfo;

    /**
     * This field comes from notifications_icon and is a badge. menuNotificationsItem is the plain
     * row from menu_notifications_item.
     */
    @NonNull
    public final BadgeBinding notificationsIcon;

    @NonNull
    public final LinearLayout securitySelectionsItem;

    @NonNull
    public final ImageView slideBar;

    /**
     * Private, so only bind creates instances, after every argument was found non-null. Three
     * parameters share the type BadgeBinding. Swapping them would still compile but attach a badge
     * to the wrong field, so bind must keep passing them in the ctNotifications,
     * didYouKnowNotifications, notificationsIcon order.
     */
    private MenuLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView appVersion,
            @NonNull BadgeBinding ctNotifications, @NonNull BadgeBinding didYouKnowNotifications,
            @NonNull LinearLayout menuAppGuide, @NonNull RelativeLayout menuChatbotButton,
            @NonNull LinearLayout menuContactsItem, @NonNull LinearLayout menuDidYouKnowItem,
            @NonNull LinearLayout menuFaqItem, @NonNull LinearLayout menuItemLayout,
            @NonNull LinearLayout menuLanguageItem, @NonNull LinearLayout menuLogOutItem,
            @NonNull LinearLayout menuNotificationsItem, @NonNull LinearLayout menuProfileItem,
            @NonNull LinearLayout menuTermsItem, @NonNull TextView msisdnInfo,
            @NonNull BadgeBinding notificationsIcon, @NonNull LinearLayout securitySelectionsItem,
            @NonNull ImageView slideBar) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.ctNotifications = ctNotifications;
        this.didYouKnowNotifications = didYouKnowNotifications;
        this.menuAppGuide = menuAppGuide;
        this.menuChatbotButton = menuChatbotButton;
        this.menuContactsItem = menuContactsItem;
        this.menuDidYouKnowItem = menuDidYouKnowItem;
        this.menuFaqItem = menuFaqItem;
        this.menuItemLayout = menuItemLayout;
        this.menuLanguageItem = menuLanguageItem;
        this.menuLogOutItem = menuLogOutItem;
        this.menuNotificationsItem = menuNotificationsItem;
        this.menuProfileItem = menuProfileItem;
        this.menuTermsItem = menuTermsItem;
        this.msisdnInfo = msisdnInfo;
        this.notificationsIcon = notificationsIcon;
        this.securitySelectionsItem = securitySelectionsItem;
        this.slideBar = slideBar;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuLayoutBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.app_version;
            TextView appVersion = ViewBindings.findChildViewById(view, id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.ct_notifications_icon;
            // Included badge layouts are looked up as plain View, because only BadgeBinding.bind
            // needs their concrete type.
            View ctNotifications = ViewBindings.findChildViewById(view, id);
            if (ctNotifications == null) {
                break missingId;
            }
            // A badge is bound as soon as its view is found. A badge missing its own child throws
            // from BadgeBinding.bind naming that child, for example id/badge_icon, before later
            // menu ids such as menu_app_guide are even checked. A badge root that is not a
            // RelativeLayout throws ClassCastException there.
            BadgeBinding binBadgeBinding = BadgeBinding.bind(ctNotifications);

            id = R.id.did_you_know_notifications_icon;
            View didYouKnowNotifications = ViewBindings.findChildViewById(view, id);
            if (didYouKnowNotifications == null) {
                break missingId;
            }
            // The second badge is bound at once, like the first, so its internal errors also
            // surface ahead of every row lookup that follows.
            BadgeBinding binBadgeBinding1 = BadgeBinding.bind(didYouKnowNotifications);

            id = R.id.menu_app_guide;
            LinearLayout menuAppGuide = ViewBindings.findChildViewById(view, id);
            if (menuAppGuide == null) {
                break missingId;
            }

            id = R.id.menu_chatbot_button;
            RelativeLayout menuChatbotButton = ViewBindings.findChildViewById(view, id);
            if (menuChatbotButton == null) {
                break missingId;
            }

            id = R.id.menu_contacts_item;
            LinearLayout menuContactsItem = ViewBindings.findChildViewById(view, id);
            if (menuContactsItem == null) {
                break missingId;
            }

            id = R.id.menu_did_you_know_item;
            LinearLayout menuDidYouKnowItem = ViewBindings.findChildViewById(view, id);
            if (menuDidYouKnowItem == null) {
                break missingId;
            }

            id = R.id.menu_faq_item;
            LinearLayout menuFaqItem = ViewBindings.findChildViewById(view, id);
            if (menuFaqItem == null) {
                break missingId;
            }

            id = R.id.menu_item_layout;
            LinearLayout menuItemLayout = ViewBindings.findChildViewById(view, id);
            if (menuItemLayout == null) {
                break missingId;
            }

            id = R.id.menu_language_item;
            LinearLayout menuLanguageItem = ViewBindings.findChildViewById(view, id);
            if (menuLanguageItem == null) {
                break missingId;
            }

            id = R.id.menu_log_out_item;
            LinearLayout menuLogOutItem = ViewBindings.findChildViewById(view, id);
            if (menuLogOutItem == null) {
                break missingId;
            }

            id = R.id.menu_notifications_item;
            LinearLayout menuNotificationsItem = ViewBindings.findChildViewById(view, id);
            if (menuNotificationsItem == null) {
                break missingId;
            }

            id = R.id.menu_profile_item;
            LinearLayout menuProfileItem = ViewBindings.findChildViewById(view, id);
            if (menuProfileItem == null) {
                break missingId;
            }

            id = R.id.menu_terms_item;
            LinearLayout menuTermsItem = ViewBindings.findChildViewById(view, id);
            if (menuTermsItem == null) {
                break missingId;
            }

            id = R.id.msisdn_info;
            TextView msisdnInfo = ViewBindings.findChildViewById(view, id);
            if (msisdnInfo == null) {
                break missingId;
            }

            id = R.id.notifications_icon;
            View notificationsIcon = ViewBindings.findChildViewById(view, id);
            if (notificationsIcon == null) {
                break missingId;
            }
            // The third badge is bound at step sixteen of eighteen. It can only be the reported
            // failure if all fifteen earlier ids were found.
            BadgeBinding binBadgeBinding2 = BadgeBinding.bind(notificationsIcon);

            id = R.id.security_selections_item;
            LinearLayout securitySelectionsItem = ViewBindings.findChildViewById(view, id);
            if (securitySelectionsItem == null) {
                break missingId;
            }

            id = R.id.slide_bar;
            ImageView slideBar = ViewBindings.findChildViewById(view, id);
            if (slideBar == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all eighteen lookups pass. A different
            // root type throws ClassCastException rather than the missing-view message.
            return new MenuLayoutBinding((ScrollView) view, appVersion, binBadgeBinding,
                    binBadgeBinding1, menuAppGuide, menuChatbotButton, menuContactsItem,
                    menuDidYouKnowItem, menuFaqItem, menuItemLayout, menuLanguageItem,
                    menuLogOutItem, menuNotificationsItem, menuProfileItem, menuTermsItem,
                    msisdnInfo, binBadgeBinding2, securitySelectionsItem, slideBar);
        }
        // Reached only by break, so id still holds the id whose lookup returned null. Example:
        // with every view present except slide_bar, all seventeen earlier checks pass and the
        // message ends with id/slide_bar.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
