/*
 * Binds the views of the list_item_reward_info_banner layout into typed public fields: a card
 * holding a category text, an arrow, an image, a gift block with icon, name and value, and three
 * pairs of value and duration texts. Callers either use inflate, which inflates the layout and
 * binds it immediately, or pass an existing root to bind. bind looks up the fifteen ids in turn
 * and aborts on the first missing one, so a built instance never holds a null field. The root
 * itself must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

/**
 * View binding for the {@code list_item_reward_info_banner} layout.
 */
public final class RewardInfoBannerBinding {

    /**
     * The outermost view of the layout, cast from the view given to bind.
     */
    private final LinearLayout rootView;

    public final ImageView arrow;

    public final ImageView boxGiftIcon;

    public final LinearLayout boxGiftLayout;

    public final TextView boxGiftName;

    public final TextView boxGiftValue;

    public final ImageView gifView;

    /**
     * The three value and duration pairs are declared, assigned and looked up in the order one,
     * three, two; keep that order consistent across fields, constructor and bind when adding or
     * removing a pair.
     */
    public final TextView giftOneDuration;

    public final TextView giftOneValue;

    public final TextView giftThreeDuration;

    public final TextView giftThreeValue;

    public final TextView giftTwoDuration;

    public final TextView giftTwoValue;

    public final LinearLayout mainInfo;

    /**
     * The CardView nested inside the root; it is not the root itself.
     */
    public final CardView rewardBanner;

    public final TextView rewardCategoryText;

    /**
     * Most parameters share the TextView type, so swapping two of them, say giftTwoValue and
     * giftThreeValue, would compile and silently wire the wrong text. The call in bind passes them
     * in the declared order.
     */
    private RewardInfoBannerBinding(
            LinearLayout rootView,
            ImageView arrow,
            ImageView boxGiftIcon,
            LinearLayout boxGiftLayout,
            TextView boxGiftName,
            TextView boxGiftValue,
            ImageView gifView,
            TextView giftOneDuration,
            TextView giftOneValue,
            TextView giftThreeDuration,
            TextView giftThreeValue,
            TextView giftTwoDuration,
            TextView giftTwoValue,
            LinearLayout mainInfo,
            CardView rewardBanner,
            TextView rewardCategoryText) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.boxGiftIcon = boxGiftIcon;
        this.boxGiftLayout = boxGiftLayout;
        this.boxGiftName = boxGiftName;
        this.boxGiftValue = boxGiftValue;
        this.gifView = gifView;
        this.giftOneDuration = giftOneDuration;
        this.giftOneValue = giftOneValue;
        this.giftThreeDuration = giftThreeDuration;
        this.giftThreeValue = giftThreeValue;
        this.giftTwoDuration = giftTwoDuration;
        this.giftTwoValue = giftTwoValue;
        this.mainInfo = mainInfo;
        this.rewardBanner = rewardBanner;
        this.rewardCategoryText = rewardCategoryText;
    }

    /**
     * Each lookup is followed by a cast to the class the layout must use for that id. A wrong
     * class throws ClassCastException at the cast, while a missing id throws the
     * NullPointerException built by missingId.
     */
    public static RewardInfoBannerBinding bind(View view) {
        // Reused across lookups so the throw right after each one names the id just searched.
        int id;
        id = R.id.arrow;
        // findChildViewById searches below view only, not view itself, and returns null when no
        // descendant matches.
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, id);
        if (arrow == null) { throw missingId(view, id); }

        id = R.id.box_gift_icon;
        ImageView boxGiftIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (boxGiftIcon == null) { throw missingId(view, id); }

        id = R.id.box_gift_layout;
        LinearLayout boxGiftLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (boxGiftLayout == null) { throw missingId(view, id); }

        id = R.id.box_gift_name;
        TextView boxGiftName = (TextView) ViewBindings.findChildViewById(view, id);
        if (boxGiftName == null) { throw missingId(view, id); }

        id = R.id.box_gift_value;
        TextView boxGiftValue = (TextView) ViewBindings.findChildViewById(view, id);
        if (boxGiftValue == null) { throw missingId(view, id); }

        id = R.id.gif_view;
        ImageView gifView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (gifView == null) { throw missingId(view, id); }

        id = R.id.gift_one_duration;
        TextView giftOneDuration = (TextView) ViewBindings.findChildViewById(view, id);
        if (giftOneDuration == null) { throw missingId(view, id); }

        id = R.id.gift_one_value;
        TextView giftOneValue = (TextView) ViewBindings.findChildViewById(view, id);
        if (giftOneValue == null) { throw missingId(view, id); }

        id = R.id.gift_three_duration;
        TextView giftThreeDuration = (TextView) ViewBindings.findChildViewById(view, id);
        if (giftThreeDuration == null) { throw missingId(view, id); }

        id = R.id.gift_three_value;
        TextView giftThreeValue = (TextView) ViewBindings.findChildViewById(view, id);
        if (giftThreeValue == null) { throw missingId(view, id); }

        id = R.id.gift_two_duration;
        TextView giftTwoDuration = (TextView) ViewBindings.findChildViewById(view, id);
        if (giftTwoDuration == null) { throw missingId(view, id); }

        id = R.id.gift_two_value;
        TextView giftTwoValue = (TextView) ViewBindings.findChildViewById(view, id);
        if (giftTwoValue == null) { throw missingId(view, id); }

        id = R.id.main_info;
        LinearLayout mainInfo = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (mainInfo == null) { throw missingId(view, id); }

        id = R.id.reward_banner;
        CardView rewardBanner = (CardView) ViewBindings.findChildViewById(view, id);
        if (rewardBanner == null) { throw missingId(view, id); }

        id = R.id.reward_category_text;
        TextView rewardCategoryText = (TextView) ViewBindings.findChildViewById(view, id);
        if (rewardCategoryText == null) { throw missingId(view, id); }

        // The root cast comes after all fifteen lookups, so a non-LinearLayout root is detected
        // only once every child was found.
        return new RewardInfoBannerBinding(
                (LinearLayout) view,
                arrow,
                boxGiftIcon,
                boxGiftLayout,
                boxGiftName,
                boxGiftValue,
                gifView,
                giftOneDuration,
                giftOneValue,
                giftThreeDuration,
                giftThreeValue,
                giftTwoDuration,
                giftTwoValue,
                mainInfo,
                rewardBanner,
                rewardCategoryText
        );
    }

    /**
     * Builds, but does not throw, the exception; the message carries the id's full resource name
     * from view's Resources, not the raw number.
     */
    private static NullPointerException missingId(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the LinearLayout that was bound; this, not the inner rewardBanner card, is the
     * outermost view of the layout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent provides layout parameters for the new root. When attachToParent is true it must not
     * be null, since parent.addView is then called on it.
     */
    public static RewardInfoBannerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        int layoutResourceId = R.layout.list_item_reward_info_banner;
        // Always inflated with attachToRoot false so the inflater returns the layout's root, which
        // bind needs, instead of parent.
        View view = inflater.inflate(layoutResourceId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding happens after any attach, so a bind failure leaves the view already added to
        // parent.
        return bind(view);
    }
}
