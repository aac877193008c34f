/*
 * Binds the panel layout, whose root is a ConstraintLayout, to typed fields. inflate and
 * inflateInto build the view tree from R.layout.panel and hand it to bind; bind can also be called
 * on a tree inflated elsewhere. bind looks up sixteen descendants in a fixed order. Three of them
 * are included layouts, whose own bindings are built on the spot by BannerBinding.bind,
 * ButtonRowBinding.bind and ProgressBinding.bind. The first absent id stops the chain and is
 * reported by name in a NullPointerException; on success every field is non-null and is never
 * reassigned.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.callingtunesv2.R;

import androidx.viewbinding.ViewBindings;

public final class PanelBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Holds the same object as rootLayout, since bind passes the cast root view for both.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView iconImage;
    public final BannerBinding topBar;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    public final RelativeLayout headerLayout;
    public final ButtonRowBinding buttonPanel;
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final ImageView leftIcon;
    public final TextView titleText;
    public final View dividerView;
    public final ProgressBinding progressBar;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView hintImage;
    public final View hintContainer;
    private PanelBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, ImageView iconImage, BannerBinding topBar, FrameLayout frameLayout, LinearLayout linearLayout, RelativeLayout headerLayout, ButtonRowBinding buttonPanel, RelativeLayout leftLayout, RelativeLayout rightLayout, ImageView leftIcon, TextView titleText, View dividerView, ProgressBinding progressBar, ImageView firstIcon, ImageView secondIcon, ImageView hintImage, View hintContainer) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.topBar = topBar;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.headerLayout = headerLayout;
        this.buttonPanel = buttonPanel;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftIcon = leftIcon;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.progressBar = progressBar;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.hintImage = hintImage;
        this.hintContainer = hintContainer;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in this order: iconImage, topBar, frameLayout, linearLayout, R.id.topLayout,
     * buttonPanel, leftLayout, R.id.errorLayout, R.id.errorIcon, R.id.errorText, divider,
     * progressBar, R.id.overlayIcon, secondIcon, hintImage, hintContainer. Where an id is spelled
     * out in full, its field has another name: headerLayout, rightLayout, leftIcon, titleText and
     * firstIcon, in that order.
     */
    public static PanelBinding bind(View rootView) {
        int id;
        // The root is cast before any lookup. A root that is not a ConstraintLayout therefore
        // throws ClassCastException even when every child is present, ahead of any missing-view
        // message.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = R.id.iconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = R.id.topBar;
            View topBarView = ViewBindings.findChildViewById(rootView, id);
            if (topBarView != null) {
                // The included view is bound at once, so any exception from BannerBinding.bind
                // escapes here, before frameLayout and the later panel ids are checked.
                BannerBinding topBar = BannerBinding.bind(topBarView);
                id = R.id.frameLayout;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (frameLayout != null) {
                    id = R.id.linearLayout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (linearLayout != null) {
                        id = R.id.topLayout;
                        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (headerLayout != null) {
                            id = R.id.buttonPanel;
                            View buttonPanelView = ViewBindings.findChildViewById(rootView, id);
                            if (buttonPanelView != null) {
                                // ButtonRowBinding.bind throws its own NullPointerException for an
                                // absent row child, naming an inner id such as R.id.rowIcon rather
                                // than R.id.buttonPanel. It does so before leftLayout and the
                                // later ids are looked up.
                                ButtonRowBinding buttonPanel = ButtonRowBinding.bind(buttonPanelView);
                                id = R.id.leftLayout;
                                RelativeLayout leftLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (leftLayout != null) {
                                    id = R.id.errorLayout;
                                    RelativeLayout rightLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (rightLayout != null) {
                                        id = R.id.errorIcon;
                                        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (leftIcon != null) {
                                            id = R.id.errorText;
                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                id = R.id.divider;
                                                View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                if (dividerView != null) {
                                                    id = R.id.progressBar;
                                                    View progressBarView = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressBarView != null) {
                                                        // Any exception from ProgressBinding.bind escapes
                                                        // before the last four lookups, from
                                                        // R.id.overlayIcon onward, are made.
                                                        ProgressBinding progressBar = ProgressBinding.bind(progressBarView);
                                                        id = R.id.overlayIcon;
                                                        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (firstIcon != null) {
                                                            id = R.id.secondIcon;
                                                            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (secondIcon != null) {
                                                                id = R.id.hintImage;
                                                                ImageView hintImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (hintImage != null) {
                                                                    id = R.id.hintContainer;
                                                                    View hintContainer = ViewBindings.findChildViewById(rootView, id);
                                                                    if (hintContainer != null) {
                                                                        // Reached only when all sixteen lookups returned
                                                                        // non-null views, so no field of the result is null.
                                                                        return new PanelBinding((ConstraintLayout) rootView, contentLayout, iconImage, topBar, frameLayout, linearLayout, headerLayout, buttonPanel, leftLayout, rightLayout, leftIcon, titleText, dividerView, progressBar, firstIcon, secondIcon, hintImage, hintContainer);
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
        // A required child view is missing; id holds the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if leftLayout is absent, id holds R.id.leftLayout when the chain stops, and the
        // message names it. The views after it, from R.id.errorLayout on, are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root gets no LayoutParams from a container and stays
     * detached; the caller must add getRoot to a view tree itself.
     */
    public static PanelBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflating against parent with attachToRoot false lets the inflater build LayoutParams that
     * suit parent, while still returning the panel root rather than parent. When attachToParent is
     * true, parent must be non-null, because addView is called on it directly. The view is
     * attached before bind runs, so a missing-view failure leaves the panel already added to
     * parent.
     */
    public static PanelBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.panel, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }
}
