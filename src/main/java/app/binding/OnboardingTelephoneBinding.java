/*
 * Gives typed access to the views of fragment_onboarding_telephone: buttons of two custom types,
 * an EditText, several text and container views, and an included loading block exposed as its own
 * LoadingBinding. inflate creates the tree and calls bind. bind looks up each view in a fixed
 * order and wraps the loading subtree in a nested binding as soon as it is found. On the first ID
 * with no match, bind throws a NullPointerException naming it, so no holder is built with a
 * missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryDarkButtonBorderView;

/**
 * Fields are final and set once in the constructor. progressBarLayout is the only one that holds a
 * binding rather than a view.
 */
public final class OnboardingTelephoneBinding {
    private final ConstraintLayout rootView;
    public final RelativeLayout backButton;
    public final LinearLayout divider;
    public final TextView dividerText;
    public final BasicButtonView phoneInputButton;
    public final LinearLayout phoneInputLayout;
    public final EditText phoneInputText;
    /**
     * A nested binding for the included subtree, not a View. Callers reach the views inside the
     * include through it.
     */
    public final LoadingBinding progressBarLayout;
    public final SecondaryDarkButtonBorderView simButton;
    public final TextView thirdPartyText;
    public final LinearLayout thirdPartyTextContainer;
    public final TextView titleText;
    public final ImageView toolbarBackButtonIcon;

    private OnboardingTelephoneBinding(
            ConstraintLayout rootView,
            RelativeLayout backButton,
            LinearLayout divider,
            TextView dividerText,
            BasicButtonView phoneInputButton,
            LinearLayout phoneInputLayout,
            EditText phoneInputText,
            LoadingBinding progressBarLayout,
            SecondaryDarkButtonBorderView simButton,
            TextView thirdPartyText,
            LinearLayout thirdPartyTextContainer,
            TextView titleText,
            ImageView toolbarBackButtonIcon
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.divider = divider;
        this.dividerText = dividerText;
        this.phoneInputButton = phoneInputButton;
        this.phoneInputLayout = phoneInputLayout;
        this.phoneInputText = phoneInputText;
        this.progressBarLayout = progressBarLayout;
        this.simButton = simButton;
        this.thirdPartyText = thirdPartyText;
        this.thirdPartyTextContainer = thirdPartyTextContainer;
        this.titleText = titleText;
        this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    }

