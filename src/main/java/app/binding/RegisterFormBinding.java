/*
 * bind checks six ids in the order email, first name, last name, password, passwordRulling and
 * primary button. It throws a NullPointerException named after the first absent one, and inflate
 * always routes through it. The three text inputs and the password input share one type, so their
 * fields differ only by the id each was found under.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.belneNex.customViews.CustomEditTextImplementation;

/**
 * Binds the registration form inflated from fragment_dorvovik_id_register. It holds four
 * CustomEditTextImplementation inputs, the passwordRulling text and the primary button. Only the
 * three-argument inflate exists, so callers always pass parent and attachToParent.
 */
public final class RegisterFormBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under email_edit_text; the other CustomEditTextImplementation fields are tied to their
     * own ids the same way, so the layout ids decide which input lands in which field.
     */
    @NonNull
    public final CustomEditTextImplementation emailEditText;

    @NonNull
    public final CustomEditTextImplementation firstNameEditText;

    @NonNull
    public final CustomEditTextImplementation lastNameEditText;

    @NonNull
    public final CustomEditTextImplementation passwordEditText;

    /**
     * Required like the inputs; a layout without password_rulling fails bind even though every
     * input exists.
     */
    @NonNull
    public final TextView passwordRulling;

    @NonNull
    public final BasicButtonView primaryButton;

    /**
     * Private, so every instance comes from bind after all six views were found non-null.
     */
    private RegisterFormBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomEditTextImplementation emailEditText,
            @NonNull CustomEditTextImplementation firstNameEditText,
            @NonNull CustomEditTextImplementation lastNameEditText,
            @NonNull CustomEditTextImplementation passwordEditText,
            @NonNull TextView passwordRulling, @NonNull BasicButtonView primaryButton) {
        this.rootView = rootView;
        this.emailEditText = emailEditText;
        this.firstNameEditText = firstNameEditText;
        this.lastNameEditText = lastNameEditText;
        this.passwordEditText = passwordEditText;
        this.passwordRulling = passwordRulling;
        this.primaryButton = primaryButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater size the root from the
        // parent's layout params. Attachment happens below only when requested, and then parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dorvovik_id_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterFormBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.email_edit_text;
            CustomEditTextImplementation emailEditText = ViewBindings.findChildViewById(view, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.first_name_edit_text;
            CustomEditTextImplementation firstNameEditText = ViewBindings.findChildViewById(view, id);
            if (firstNameEditText == null) {
                break missingId;
            }

            id = R.id.last_name_edit_text;
            CustomEditTextImplementation lastNameEditText = ViewBindings.findChildViewById(view, id);
            if (lastNameEditText == null) {
                break missingId;
            }

            id = R.id.password_edit_text;
            CustomEditTextImplementation passwordEditText = ViewBindings.findChildViewById(view, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.password_rulling;
            TextView passwordRulling = ViewBindings.findChildViewById(view, id);
            if (passwordRulling == null) {
                break missingId;
            }

            id = R.id.primary_button;
            BasicButtonView primaryButton = ViewBindings.findChildViewById(view, id);
            if (primaryButton == null) {
                break missingId;
            }

            // The root cast to RelativeLayout comes after all six checks, so a wrong root type is
            // reported as ClassCastException.
            return new RegisterFormBinding((RelativeLayout) view, emailEditText, firstNameEditText,
                    lastNameEditText, passwordEditText, passwordRulling, primaryButton);
        }
        // Example: if email, first name and last name are found but password_edit_text is absent,
        // id still equals R.id.password_edit_text here. The message ends with
        // id/password_edit_text, and password_rulling and primary_button are never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
