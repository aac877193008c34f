/*
 * Takes an inflated view tree whose root is a RelativeLayout and resolves 21 required children by
 * id. It stores each child in a final public field, so callers can use the views without their own
 * lookups. Construction goes only through bind, which checks the ids one at a time in a fixed
 * order and stops at the first one that is missing. A successful bind leaves every field non-null.
 * A failed bind throws and returns nothing, so callers never see a half-filled object. The root
 * itself is cast and stored last, once every child has been found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so a given instance always refers
 * to the same views; binding a different tree means calling bind again.
 */
public final class CouponItemBinding {
    public final ImageView arrowIcon;

    public final LinearLayout claimedLayout;

    public final TextView claimedText;

    public final ImageView clockIcon;

    public final TextView contestDescriptionText;

    public final RelativeLayout contestLayout;

    public final RelativeLayout contestResponseLayout;

    public final TextView contestText;

    public final RelativeLayout contestTextLayout;

    public final ImageView copyIcon;

    public final TextView couponDescriptionText;

    public final RelativeLayout couponLayout;

    public final TextView couponText;

    public final RelativeLayout couponTextLayout;

    public final FrameLayout disabledState;

    public final TextView drawText;

    public final TextView expText;

    public final FrameLayout fullCouponLayout;

    public final ImageView imageLayout;

    public final ImageView redeemedIcon;

    public final ImageView yellowDot;

    /**
     * The View given to bind, stored after the cast to RelativeLayout that bind performs as its
     * last step.
     */
    private final RelativeLayout rootView;

