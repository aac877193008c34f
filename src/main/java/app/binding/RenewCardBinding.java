/*
 * Binds the views of activity_renew_card: a RelativeLayout root with seventeen required children.
 * These include an EditText, a RecyclerView, a BasicButtonView, several frame containers and an
 * included triangle block exposed as a TriangleTopBinding. Both inflate overloads end in the same
 * bind. bind resolves the children in field order and either builds the holder or throws a
 * NullPointerException naming the first missing ID. The single-argument overload inflates with no
 * parent at all, leaving attachment entirely to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

/**
 * Fields are final and filled once from lookups that have passed their null checks, so every field
 * is non-null on any instance.
 */
public final class RenewCardBinding {
    private final RelativeLayout rootView;
    public final EditText cardEntry;
    public final RecyclerView carouselBanners;
    public final RelativeLayout closeButtonWrapper;
    /**
     * Bound from the ID linearLayout_who_is_container_field. The field name differs from the ID,
     * so a search of the layout XML must use the ID, not the field name.
     */
    public final LinearLayout whoIsContainer;
    public final TextView moneyLeft;
    public final BasicButtonView renewButton;
    public final TextView renewCardExtraInfo;
    public final TextView renewCardSubtitle;
    public final TextView renewCardTitle;
    public final FrameLayout rewardInfoContainer;
    public final FrameLayout rewardInfoFragment;
    /**
     * Typed as a plain View, so bind does no cast for it, and any view class is accepted under
     * reward_info_transparent_frame.
     */
    public final View rewardInfoTransparentFrame;
    public final TextView shortDescriptionTextview;
    public final ImageView successImage;
    public final LinearLayout successLayout;
    public final RelativeLayout topPart;
    /**
     * A nested binding for the included triangle subtree, not a View. Its inner views are reached
     * through this object.
     */
    public final TriangleTopBinding triangleTop;

    private RenewCardBinding(
            RelativeLayout rootView,
            EditText cardEntry,
            RecyclerView carouselBanners,
            RelativeLayout closeButtonWrapper,
            LinearLayout whoIsContainer,
            TextView moneyLeft,
            BasicButtonView renewButton,
            TextView renewCardExtraInfo,
            TextView renewCardSubtitle,
            TextView renewCardTitle,
            FrameLayout rewardInfoContainer,
            FrameLayout rewardInfoFragment,
            View rewardInfoTransparentFrame,
            TextView shortDescriptionTextview,
            ImageView successImage,
            LinearLayout successLayout,
            RelativeLayout topPart,
            TriangleTopBinding triangleTop
    ) {
        this.rootView = rootView;
        this.cardEntry = cardEntry;
        this.carouselBanners = carouselBanners;
        this.closeButtonWrapper = closeButtonWrapper;
        this.whoIsContainer = whoIsContainer;
        this.moneyLeft = moneyLeft;
        this.renewButton = renewButton;
        this.renewCardExtraInfo = renewCardExtraInfo;
        this.renewCardSubtitle = renewCardSubtitle;
        this.renewCardTitle = renewCardTitle;
        this.rewardInfoContainer = rewardInfoContainer;
        this.rewardInfoFragment = rewardInfoFragment;
        this.rewardInfoTransparentFrame = rewardInfoTransparentFrame;
        this.shortDescriptionTextview = shortDescriptionTextview;
        this.successImage = successImage;
        this.successLayout = successLayout;
        this.topPart = topPart;
        this.triangleTop = triangleTop;
    }

