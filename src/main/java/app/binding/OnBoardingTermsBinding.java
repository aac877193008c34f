/*
 * Inflates or binds the onboarding terms screen: a RelativeLayout holding an accept button, a
 * fragment container, two tab buttons with selection markers, a tab row and a toolbar sub-layout.
 * Both inflate overloads funnel into bind. bind checks seven screen ids in order, then binds the
 * toolbar through ToolbarBinding4.bind. A missing view anywhere in the screen or its toolbar stops
 * construction with an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

public final class OnBoardingTermsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BasicButtonView acceptButton;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final RelativeLayout policyOfDataPrivacyButton;

    /**
     * Typed as plain View, so any widget with the selected_dpn_category id satisfies the lookup.
     * The same holds for selectedTermsCategory.
     */
    @NonNull
    public final View selectedDpnCategory;

    @NonNull
    public final View selectedTermsCategory;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final RelativeLayout termsOfUseButton;

    /**
     * Nested binding for the included toolbar. Its own fields give the accept and back buttons,
     * title text, top part and triangle part.
     */
    @NonNull
    public final ToolbarBinding4 toolbarLayout;

    private OnBoardingTermsBinding(@NonNull RelativeLayout rootView,
            @NonNull BasicButtonView acceptButton, @NonNull FrameLayout fragmentContainer,
            @NonNull RelativeLayout policyOfDataPrivacyButton,
            @NonNull View selectedDpnCategory, @NonNull View selectedTermsCategory,
            @NonNull LinearLayout tabLayout, @NonNull RelativeLayout termsOfUseButton,
            @NonNull ToolbarBinding4 toolbarLayout) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.fragmentContainer = fragmentContainer;
        this.policyOfDataPrivacyButton = policyOfDataPrivacyButton;
        this.selectedDpnCategory = selectedDpnCategory;
        this.selectedTermsCategory = selectedTermsCategory;
        this.tabLayout = tabLayout;
        this.termsOfUseButton = termsOfUseButton;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnBoardingTermsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnBoardingTermsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attachment is done by hand below. Passing parent still
        // lets the inflater derive layout params for the root. With attachToParent true the parent
        // must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_on_boarding_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnBoardingTermsBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.accept_button;
            BasicButtonView acceptButton = ViewBindings.findChildViewById(view, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.policy_of_data_privacy_button;
            RelativeLayout policyOfDataPrivacyButton = ViewBindings.findChildViewById(view, id);
            if (policyOfDataPrivacyButton == null) {
                break missingId;
            }

            id = R.id.selected_dpn_category;
            // Because the target type is View, this step fails only when the id is absent, never
            // on a class mismatch.
            View selectedDpnCategory = ViewBindings.findChildViewById(view, id);
            if (selectedDpnCategory == null) {
                break missingId;
            }

            id = R.id.selected_terms_category;
            View selectedTermsCategory = ViewBindings.findChildViewById(view, id);
            if (selectedTermsCategory == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            LinearLayout tabLayout = ViewBindings.findChildViewById(view, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.terms_of_use_button;
            RelativeLayout termsOfUseButton = ViewBindings.findChildViewById(view, id);
            if (termsOfUseButton == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // The toolbar container is fetched as plain View; ToolbarBinding4.bind casts it to
            // RelativeLayout itself.
            View toolbarLayout = ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The toolbar is bound last, so errors inside it surface only after all seven screen
            // views were found. Such errors include a missing toolbar child, a toolbar root that
            // is not a RelativeLayout, or any failure in its own nested binding. Nothing here
            // catches them, so they propagate unchanged.
            ToolbarBinding4 binToolbarBinding4 = ToolbarBinding4.bind(toolbarLayout);

            // The root is cast to RelativeLayout after every child check, so a wrong root type
            // shows up as ClassCastException, not a missing-view message.
            return new OnBoardingTermsBinding((RelativeLayout) view, acceptButton, fragmentContainer,
                    policyOfDataPrivacyButton, selectedDpnCategory, selectedTermsCategory,
                    tabLayout, termsOfUseButton, binToolbarBinding4);
        }
        // Example: if accept_button and fragment_container exist but policy_of_data_privacy_button
        // does not, id holds that third id here and the message ends with
        // id/policy_of_data_privacy_button.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
