/*
 * Binds eight required children under a ConstraintLayout root and keeps typed references to them.
 * The children are a close ImageView, title and description text, a LinearLayout holding two
 * BasicDarkButtonViews, and a RelativeLayout wrapping a single BasicDarkButtonView. inflate
 * creates the onboarding_intro_bottom_sheet layout, optionally adds it to a parent, and then calls
 * bind. bind either returns an instance with every field non-null or throws at the first missing
 * id. getRoot returns the object that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

public final class OnboardingBottomSheetBinding {
    public final ImageView bottomSheetCloseButton;

    public final TextView bottomSheetDescription;

    public final TextView bottomSheetTitleText;

    public final LinearLayout doubleButtonBottomSheet;

    public final BasicDarkButtonView firstBottomSheetButton;

    public final BasicDarkButtonView secondBottomSheetButton;

    public final BasicDarkButtonView singleButton;

    public final RelativeLayout singleButtonBottomSheet;

    /**
     * The View given to bind, stored after the cast to ConstraintLayout that bind performs only
     * after all eight lookups succeed.
     */
    private final ConstraintLayout rootView;

    private OnboardingBottomSheetBinding(ConstraintLayout rootView,
            ImageView bottomSheetCloseButton, TextView bottomSheetDescription,
            TextView bottomSheetTitleText, LinearLayout doubleButtonBottomSheet,
            BasicDarkButtonView firstBottomSheetButton, BasicDarkButtonView secondBottomSheetButton,
            BasicDarkButtonView singleButton, RelativeLayout singleButtonBottomSheet) {
        this.rootView = rootView;
        this.bottomSheetCloseButton = bottomSheetCloseButton;
        this.bottomSheetDescription = bottomSheetDescription;
        this.bottomSheetTitleText = bottomSheetTitleText;
        this.doubleButtonBottomSheet = doubleButtonBottomSheet;
        this.firstBottomSheetButton = firstBottomSheetButton;
        this.secondBottomSheetButton = secondBottomSheetButton;
        this.singleButton = singleButton;
        this.singleButtonBottomSheet = singleButtonBottomSheet;
    }

    /**
     * Runs eight lookups, each nested inside the previous null check; i tracks the id being looked
     * up, so, for example, a missing bottom_sheet_title_text after the close button and
     * description are found produces a message naming bottom_sheet_title_text.
     */
    public static OnboardingBottomSheetBinding bind(View rootView) {
        int i = R.id.bottom_sheet_close_button;
        ImageView bottomSheetCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bottom_sheet_close_button);
        if (bottomSheetCloseButton != null) {
            i = R.id.bottom_sheet_description;
            TextView bottomSheetDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.bottom_sheet_description);
            if (bottomSheetDescription != null) {
                i = R.id.bottom_sheet_title_text;
                TextView bottomSheetTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.bottom_sheet_title_text);
                if (bottomSheetTitleText != null) {
                    i = R.id.double_button_bottom_sheet;
                    // Both the double-button container and the single-button container are
                    // required; bind fails if either is absent, so the layout must contain both,
                    // whichever one is shown.
                    LinearLayout doubleButtonBottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.double_button_bottom_sheet);
                    if (doubleButtonBottomSheet != null) {
                        i = R.id.first_bottom_sheet_button;
                        BasicDarkButtonView firstBottomSheetButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, R.id.first_bottom_sheet_button);
                        if (firstBottomSheetButton != null) {
                            i = R.id.second_bottom_sheet_button;
                            BasicDarkButtonView secondBottomSheetButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, R.id.second_bottom_sheet_button);
                            if (secondBottomSheetButton != null) {
                                i = R.id.single_button;
                                // Three children are cast to the custom BasicDarkButtonView, so
                                // each of these ids must hold that class or a subclass, or the
                                // cast throws ClassCastException.
                                BasicDarkButtonView singleButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, R.id.single_button);
                                if (singleButton != null) {
                                    i = R.id.single_button_bottom_sheet;
                                    RelativeLayout singleButtonBottomSheet = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.single_button_bottom_sheet);
                                    if (singleButtonBottomSheet != null) {
                                        return new OnboardingBottomSheetBinding((ConstraintLayout) rootView, bottomSheetCloseButton, bottomSheetDescription, bottomSheetTitleText, doubleButtonBottomSheet, firstBottomSheetButton, secondBottomSheetButton, singleButton, singleButtonBottomSheet);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; only the first missing id is named, because a
        // miss stops every later assignment to i.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates and binds in one step; when attachToParent is true, parent must be non-null because
     * addView is called on it.
     */
    public static OnboardingBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater derive layout params for root
        // from parent without adding root to it.
        View root = inflater.inflate(R.layout.onboarding_intro_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a required child is missing, root has
        // already been added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Returns the root that bind received, already cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
