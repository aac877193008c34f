/*
 * Binds the views of the activity_security_selections layout to typed fields, with a
 * ConstraintLayout root. Both inflate overloads inflate the layout detached, optionally add it to
 * a parent, and then call bind. bind finds eleven required children in a fixed order and throws on
 * the first missing one. It wraps the included toolbar_layout in ToolbarBinding4 and casts the
 * root once. That single cast fills both the private rootView and the public root field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

/**
 * All fields are final and come from bind's checked lookups, so none is null after construction.
 */
public final class SecuritySelectionsBinding {
    /**
     * Same object as the public root field; bind passes one cast reference for both.
     */
    private final ConstraintLayout rootView;
    public final TextView description;
    public final LinearLayout biometricsLayout;
    public final SwitchCompat biometricSwitch;
    /**
     * A custom button class; the cast in bind fails with ClassCastException if the layout puts a
     * different view type under this ID.
     */
    public final BasicButtonView deviceSettingsButton;
    public final LinearLayout deviceSettingsLayout;
    public final ImageView fingerprintIcon;
    public final ImageView patternIcon;
    public final ImageView pinCodeIcon;
    public final ConstraintLayout root;
    /**
     * Typed as plain View, so any view class under this ID is accepted and no cast can fail for
     * it.
     */
    public final View separator;
    public final TextView switcherStateText;
    /**
     * A nested binding built from the included toolbar layout's root, not the raw view.
     */
    public final ToolbarBinding4 toolbarLayout;

    private SecuritySelectionsBinding(
            ConstraintLayout rootView,
            TextView description,
            LinearLayout biometricsLayout,
            SwitchCompat biometricSwitch,
            BasicButtonView deviceSettingsButton,
            LinearLayout deviceSettingsLayout,
            ImageView fingerprintIcon,
            ImageView patternIcon,
            ImageView pinCodeIcon,
            ConstraintLayout root,
            View separator,
            TextView switcherStateText,
            ToolbarBinding4 toolbarLayout
    ) {
        this.rootView = rootView;
        this.description = description;
        this.biometricsLayout = biometricsLayout;
        this.biometricSwitch = biometricSwitch;
        this.deviceSettingsButton = deviceSettingsButton;
        this.deviceSettingsLayout = deviceSettingsLayout;
        this.fingerprintIcon = fingerprintIcon;
        this.patternIcon = patternIcon;
        this.pinCodeIcon = pinCodeIcon;
        this.root = root;
        this.separator = separator;
        this.switcherStateText = switcherStateText;
        this.toolbarLayout = toolbarLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes have no container to be resolved
     * against until the caller places it.
     */
    public static SecuritySelectionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SecuritySelectionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is not told to attach, so it returns the new root for bind instead of
        // parent; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_security_selections, parent, false);

        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing ID, or ClassCastException if a found
     * view or the root has an unexpected type.
     */
    public static SecuritySelectionsBinding bind(View rootView) {
        // id tracks the ID being checked so the exception message can report it. The field is
        // named description, while the ID is biomectric_description_text.
        int id = R.id.biomectric_description_text;
        // findChildViewById returns null when no view below rootView has this ID; the null check
        // turns that into a descriptive exception.
        TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.biomectric_description_text);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.biomectrics_layout;
        LinearLayout biometricsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.biomectrics_layout);
        if (biometricsLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.biometric_switcher;
        SwitchCompat biometricSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.biometric_switcher);
        if (biometricSwitch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.device_settings_button;
        BasicButtonView deviceSettingsButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.device_settings_button);
        if (deviceSettingsButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.device_settings_layout;
        LinearLayout deviceSettingsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.device_settings_layout);
        if (deviceSettingsLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.fingerprint_icon;
        ImageView fingerprintIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.fingerprint_icon);
        if (fingerprintIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.pattern_icon;
        ImageView patternIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pattern_icon);
        if (patternIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.pin_code_icon;
        ImageView pinCodeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pin_code_icon);
        if (pinCodeIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast in the middle of the lookups. If it is not a ConstraintLayout, this
        // throws before separator, switcher_state_text and toolbar_layout are checked.
        ConstraintLayout root = (ConstraintLayout) rootView;

        id = R.id.separator;
        // There is no cast here, unlike the other lookups, because the field is typed as View.
        View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.switcher_state_text;
        TextView switcherStateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.switcher_state_text);
        if (switcherStateText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.toolbar_layout;
        View toolbarLayoutView = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
        if (toolbarLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Only the wrapping ToolbarBinding4 is kept; the raw toolbar view is not stored.
        ToolbarBinding4 toolbarLayout = ToolbarBinding4.bind(toolbarLayoutView);

        // The same root reference fills the first and tenth parameters, so getRoot() and the root
        // field return one object. Arguments must follow constructor order, because several share
        // the types ImageView and LinearLayout.
        return new SecuritySelectionsBinding(
                root,
                description,
                biometricsLayout,
                biometricSwitch,
                deviceSettingsButton,
                deviceSettingsLayout,
                fingerprintIcon,
                patternIcon,
                pinCodeIcon,
                root,
                separator,
                switcherStateText,
                toolbarLayout
        );
    }
}