    /**
     * Looks up the seventeen children in field order, one nested null check per lookup. For
     * example, if moneyLeft is absent while cardEntry, carousel_banners, close_button_wrapper and
     * the who-is container are present, the fifth check fails, id_ becomes id_moneyLeft, and the
     * twelve later lookups are skipped.
     */
    public static RenewCardBinding bind(View rootView) {
        // Assigned in exactly one else branch on each failure path and read only by the throw.
        // Java's definite-assignment check requires every branch to set it, so adding a view means
        // adding an else that records its ID.
        int id_;
        int id_cardEntry = R.id.cardEntry;
        EditText cardEntry = (EditText) ViewBindings.findChildViewById(rootView, id_cardEntry);
        if (cardEntry != null) {
            int id_carousel_banners = R.id.carousel_banners;
            // carousel_banners comes back with whatever the XML gave it. bind only finds the
            // RecyclerView and attaches no adapter or layout manager.
            RecyclerView carouselBanners = (RecyclerView) ViewBindings.findChildViewById(rootView, id_carousel_banners);
            if (carouselBanners != null) {
                int id_close_button_wrapper = R.id.close_button_wrapper;
                RelativeLayout closeButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_close_button_wrapper);
                if (closeButtonWrapper != null) {
                    int id_linearLayout_who_is_container_field = R.id.linearLayout_who_is_container_field;
                    // Any view under this ID that is not a LinearLayout fails the cast with a
                    // ClassCastException before the null check is reached.
                    LinearLayout whoIsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id_linearLayout_who_is_container_field);
                    if (whoIsContainer != null) {
                        int id_moneyLeft = R.id.moneyLeft;
                        TextView moneyLeft = (TextView) ViewBindings.findChildViewById(rootView, id_moneyLeft);
                        if (moneyLeft != null) {
                            int id_renew_button = R.id.renew_button;
                            BasicButtonView renewButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id_renew_button);
                            if (renewButton != null) {
                                int id_renew_card_extra_info = R.id.renew_card_extra_info;
                                TextView renewCardExtraInfo = (TextView) ViewBindings.findChildViewById(rootView, id_renew_card_extra_info);
                                if (renewCardExtraInfo != null) {
                                    int id_renew_card_subtitle = R.id.renew_card_subtitle;
                                    TextView renewCardSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id_renew_card_subtitle);
                                    if (renewCardSubtitle != null) {
                                        int id_renew_card_title = R.id.renew_card_title;
                                        TextView renewCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id_renew_card_title);
                                        if (renewCardTitle != null) {
                                            int id_reward_info_container = R.id.reward_info_container;
                                            FrameLayout rewardInfoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id_reward_info_container);
                                            if (rewardInfoContainer != null) {
                                                int id_reward_info_fragment = R.id.reward_info_fragment;
                                                FrameLayout rewardInfoFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id_reward_info_fragment);
                                                if (rewardInfoFragment != null) {
                                                    int id_reward_info_transparent_frame = R.id.reward_info_transparent_frame;
                                                    // No cast is needed because the field is a plain
                                                    // View, so only the null check applies to this
                                                    // lookup.
                                                    View rewardInfoTransparentFrame = ViewBindings.findChildViewById(rootView, id_reward_info_transparent_frame);
                                                    if (rewardInfoTransparentFrame != null) {
                                                        int id_short_description_textview = R.id.short_description_textview;
                                                        TextView shortDescriptionTextview = (TextView) ViewBindings.findChildViewById(rootView, id_short_description_textview);
                                                        if (shortDescriptionTextview != null) {
                                                            int id_success_image = R.id.success_image;
                                                            ImageView successImage = (ImageView) ViewBindings.findChildViewById(rootView, id_success_image);
                                                            if (successImage != null) {
                                                                int id_success_layout = R.id.success_layout;
                                                                LinearLayout successLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_success_layout);
                                                                if (successLayout != null) {
                                                                    int id_topPart = R.id.topPart;
                                                                    RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_topPart);
                                                                    if (topPart != null) {
                                                                        int id_triangle_top = R.id.triangle_top;
                                                                        // Fetched as a plain View because it is the root of
                                                                        // an included layout. The null check covers only the
                                                                        // include's ID, and the inner views are handed to
                                                                        // TriangleTopBinding.bind.
                                                                        View triangleTop_ = ViewBindings.findChildViewById(rootView, id_triangle_top);
                                                                        if (triangleTop_ != null) {
                                                                            // The nested bind runs last, after every other
                                                                            // lookup has succeeded. Anything it throws therefore
                                                                            // replaces the normal return, and no
                                                                            // RenewCardBinding is created.
                                                                            TriangleTopBinding triangleTop = TriangleTopBinding.bind(triangleTop_);
                                                                            // Casting the root requires the layout's top element
                                                                            // to be a RelativeLayout. getRoot later returns
                                                                            // this same object.
                                                                            return new RenewCardBinding((RelativeLayout) rootView,
                                                                                    cardEntry,
                                                                                    carouselBanners,
                                                                                    closeButtonWrapper,
                                                                                    whoIsContainer,
                                                                                    moneyLeft,
                                                                                    renewButton,
                                                                                    renewCardExtraInfo,
                                                                                    renewCardSubtitle,
                                                                                    renewCardTitle,
                                                                                    rewardInfoContainer,
                                                                                    rewardInfoFragment,
                                                                                    rewardInfoTransparentFrame,
                                                                                    shortDescriptionTextview,
                                                                                    successImage,
                                                                                    successLayout,
                                                                                    topPart,
                                                                                    triangleTop
                                                                            );
                                                                        }
                                                                        else {
                                                                            // From here outward, each else records the ID whose
                                                                            // lookup failed and falls out of the nest to the
                                                                            // shared throw. None of them returns.
                                                                            id_ = id_triangle_top;
                                                                        }
                                                                    }
                                                                    else {
                                                                        id_ = id_topPart;
                                                                    }
                                                                }
                                                                else {
                                                                    id_ = id_success_layout;
                                                                }
                                                            }
                                                            else {
                                                                id_ = id_success_image;
                                                            }
                                                        }
                                                        else {
                                                            id_ = id_short_description_textview;
                                                        }
                                                    }
                                                    else {
                                                        id_ = id_reward_info_transparent_frame;
                                                    }
                                                }
                                                else {
                                                    id_ = id_reward_info_fragment;
                                                }
                                            }
                                            else {
                                                id_ = id_reward_info_container;
                                            }
                                        }
                                        else {
                                            id_ = id_renew_card_title;
                                        }
                                    }
                                    else {
                                        id_ = id_renew_card_subtitle;
                                    }
                                }
                                else {
                                    id_ = id_renew_card_extra_info;
                                }
                            }
                            else {
                                id_ = id_renew_button;
                            }
                        }
                        else {
                            id_ = id_moneyLeft;
                        }
                    }
                    else {
                        id_ = id_linearLayout_who_is_container_field;
                    }
                }
                else {
                    id_ = id_close_button_wrapper;
                }
            }
            else {
                id_ = id_carousel_banners;
            }
        }
        else {
            // The outermost else covers cardEntry, the first lookup. A root holding none of the
            // expected children therefore reports cardEntry.
            id_ = id_cardEntry;
        }

        // getResourceName gives the package:type/entry form of the recorded ID for the message. An
        // ID unknown to the resources would raise Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id_);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates with a null parent and attachToParent false. With no parent, the inflater has
     * nothing to build layout parameters from, so the root's layout_ attributes from the XML take
     * effect only once a container applies its own.
     */
    public static RenewCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RenewCardBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the returned view is the layout's own RelativeLayout root,
        // which bind casts. When parent is present, it only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_renew_card, parent, false);
        // The single-argument overload always passes false, so parent.addView is never reached
        // with its null parent. Direct callers passing true must supply a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the RelativeLayout bind received, the object to set as content or add to a container
     * after an unattached inflate.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

}