    /**
     * Resolves twelve required children in field order and casts the root to ConstraintLayout only
     * on success. For example, a layout without divider_text stops at the third check and reports
     * that ID, even if later views such as sim_button are also missing, because those lookups
     * never run.
     */
    public static OnboardingTelephoneBinding bind(View rootView) {
        // Holds the ID of the first failed lookup for the shared throw. Java's definite-assignment
        // rule compiles only because every else branch sets it, so a new view needs its own else
        // branch.
        int id_;
        int id_back_button = R.id.back_button;
        RelativeLayout backButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_back_button);
        if (backButton != null) {
            int id_divider = R.id.divider;
            LinearLayout divider = (LinearLayout) ViewBindings.findChildViewById(rootView, id_divider);
            if (divider != null) {
                int id_divider_text = R.id.divider_text;
                TextView dividerText = (TextView) ViewBindings.findChildViewById(rootView, id_divider_text);
                if (dividerText != null) {
                    int id_phone_input_button = R.id.phone_input_button;
                    BasicButtonView phoneInputButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id_phone_input_button);
                    if (phoneInputButton != null) {
                        int id_phone_input_layout = R.id.phone_input_layout;
                        LinearLayout phoneInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_phone_input_layout);
                        if (phoneInputLayout != null) {
                            int id_phone_input_text = R.id.phone_input_text;
                            // phone_input_text must be an EditText or a subclass of it. Any other
                            // view type under that ID fails the cast with a ClassCastException
                            // rather than producing the missing-view message.
                            EditText phoneInputText = (EditText) ViewBindings.findChildViewById(rootView, id_phone_input_text);
                            if (phoneInputText != null) {
                                int id_progressBar_layout = R.id.progressBar_layout;
                                // Fetched as a plain View because it is the root of an included
                                // layout. The null check here covers only the include's own ID;
                                // the views inside it are left to LoadingBinding.bind.
                                View progressBarLayout_ = ViewBindings.findChildViewById(rootView, id_progressBar_layout);
                                if (progressBarLayout_ != null) {
                                    // The nested bind runs before sim_button is looked up.
                                    // Anything it throws therefore surfaces ahead of a
                                    // missing-view error for any of the remaining IDs.
                                    LoadingBinding progressBarLayout = LoadingBinding.bind(progressBarLayout_);
                                    int id_sim_button = R.id.sim_button;
                                    SecondaryDarkButtonBorderView simButton = (SecondaryDarkButtonBorderView) ViewBindings.findChildViewById(rootView, id_sim_button);
                                    if (simButton != null) {
                                        int id_third_party_text = R.id.third_party_text;
                                        TextView thirdPartyText = (TextView) ViewBindings.findChildViewById(rootView, id_third_party_text);
                                        if (thirdPartyText != null) {
                                            int id_third_party_text_container = R.id.third_party_text_container;
                                            LinearLayout thirdPartyTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id_third_party_text_container);
                                            if (thirdPartyTextContainer != null) {
                                                int id_title_text = R.id.title_text;
                                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id_title_text);
                                                if (titleText != null) {
                                                    int id_toolbar_back_button_icon = R.id.toolbar_back_button_icon;
                                                    ImageView toolbarBackButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_toolbar_back_button_icon);
                                                    if (toolbarBackButtonIcon != null) {
                                                        // Reached only when all twelve children, including
                                                        // the include root, were found.
                                                        return new OnboardingTelephoneBinding((ConstraintLayout) rootView,
                                                                backButton,
                                                                divider,
                                                                dividerText,
                                                                phoneInputButton,
                                                                phoneInputLayout,
                                                                phoneInputText,
                                                                progressBarLayout,
                                                                simButton,
                                                                thirdPartyText,
                                                                thirdPartyTextContainer,
                                                                titleText,
                                                                toolbarBackButtonIcon
                                                        );
                                                    }
                                                    else {
                                                        id_ = id_toolbar_back_button_icon;
                                                    }
                                                }
                                                else {
                                                    id_ = id_title_text;
                                                }
                                            }
                                            else {
                                                id_ = id_third_party_text_container;
                                            }
                                        }
                                        else {
                                            id_ = id_third_party_text;
                                        }
                                    }
                                    else {
                                        id_ = id_sim_button;
                                    }
                                }
                                else {
                                    // Reported when the include itself is absent from the tree.
                                    // This is a separate case from a failure inside the included
                                    // layout, which would come from the nested bind instead.
                                    id_ = id_progressBar_layout;
                                }
                            }
                            else {
                                id_ = id_phone_input_text;
                            }
                        }
                        else {
                            id_ = id_phone_input_layout;
                        }
                    }
                    else {
                        id_ = id_phone_input_button;
                    }
                }
                else {
                    id_ = id_divider_text;
                }
            }
            else {
                id_ = id_divider;
            }
        }
        else {
            id_ = id_back_button;
        }

        // Turns the recorded numeric ID into its package:type/entry resource name, so the
        // exception message points at the exact view in the layout XML.
        String missingId = rootView.getResources().getResourceName(id_);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OnboardingTelephoneBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent with attachToRoot false gives the root layout parameters from the
        // parent. It also makes the call return the layout's own ConstraintLayout root, which bind
        // expects, rather than the parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_telephone, parent, false);
        // Attaching happens before bind, so a layout that fails a check is already in the parent
        // when the exception escapes. A null parent is accepted only while this flag is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the ConstraintLayout that bind received and cast, which is the object to add to a
     * container when inflate did not attach it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
