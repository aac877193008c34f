/*
 * Binds six required children under a RelativeLayout root. They are three RelativeLayouts for the
 * coupon, data and voice history buttons and three plain Views keyed as the selected category for
 * each of them. bind checks the six ids in a fixed order and throws at the first missing one. A
 * returned instance therefore has every field non-null.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class HistoryTabsBinding {
    public final RelativeLayout couponHistoryButton;

    public final RelativeLayout dataHistoryButton;

    public final View selectedCouponCategory;

    public final View selectedDataCategory;

    public final View selectedVoiceCategory;

    public final RelativeLayout voiceHistoryButton;

    /**
     * The View given to bind, stored after the cast to RelativeLayout that bind performs only when
     * all six children are found.
     */
    private final RelativeLayout rootView;

    private HistoryTabsBinding(RelativeLayout rootView, RelativeLayout couponHistoryButton,
            RelativeLayout dataHistoryButton, View selectedCouponCategory,
            View selectedDataCategory, View selectedVoiceCategory,
            RelativeLayout voiceHistoryButton) {
        this.rootView = rootView;
        this.couponHistoryButton = couponHistoryButton;
        this.dataHistoryButton = dataHistoryButton;
        this.selectedCouponCategory = selectedCouponCategory;
        this.selectedDataCategory = selectedDataCategory;
        this.selectedVoiceCategory = selectedVoiceCategory;
        this.voiceHistoryButton = voiceHistoryButton;
    }

    /**
     * Each lookup is nested inside the previous null check, and i is reassigned just before it, so
     * the throw names the first missing id; for example, if the coupon and data buttons exist but
     * selected_coupon_category does not, the message names selected_coupon_category.
     */
    public static HistoryTabsBinding bind(View rootView) {
        int i = R.id.coupon_history_button;
        RelativeLayout couponHistoryButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.coupon_history_button);
        if (couponHistoryButton != null) {
            i = R.id.data_history_button;
            RelativeLayout dataHistoryButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.data_history_button);
            if (dataHistoryButton != null) {
                i = R.id.selected_coupon_category;
                // The three selected category views are kept as plain View with no cast, so any
                // view class under these ids is accepted.
                View selectedCouponCategory = ViewBindings.findChildViewById(rootView, R.id.selected_coupon_category);
                if (selectedCouponCategory != null) {
                    i = R.id.selected_data_category;
                    View selectedDataCategory = ViewBindings.findChildViewById(rootView, R.id.selected_data_category);
                    if (selectedDataCategory != null) {
                        i = R.id.selected_voice_category;
                        View selectedVoiceCategory = ViewBindings.findChildViewById(rootView, R.id.selected_voice_category);
                        if (selectedVoiceCategory != null) {
                            i = R.id.voice_history_button;
                            RelativeLayout voiceHistoryButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.voice_history_button);
                            if (voiceHistoryButton != null) {
                                // The root is cast here, after all six lookups, so a root of
                                // another class throws ClassCastException only at this point.
                                return new HistoryTabsBinding((RelativeLayout) rootView, couponHistoryButton, dataHistoryButton, selectedCouponCategory, selectedDataCategory, selectedVoiceCategory, voiceHistoryButton);
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; getResourceName turns the numeric id in i into its
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
