/*
 * Binds the fee, time and minimum-order rows of an already-inflated layout into typed public
 * fields, each row being a LinearLayout container with an ImageView icon and a TextView label. The
 * class offers no inflate method and no getRoot, so callers inflate the layout themselves and pass
 * its root to bind. bind searches the nine ids in turn, throws at the first one missing, and only
 * then builds the instance, so no field of a built instance is null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the delivery fee, delivery time and minimum order rows.
 */
public final class DeliveryInfoBinding {

    /**
     * The view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final LinearLayout deliveryFeeContainer;

    public final ImageView deliveryFeeIcon;

    public final TextView deliveryFeeLabel;

    public final LinearLayout deliveryTimeContainer;

    public final ImageView deliveryTimeIcon;

    public final TextView deliveryTimeLabel;

    public final LinearLayout minimumOrderContainer;

    public final ImageView minimumOrderIcon;

    public final TextView minimumOrderLabel;

    /**
     * Private, so bind is the only way to create an instance; the arguments are stored as given,
     * without checks.
     */
    private DeliveryInfoBinding(
            LinearLayout rootView,
            LinearLayout deliveryFeeContainer,
            ImageView deliveryFeeIcon,
            TextView deliveryFeeLabel,
            LinearLayout deliveryTimeContainer,
            ImageView deliveryTimeIcon,
            TextView deliveryTimeLabel,
            LinearLayout minimumOrderContainer,
            ImageView minimumOrderIcon,
            TextView minimumOrderLabel) {
        this.rootView = rootView;
        this.deliveryFeeContainer = deliveryFeeContainer;
        this.deliveryFeeIcon = deliveryFeeIcon;
        this.deliveryFeeLabel = deliveryFeeLabel;
        this.deliveryTimeContainer = deliveryTimeContainer;
        this.deliveryTimeIcon = deliveryTimeIcon;
        this.deliveryTimeLabel = deliveryTimeLabel;
        this.minimumOrderContainer = minimumOrderContainer;
        this.minimumOrderIcon = minimumOrderIcon;
        this.minimumOrderLabel = minimumOrderLabel;
    }

    /**
     * view must be a ViewGroup whose descendants carry all nine ids, and must itself be a
     * LinearLayout. The root cast comes last, so a wrong root type shows up as ClassCastException
     * only after every child lookup has succeeded. A child with the right id but an unexpected
     * class fails at its own cast.
     */
    public static DeliveryInfoBinding bind(View view) {
        // Reused for each lookup so that the throw right after each lookup names the id that was
        // just tried.
        int id;
        id = R.id.delivery_fee_container;
        // findChildViewById looks only below view, never at view itself, and yields null when
        // nothing matches.
        LinearLayout deliveryFeeContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (deliveryFeeContainer == null) { throw missingId(view, id); }

        id = R.id.delivery_fee_icon;
        ImageView deliveryFeeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (deliveryFeeIcon == null) { throw missingId(view, id); }

        id = R.id.delivery_fee_label;
        TextView deliveryFeeLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (deliveryFeeLabel == null) { throw missingId(view, id); }

        id = R.id.delivery_time_container;
        LinearLayout deliveryTimeContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (deliveryTimeContainer == null) { throw missingId(view, id); }

        id = R.id.delivery_time_icon;
        ImageView deliveryTimeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (deliveryTimeIcon == null) { throw missingId(view, id); }

        id = R.id.delivery_time_label;
        TextView deliveryTimeLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (deliveryTimeLabel == null) { throw missingId(view, id); }

        id = R.id.minimum_order_container;
        LinearLayout minimumOrderContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (minimumOrderContainer == null) { throw missingId(view, id); }

        id = R.id.minimum_order_icon;
        ImageView minimumOrderIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (minimumOrderIcon == null) { throw missingId(view, id); }

        id = R.id.minimum_order_label;
        TextView minimumOrderLabel = (TextView) ViewBindings.findChildViewById(view, id);
        // Last lookup; once execution passes this check, every argument given to the constructor
        // is non-null.
        if (minimumOrderLabel == null) { throw missingId(view, id); }

        return new DeliveryInfoBinding(
                (LinearLayout) view,
                deliveryFeeContainer,
                deliveryFeeIcon,
                deliveryFeeLabel,
                deliveryTimeContainer,
                deliveryTimeIcon,
                deliveryTimeLabel,
                minimumOrderContainer,
                minimumOrderIcon,
                minimumOrderLabel
        );
    }

    /**
     * Builds the exception but does not throw it; the callers in bind do the throwing. The id is
     * turned into its full resource name through view's Resources, so the message shows a name
     * instead of a raw number.
     */
    private static NullPointerException missingId(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