    /**
     * Parameters follow the same alphabetical-by-id order bind uses; several share a type (for
     * example many TextView and RelativeLayout arguments), so swapping two of the same type would
     * still compile but would wire the wrong views to the fields.
     */
    private CouponItemBinding(RelativeLayout rootView, ImageView arrowIcon, LinearLayout claimedLayout,
            TextView claimedText, ImageView clockIcon, TextView contestDescriptionText,
            RelativeLayout contestLayout, RelativeLayout contestResponseLayout, TextView contestText,
            RelativeLayout contestTextLayout, ImageView copyIcon, TextView couponDescriptionText,
            RelativeLayout couponLayout, TextView couponText, RelativeLayout couponTextLayout,
            FrameLayout disabledState, TextView drawText, TextView expText,
            FrameLayout fullCouponLayout, ImageView imageLayout, ImageView redeemedIcon,
            ImageView yellowDot) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.claimedLayout = claimedLayout;
        this.claimedText = claimedText;
        this.clockIcon = clockIcon;
        this.contestDescriptionText = contestDescriptionText;
        this.contestLayout = contestLayout;
        this.contestResponseLayout = contestResponseLayout;
        this.contestText = contestText;
        this.contestTextLayout = contestTextLayout;
        this.copyIcon = copyIcon;
        this.couponDescriptionText = couponDescriptionText;
        this.couponLayout = couponLayout;
        this.couponText = couponText;
        this.couponTextLayout = couponTextLayout;
        this.disabledState = disabledState;
        this.drawText = drawText;
        this.expText = expText;
        this.fullCouponLayout = fullCouponLayout;
        this.imageLayout = imageLayout;
        this.redeemedIcon = redeemedIcon;
        this.yellowDot = yellowDot;
    }

    /**
     * Runs 21 lookups, each nested inside the null check of the one before, so a lookup runs only
     * when every earlier id was found; the first null ends the chain and drops to the throw at the
     * bottom.
     */
    public static CouponItemBinding bind(View rootView) {
        // i is reassigned just before each lookup, so at the throw it names the lookup that
        // failed; for example, if arrow_icon and claimed_layout are found but claimed_text is not,
        // the message names claimed_text.
        int i = R.id.arrow_icon;
        // findChildViewById searches below rootView and returns null for an absent id; the cast
        // then fixes the class expected under that id, and a view of an unrelated class fails with
        // ClassCastException rather than the missing-view exception.
        ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrow_icon);
        if (arrowIcon != null) {
            i = R.id.claimed_layout;
            LinearLayout claimedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.claimed_layout);
            if (claimedLayout != null) {
                i = R.id.claimed_text;
                TextView claimedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.claimed_text);
                if (claimedText != null) {
                    i = R.id.clock_icon;
                    ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.clock_icon);
                    if (clockIcon != null) {
                        i = R.id.contest_description_text;
                        TextView contestDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.contest_description_text);
                        if (contestDescriptionText != null) {
                            i = R.id.contest_layout;
                            // contest_layout, contest_response_layout and contest_text_layout are
                            // all cast to RelativeLayout, so the layout must declare a
                            // RelativeLayout, or a subclass of it, under each of these ids.
                            RelativeLayout contestLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.contest_layout);
                            if (contestLayout != null) {
                                i = R.id.contest_response_layout;
                                RelativeLayout contestResponseLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.contest_response_layout);
                                if (contestResponseLayout != null) {
                                    i = R.id.contest_text;
                                    TextView contestText = (TextView) ViewBindings.findChildViewById(rootView, R.id.contest_text);
                                    if (contestText != null) {
                                        i = R.id.contest_text_layout;
                                        RelativeLayout contestTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.contest_text_layout);
                                        if (contestTextLayout != null) {
                                            i = R.id.copy_icon;
                                            ImageView copyIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.copy_icon);
                                            if (copyIcon != null) {
                                                i = R.id.coupon_description_text;
                                                TextView couponDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.coupon_description_text);
                                                if (couponDescriptionText != null) {
                                                    i = R.id.coupon_layout;
                                                    RelativeLayout couponLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.coupon_layout);
                                                    if (couponLayout != null) {
                                                        i = R.id.coupon_text;
                                                        TextView couponText = (TextView) ViewBindings.findChildViewById(rootView, R.id.coupon_text);
                                                        if (couponText != null) {
                                                            i = R.id.coupon_text_layout;
                                                            RelativeLayout couponTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.coupon_text_layout);
                                                            if (couponTextLayout != null) {
                                                                i = R.id.disabled_state;
                                                                // disabled_state is cast to FrameLayout, like
                                                                // full_coupon_layout further down; changing either
                                                                // element's class in the layout means changing this
                                                                // cast and the matching field and parameter types
                                                                // too.
                                                                FrameLayout disabledState = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.disabled_state);
                                                                if (disabledState != null) {
                                                                    i = R.id.draw_text;
                                                                    TextView drawText = (TextView) ViewBindings.findChildViewById(rootView, R.id.draw_text);
                                                                    if (drawText != null) {
                                                                        i = R.id.exp_text;
                                                                        TextView expText = (TextView) ViewBindings.findChildViewById(rootView, R.id.exp_text);
                                                                        if (expText != null) {
                                                                            i = R.id.full_coupon_layout;
                                                                            FrameLayout fullCouponLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.full_coupon_layout);
                                                                            if (fullCouponLayout != null) {
                                                                                i = R.id.image_layout;
                                                                                ImageView imageLayout = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_layout);
                                                                                if (imageLayout != null) {
                                                                                    i = R.id.redeemed_icon;
                                                                                    ImageView redeemedIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.redeemed_icon);
                                                                                    if (redeemedIcon != null) {
                                                                                        i = R.id.yellow_dot;
                                                                                        ImageView yellowDot = (ImageView) ViewBindings.findChildViewById(rootView, R.id.yellow_dot);
                                                                                        // Last of the 21 checks; the constructor call below
                                                                                        // is reached only when this lookup and all earlier
                                                                                        // ones returned non-null views.
                                                                                        if (yellowDot != null) {
                                                                                            // The root cast happens only here, so a root that is
                                                                                            // not a RelativeLayout throws ClassCastException
                                                                                            // after all 21 children have been found, not before.
                                                                                            return new CouponItemBinding((RelativeLayout) rootView, arrowIcon, claimedLayout, claimedText, clockIcon, contestDescriptionText, contestLayout, contestResponseLayout, contestText, contestTextLayout, copyIcon, couponDescriptionText, couponLayout, couponText, couponTextLayout, disabledState, drawText, expText, fullCouponLayout, imageLayout, redeemedIcon, yellowDot);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; because a miss stops every later assignment to i, only
        // that first missing id is named, even when several ids are absent; for example, if only
        // yellow_dot is missing, the message names yellow_dot.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
