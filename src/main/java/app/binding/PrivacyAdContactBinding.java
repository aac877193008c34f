/*
 * Collects typed references to the views of the fragment_privacy_ad_contact layout, whose root is
 * a ConstraintLayout. inflate builds the tree and hands it to bind. bind looks up twenty-three
 * children by id in a fixed order, wraps two of them in nested LoadingBinding and
 * TriangleTopBinding objects, and passes all of them to the private constructor. Any missing id
 * stops bind with an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;

public final class PrivacyAdContactBinding {
  /**
   * Private root reached through getRoot. The cast in bind requires the tree's root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryButtonView acceptButton;

  /**
   * Typed as plain View, so bind accepts any view class with this id and callers get only View
   * methods from it.
   */
  @NonNull
  public final View disableButtonLayout;

  /**
   * A nested binding built by LoadingBinding.bind over the privacy_ad_contact_bar_layout child,
   * not the child view itself.
   */
  @NonNull
  public final LoadingBinding privacyAdContactBarLayout;

  @NonNull
  public final RelativeLayout seeMoreButton;

  /**
   * selection1 to selection3 form three parallel groups. Each group is a RelativeLayout with its
   * own checked image, description and title, and every one of those views is looked up separately
   * by id.
   */
  @NonNull
  public final RelativeLayout selection1;

  @NonNull
  public final ImageView selection1Checked;

  @NonNull
  public final TextView selection1Description;

  @NonNull
  public final TextView selection1Title;

  @NonNull
  public final RelativeLayout selection2;

  @NonNull
  public final ImageView selection2Checked;

  @NonNull
  public final TextView selection2Description;

  @NonNull
  public final TextView selection2Title;

  @NonNull
  public final RelativeLayout selection3;

  @NonNull
  public final ImageView selection3Checked;

  @NonNull
  public final TextView selection3Description;

  @NonNull
  public final TextView selection3Title;

  /**
   * The toolbar views are found directly under this root rather than through a nested binding, so
   * each one is a field of this class.
   */
  @NonNull
  public final RelativeLayout toolbarAcceptButton;

  @NonNull
  public final TextView toolbarAcceptText;

  @NonNull
  public final RelativeLayout toolbarBackButton;

  @NonNull
  public final ImageView toolbarBackButtonIcon;

  @NonNull
  public final TextView toolbarTitleText;

  @NonNull
  public final RelativeLayout topPart;

  /**
   * Nested binding over the triangle_top child, created by TriangleTopBinding.bind.
   */
  @NonNull
  public final TriangleTopBinding triangleTop;

  private PrivacyAdContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryButtonView acceptButton, @NonNull View disableButtonLayout,
      @NonNull LoadingBinding privacyAdContactBarLayout, @NonNull RelativeLayout seeMoreButton,
      @NonNull RelativeLayout selection1, @NonNull ImageView selection1Checked,
      @NonNull TextView selection1Description, @NonNull TextView selection1Title,
      @NonNull RelativeLayout selection2, @NonNull ImageView selection2Checked,
      @NonNull TextView selection2Description, @NonNull TextView selection2Title,
      @NonNull RelativeLayout selection3, @NonNull ImageView selection3Checked,
      @NonNull TextView selection3Description, @NonNull TextView selection3Title,
      @NonNull RelativeLayout toolbarAcceptButton, @NonNull TextView toolbarAcceptText,
      @NonNull RelativeLayout toolbarBackButton, @NonNull ImageView toolbarBackButtonIcon,
      @NonNull TextView toolbarTitleText, @NonNull RelativeLayout topPart,
      @NonNull TriangleTopBinding triangleTop) {
    // Assigns the twenty-four references once. bind has already ensured that none of them is null.
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.disableButtonLayout = disableButtonLayout;
    this.privacyAdContactBarLayout = privacyAdContactBarLayout;
    this.seeMoreButton = seeMoreButton;
    this.selection1 = selection1;
    this.selection1Checked = selection1Checked;
    this.selection1Description = selection1Description;
    this.selection1Title = selection1Title;
    this.selection2 = selection2;
    this.selection2Checked = selection2Checked;
    this.selection2Description = selection2Description;
    this.selection2Title = selection2Title;
    this.selection3 = selection3;
    this.selection3Checked = selection3Checked;
    this.selection3Description = selection3Description;
    this.selection3Title = selection3Title;
    this.toolbarAcceptButton = toolbarAcceptButton;
    this.toolbarAcceptText = toolbarAcceptText;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    this.toolbarTitleText = toolbarTitleText;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
  }

  /**
   * Returns the same ConstraintLayout on every call. All other fields are views found beneath it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload in this class. Callers pass null and false to inflate without a
   * parent.
   */
  @NonNull
  public static PrivacyAdContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the return value is the layout root that bind needs. A
    // given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_privacy_ad_contact, parent, false);
    // Attachment happens by hand and assumes parent is non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyAdContactBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can name whichever id failed.
    int id;
    // Every failed lookup breaks out of this labeled block to the one throw after it.
    missingId: {
      id = R.id.accept_button;
      SecondaryButtonView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.disable_button_layout;
      // Assigned to a View variable, so no subtype check applies to this lookup.
      View disableButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableButtonLayout == null) {
        break missingId;
      }

      id = R.id.privacy_ad_contact_bar_layout;
      View privacyAdContactBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyAdContactBarLayout == null) {
        break missingId;
      }
      // The nested bind runs here, before the selection and toolbar lookups, so any failure inside
      // it surfaces first.
      LoadingBinding binding_privacyAdContactBarLayout = LoadingBinding.bind(privacyAdContactBarLayout);

      id = R.id.see_more_button;
      RelativeLayout seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      // Example: if selection_2_checked and toolbar_title_text were both missing, the checks stop
      // at selection_2_checked and only that id is reported.
      id = R.id.selection_1;
      RelativeLayout selection1 = ViewBindings.findChildViewById(rootView, id);
      if (selection1 == null) {
        break missingId;
      }

      id = R.id.selection_1_checked;
      ImageView selection1Checked = ViewBindings.findChildViewById(rootView, id);
      if (selection1Checked == null) {
        break missingId;
      }

      id = R.id.selection_1_description;
      TextView selection1Description = ViewBindings.findChildViewById(rootView, id);
      if (selection1Description == null) {
        break missingId;
      }

      id = R.id.selection_1_title;
      TextView selection1Title = ViewBindings.findChildViewById(rootView, id);
      if (selection1Title == null) {
        break missingId;
      }

      id = R.id.selection_2;
      RelativeLayout selection2 = ViewBindings.findChildViewById(rootView, id);
      if (selection2 == null) {
        break missingId;
      }

      id = R.id.selection_2_checked;
      ImageView selection2Checked = ViewBindings.findChildViewById(rootView, id);
      if (selection2Checked == null) {
        break missingId;
      }

      id = R.id.selection_2_description;
      TextView selection2Description = ViewBindings.findChildViewById(rootView, id);
      if (selection2Description == null) {
        break missingId;
      }

      id = R.id.selection_2_title;
      TextView selection2Title = ViewBindings.findChildViewById(rootView, id);
      if (selection2Title == null) {
        break missingId;
      }

      id = R.id.selection_3;
      RelativeLayout selection3 = ViewBindings.findChildViewById(rootView, id);
      if (selection3 == null) {
        break missingId;
      }

      // The third group's views are checked in the same order as the first two: container, checked
      // image, description, title.
      id = R.id.selection_3_checked;
      ImageView selection3Checked = ViewBindings.findChildViewById(rootView, id);
      if (selection3Checked == null) {
        break missingId;
      }

      id = R.id.selection_3_description;
      TextView selection3Description = ViewBindings.findChildViewById(rootView, id);
      if (selection3Description == null) {
        break missingId;
      }

      id = R.id.selection_3_title;
      TextView selection3Title = ViewBindings.findChildViewById(rootView, id);
      if (selection3Title == null) {
        break missingId;
      }

      // The five toolbar lookups run after all three selection groups have passed.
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
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      // The cast to ConstraintLayout happens last, after every child lookup has passed.
      return new PrivacyAdContactBinding((ConstraintLayout) rootView, acceptButton,
          disableButtonLayout, binding_privacyAdContactBarLayout, seeMoreButton, selection1,
          selection1Checked, selection1Description, selection1Title, selection2, selection2Checked,
          selection2Description, selection2Title, selection3, selection3Checked,
          selection3Description, selection3Title, toolbarAcceptButton, toolbarAcceptText,
          toolbarBackButton, toolbarBackButtonIcon, toolbarTitleText, topPart, binding_triangleTop);
    }
    // The message uses the resource name of id, which is the first id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
