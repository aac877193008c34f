/*
 * Binds the views of box_shop_item_layout to typed final fields for one shop entry. Most fields
 * hold views directly, but two included layouts are each held through their own binding class.
 * bind looks up all nine children in a fixed nested order and builds each nested binding as soon
 * as its view is found. It returns an instance only when every child is present; otherwise it
 * throws and names the first absent ID. inflate creates the view tree and ends by calling bind, so
 * both paths apply the same completeness rule.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxView;

public final class BoxShopItemBinding
{
    private final ConstraintLayout rootView;
    /**
     * Holds the DeliveryInfoBinding built over the box_extra_info child, not the child view
     * itself; that layout's inner views are reached through this object.
     */
    public final DeliveryInfoBinding boxExtraInfo;

    /**
     * BoxView is a custom view class. The generic lookup in bind returns it already typed, so no
     * cast is written there. A view of another class under R.id.boxView fails with a
     * ClassCastException at the assignment.
     */
    public final BoxView boxView;

    /**
     * Likewise an AvailabilityBinding built over the discount_available_view child.
     */
    public final AvailabilityBinding discountAvailableView;

    public final LinearLayout ratingContainer;

    public final LinearLayout shopExtraInfoContainer;

    public final ImageView shopRatingImage;

    public final TextView shopRatingText;

    public final TextView subtitleLabel;

    public final TextView titleLabel;

    private BoxShopItemBinding(final ConstraintLayout rootView,
        final DeliveryInfoBinding boxExtraInfo, final BoxView boxView,
        final AvailabilityBinding discountAvailableView,
        final LinearLayout ratingContainer,
        final LinearLayout shopExtraInfoContainer,
        final ImageView shopRatingImage, final TextView shopRatingText,
        final TextView subtitleLabel, final TextView titleLabel)
    {
        this.rootView = rootView;
        this.boxExtraInfo = boxExtraInfo;
        this.boxView = boxView;
        this.discountAvailableView = discountAvailableView;
        this.ratingContainer = ratingContainer;
        this.shopExtraInfoContainer = shopExtraInfoContainer;
        this.shopRatingImage = shopRatingImage;
        this.shopRatingText = shopRatingText;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
    }

    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * Each lookup sits inside the previous one's non-null check, so the order of these blocks
     * decides which ID is reported when several are missing. With both ratingContainer and
     * titleLabel absent, the exception names ratingContainer, because titleLabel is never reached.
     */
    public static BoxShopItemBinding bind(final View rootView)
    {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = R.id.box_extra_info;
        final View boxExtraInfo = ViewBindings.findChildViewById(rootView,
            R.id.box_extra_info);
        if (boxExtraInfo != null)
        {
            // The nested binding is built before any later lookup. If a later view turns out to be
            // missing, this object is simply dropped when the exception is thrown. If
            // DeliveryInfoBinding.bind itself throws, that error surfaces before any check of
            // later IDs.
            final DeliveryInfoBinding viewBoxExtraInfo = DeliveryInfoBinding.bind(
                boxExtraInfo);
            id = R.id.boxView;
            final BoxView boxView = ViewBindings.findChildViewById(rootView,
                R.id.boxView);
            if (boxView != null)
            {
                id = R.id.discount_available_view;
                final View discountAvailableView = ViewBindings.findChildViewById(
                    rootView, R.id.discount_available_view);
                if (discountAvailableView != null)
                {
                    final AvailabilityBinding viewDiscountAvailableView = AvailabilityBinding.bind(
                        discountAvailableView);
                    id = R.id.ratingContainer;
                    final LinearLayout ratingContainer = ViewBindings.findChildViewById(
                        rootView, R.id.ratingContainer);
                    if (ratingContainer != null)
                    {
                        id = R.id.shop_extra_info_container;
                        final LinearLayout shopExtraInfoContainer = ViewBindings.findChildViewById(
                            rootView, R.id.shop_extra_info_container);
                        if (shopExtraInfoContainer != null)
                        {
                            id = R.id.shopRatingImage;
                            final ImageView shopRatingImage = ViewBindings.findChildViewById(
                                rootView, R.id.shopRatingImage);
                            if (shopRatingImage != null)
                            {
                                id = R.id.shopRatingText;
                                final TextView shopRatingText = ViewBindings.findChildViewById(
                                    rootView, R.id.shopRatingText);
                                if (shopRatingText != null)
                                {
                                    id = R.id.subtitleLabel;
                                    final TextView subtitleLabel = ViewBindings.findChildViewById(
                                        rootView, R.id.subtitleLabel);
                                    if (subtitleLabel != null)
                                    {
                                        id = R.id.titleLabel;
                                        final TextView titleLabel = ViewBindings.findChildViewById(
                                            rootView, R.id.titleLabel);
                                        if (titleLabel != null)
                                        {
                                            // The root is cast only here, after all nine lookups
                                            // succeeded. A missing child is therefore reported
                                            // before a wrong root type could be. Arguments are
                                            // positional and must follow the constructor's
                                            // parameter order.
                                            return new BoxShopItemBinding((ConstraintLayout)rootView,
                                                viewBoxExtraInfo, boxView, viewDiscountAvailableView,
                                                ratingContainer, shopExtraInfoContainer, shopRatingImage,
                                                shopRatingText, subtitleLabel, titleLabel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form, which is what
        // makes the message readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only this three-argument form is offered, so callers always supply parent and
     * attachToParent. The layout is inflated with attachToRoot false so that bind receives the
     * inflated root, not parent. With attachToParent true, parent must be non-null because addView
     * is called on it.
     */
    public static BoxShopItemBinding inflate(final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // box_shop_item_layout must contain every ID that bind looks for. Dropping a view from the
        // layout without dropping its lookup makes every bind of this layout throw.
        final View root = inflater.inflate(R.layout.box_shop_item_layout, parent,
            false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
