/*
 * Binds the fragment_onboarding_code layout under a ConstraintLayout root. It covers a back
 * button, a hidden EditText, a VerificationNumberView with its button and wrapper layout, title
 * texts, a toolbar icon and an included loading block. inflate creates the layout, attaches it if
 * asked and calls bind. bind checks each id in turn, wraps progressBar_layout in a LoadingBinding,
 * and throws naming the first id that is absent.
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

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.VerificationNumberView;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import androidx.viewbinding.ViewBindings;

public final class FragmentOnboardingCodeBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout backButton;

  public final EditText invisibleEditText;

  public final VerificationNumberView keyInput;

  public final BasicButtonView keyInputButton;

  public final LinearLayout keyInputLayout;

  /**
   * A nested binding for the included progressBar_layout view rather than a view itself; its
   * children are reached through it.
   */
  public final LoadingBinding progressBarLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ImageView toolbarBackButtonIcon;

  private FragmentOnboardingCodeBinding(ConstraintLayout rootView, RelativeLayout backButton,
      EditText invisibleEditText, VerificationNumberView keyInput, BasicButtonView keyInputButton,
      LinearLayout keyInputLayout, LoadingBinding progressBarLayout, TextView subtitleText,
      TextView titleText, ImageView toolbarBackButtonIcon) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.invisibleEditText = invisibleEditText;
    this.keyInput = keyInput;
    this.keyInputButton = keyInputButton;
    this.keyInputLayout = keyInputLayout;
    this.progressBarLayout = progressBarLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached; when attachToParent is true, parent must be non-null for the addView
   * call.
   */
  public static FragmentOnboardingCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the constructor call at the end casts it.
   */
  public static FragmentOnboardingCodeBinding bind(View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.invisible_edit_text;
      EditText invisibleEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (invisibleEditText == null) {
        break missingId;
      }

      id = R.id.key_input;
      VerificationNumberView keyInput = (VerificationNumberView) ViewBindings.findChildViewById(rootView, id);
      if (keyInput == null) {
        break missingId;
      }

      id = R.id.key_input_button;
      BasicButtonView keyInputButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (keyInputButton == null) {
        break missingId;
      }

      id = R.id.key_input_layout;
      LinearLayout keyInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar_layout;
      // Fetched as a plain View with no cast, because the included layout is bound by its own
      // class on the next step.
      View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      // LoadingBinding.bind runs before subtitle_text is looked up, so any failure it raises comes
      // before the ids that follow are checked.
      LoadingBinding _progressBarLayout = LoadingBinding.bind(progressBarLayout);

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView toolbarBackButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonIcon == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded and the nested binding was built.
      return new FragmentOnboardingCodeBinding((ConstraintLayout) rootView, backButton,
          invisibleEditText, keyInput, keyInputButton, keyInputLayout, _progressBarLayout,
          subtitleText, titleText, toolbarBackButtonIcon);
    }
    // The id that failed is turned into its resource name, so the exception names the view, for
    // example the key_input entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
