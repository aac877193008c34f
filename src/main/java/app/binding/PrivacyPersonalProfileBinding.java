/*
 * Binds the fragment_privacy_personal_profile layout: a ConstraintLayout root holding many
 * RelativeLayout, TextView and ImageView children, two custom buttons and two included layouts
 * wrapped as LoadingBinding and TriangleTopBinding. inflate creates the tree and always passes it
 * to bind, which looks up the ids in the alphabetical order of their field names and stops with a
 * NullPointerException at the first one that is absent. A returned binding therefore has every
 * field non-null and fixed for its lifetime, and getRoot hands back the root it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;

public final class PrivacyPersonalProfileBinding {
  private final ConstraintLayout rootView;

  public final SecondaryButtonView acceptButton;

  public final SecondaryButtonView agreeAllButton;

  /**
   * Plain View type, so the layout may use any view class under disable_button_layout.
   */
  public final View disableButtonLayout;

  public final TextView preservationTitle;

  /**
   * LoadingBinding built from the view with id privacy_personal_profile_bar_layout; the field name
   * differs from that id, so search the layout by the id when changing it.
   */
  public final LoadingBinding profileBar;

  public final TextView profileCreationTitle;

  /**
   * bind does not relate a button to its text view; each is a separate id lookup from the root,
   * and the same holds for the checkbox fields.
   */
  public final RelativeLayout section1Button1;

  public final TextView section1Button1Text;

  public final RelativeLayout section1Button2;

  public final TextView section1Button2Text;

  public final RelativeLayout section1Button3;

  public final TextView section1Button3Text;

  public final RelativeLayout section1Button4;

  public final TextView section1Button4Text;

  public final ImageView section1Checkbox1;

  public final ImageView section1Checkbox2;

  public final ImageView section1Checkbox3;

  public final ImageView section1Checkbox4;

  public final RelativeLayout section2Button1;

  public final TextView section2Button1Text;

  public final RelativeLayout section2Button2;

  public final TextView section2Button2Text;

  public final ImageView section2Checkbox1;

  public final ImageView section2Checkbox2;

  public final RelativeLayout seeMoreButton;

  public final RelativeLayout toolbar;

  public final RelativeLayout toolbarAcceptButton;

  public final TextView toolbarAcceptText;

  public final RelativeLayout toolbarBackButton;

  public final ImageView toolbarBackButtonIcon;

  public final TextView toolbarTitleText;

  public final RelativeLayout topPart;

  /**
   * Wraps the include found under R.id.triangle_top; the raw included view is not stored.
   */
  public final TriangleTopBinding triangleTop;

  /**
   * Called only from bind after every lookup has succeeded, so no argument is null; it only copies
   * references and does no checking of its own.
   */
  private PrivacyPersonalProfileBinding(ConstraintLayout rootView,
      SecondaryButtonView acceptButton, SecondaryButtonView agreeAllButton,
      View disableButtonLayout, TextView preservationTitle, LoadingBinding profileBar,
      TextView profileCreationTitle, RelativeLayout section1Button1, TextView section1Button1Text,
      RelativeLayout section1Button2, TextView section1Button2Text, RelativeLayout section1Button3,
      TextView section1Button3Text, RelativeLayout section1Button4, TextView section1Button4Text,
      ImageView section1Checkbox1, ImageView section1Checkbox2, ImageView section1Checkbox3,
      ImageView section1Checkbox4, RelativeLayout section2Button1, TextView section2Button1Text,
      RelativeLayout section2Button2, TextView section2Button2Text, ImageView section2Checkbox1,
      ImageView section2Checkbox2, RelativeLayout seeMoreButton, RelativeLayout toolbar,
      RelativeLayout toolbarAcceptButton, TextView toolbarAcceptText,
      RelativeLayout toolbarBackButton, ImageView toolbarBackButtonIcon, TextView toolbarTitleText,
      RelativeLayout topPart, TriangleTopBinding triangleTop) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.agreeAllButton = agreeAllButton;
    this.disableButtonLayout = disableButtonLayout;
    this.preservationTitle = preservationTitle;
    this.profileBar = profileBar;
    this.profileCreationTitle = profileCreationTitle;
    this.section1Button1 = section1Button1;
    this.section1Button1Text = section1Button1Text;
    this.section1Button2 = section1Button2;
    this.section1Button2Text = section1Button2Text;
    this.section1Button3 = section1Button3;
    this.section1Button3Text = section1Button3Text;
    this.section1Button4 = section1Button4;
    this.section1Button4Text = section1Button4Text;
    this.section1Checkbox1 = section1Checkbox1;
    this.section1Checkbox2 = section1Checkbox2;
    this.section1Checkbox3 = section1Checkbox3;
    this.section1Checkbox4 = section1Checkbox4;
    this.section2Button1 = section2Button1;
    this.section2Button1Text = section2Button1Text;
    this.section2Button2 = section2Button2;
    this.section2Button2Text = section2Button2Text;
    this.section2Checkbox1 = section2Checkbox1;
    this.section2Checkbox2 = section2Checkbox2;
    this.seeMoreButton = seeMoreButton;
    this.toolbar = toolbar;
    this.toolbarAcceptButton = toolbarAcceptButton;
    this.toolbarAcceptText = toolbarAcceptText;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    this.toolbarTitleText = toolbarTitleText;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
  }

  /**
   * Returns the same ConstraintLayout that was given to bind, the top of the whole tree.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent can supply layout parameters, then adds the root itself
   * when attachToParent is true; a null parent is then allowed only with false, since addView
   * would throw NullPointerException.
   */
  public static PrivacyPersonalProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_personal_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the ConstraintLayout at the top of this layout; a different root type
   * fails with ClassCastException, but only at the constructor call after every lookup has passed.
   * For each field the id is set first, then looked up, then checked, so on failure id names
   * exactly the view that was not found.
   */
  public static PrivacyPersonalProfileBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.accept_button;
      SecondaryButtonView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.agree_all_button;
      SecondaryButtonView agreeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeAllButton == null) {
        break missingId;
      }

      id = R.id.disable_button_layout;
      // Declared as View, so no class check happens for this id.
      View disableButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableButtonLayout == null) {
        break missingId;
      }

      id = R.id.preservation_title;
      TextView preservationTitle = ViewBindings.findChildViewById(rootView, id);
      if (preservationTitle == null) {
        break missingId;
      }

      id = R.id.privacy_personal_profile_bar_layout;
      // Found as a plain View because it is an include root; LoadingBinding.bind is called only
      // after the null check below.
      View profileBar = ViewBindings.findChildViewById(rootView, id);
      if (profileBar == null) {
        break missingId;
      }
      // Only the wrapper binding is passed on; the constructor never sees the raw view.
      LoadingBinding binding_profileBar = LoadingBinding.bind(profileBar);

      id = R.id.profile_creation_title;
      TextView profileCreationTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileCreationTitle == null) {
        break missingId;
      }

      // findChildViewById takes its return type from the declaration, so a view with this id that
      // is not a RelativeLayout throws ClassCastException instead of reaching the null check.
      id = R.id.section_1_button_1;
      RelativeLayout section1Button1 = ViewBindings.findChildViewById(rootView, id);
      if (section1Button1 == null) {
        break missingId;
      }

      id = R.id.section_1_button_1_text;
      TextView section1Button1Text = ViewBindings.findChildViewById(rootView, id);
      if (section1Button1Text == null) {
        break missingId;
      }

      id = R.id.section_1_button_2;
      RelativeLayout section1Button2 = ViewBindings.findChildViewById(rootView, id);
      if (section1Button2 == null) {
        break missingId;
      }

      id = R.id.section_1_button_2_text;
      TextView section1Button2Text = ViewBindings.findChildViewById(rootView, id);
      if (section1Button2Text == null) {
        break missingId;
      }

      id = R.id.section_1_button_3;
      RelativeLayout section1Button3 = ViewBindings.findChildViewById(rootView, id);
      if (section1Button3 == null) {
        break missingId;
      }

      id = R.id.section_1_button_3_text;
      TextView section1Button3Text = ViewBindings.findChildViewById(rootView, id);
      if (section1Button3Text == null) {
        break missingId;
      }

      id = R.id.section_1_button_4;
      RelativeLayout section1Button4 = ViewBindings.findChildViewById(rootView, id);
      if (section1Button4 == null) {
        break missingId;
      }

      id = R.id.section_1_button_4_text;
      TextView section1Button4Text = ViewBindings.findChildViewById(rootView, id);
      if (section1Button4Text == null) {
        break missingId;
      }

      id = R.id.section_1_checkbox_1;
      ImageView section1Checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (section1Checkbox1 == null) {
        break missingId;
      }

      id = R.id.section_1_checkbox_2;
      ImageView section1Checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (section1Checkbox2 == null) {
        break missingId;
      }

      id = R.id.section_1_checkbox_3;
      ImageView section1Checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (section1Checkbox3 == null) {
        break missingId;
      }

      id = R.id.section_1_checkbox_4;
      ImageView section1Checkbox4 = ViewBindings.findChildViewById(rootView, id);
      if (section1Checkbox4 == null) {
        break missingId;
      }

      id = R.id.section_2_button_1;
      RelativeLayout section2Button1 = ViewBindings.findChildViewById(rootView, id);
      if (section2Button1 == null) {
        break missingId;
      }

      id = R.id.section_2_button_1_text;
      TextView section2Button1Text = ViewBindings.findChildViewById(rootView, id);
      if (section2Button1Text == null) {
        break missingId;
      }

      id = R.id.section_2_button_2;
      RelativeLayout section2Button2 = ViewBindings.findChildViewById(rootView, id);
      if (section2Button2 == null) {
        break missingId;
      }

      id = R.id.section_2_button_2_text;
      TextView section2Button2Text = ViewBindings.findChildViewById(rootView, id);
      if (section2Button2Text == null) {
        break missingId;
      }

      id = R.id.section_2_checkbox_1;
      ImageView section2Checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (section2Checkbox1 == null) {
        break missingId;
      }

      id = R.id.section_2_checkbox_2;
      ImageView section2Checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (section2Checkbox2 == null) {
        break missingId;
      }

      id = R.id.see_more_button;
      RelativeLayout seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      // The toolbar's children below are looked up from rootView, not from within this toolbar
      // view, so nothing here checks that they sit inside it.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_accept_button;
      RelativeLayout toolbarAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAcceptButton == null) {
        break missingId;
      }

      id = R.id.toolbar_accept_text;
      TextView toolbarAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAcceptText == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      RelativeLayout toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView toolbarBackButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the underscore ids around it; renaming it in the
      // layout means changing this reference too.
      id = R.id.topPart;
      RelativeLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      // Wrapped only after the null check, so TriangleTopBinding.bind never receives null.
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      // Argument order must match the constructor's parameter order; the two include fields
      // receive their bindings, not the raw views.
      return new PrivacyPersonalProfileBinding((ConstraintLayout) rootView, acceptButton,
          agreeAllButton, disableButtonLayout, preservationTitle, binding_profileBar,
          profileCreationTitle, section1Button1, section1Button1Text, section1Button2,
          section1Button2Text, section1Button3, section1Button3Text, section1Button4,
          section1Button4Text, section1Checkbox1, section1Checkbox2, section1Checkbox3,
          section1Checkbox4, section2Button1, section2Button1Text, section2Button2,
          section2Button2Text, section2Checkbox1, section2Checkbox2, seeMoreButton, toolbar,
          toolbarAcceptButton, toolbarAcceptText, toolbarBackButton, toolbarBackButtonIcon,
          toolbarTitleText, topPart, binding_triangleTop);
    }
    // Example: if section_2_checkbox_1 is missing, every earlier lookup succeeded, id equals
    // R.id.section_2_checkbox_1, and the message ends with its resource name of the form
    // <package>:id/section_2_checkbox_1.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means code calling inflate or bind never receives a
    // partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
