/*
 * Binds a toolbar layout's root and six of its child views into final fields, so callers can reach
 * them without repeated lookups. The static bind is the only way in. It looks up each child by
 * resource id in a fixed order and calls the private constructor only when all six are found.
 * Otherwise it throws, naming the first id that was absent. Nothing changes after construction,
 * and the root passed in must itself be a RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class AcceptToolbarBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private AcceptToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout toolbarAcceptButton, @NonNull TextView toolbarAcceptText,
      @NonNull RelativeLayout toolbarBackButton, @NonNull ImageView toolbarBackButtonIcon,
      @NonNull TextView toolbarTitleText, @NonNull RelativeLayout topPart) {
    this.rootView = rootView;
    this.toolbarAcceptButton = toolbarAcceptButton;
    this.toolbarAcceptText = toolbarAcceptText;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    this.toolbarTitleText = toolbarTitleText;
    this.topPart = topPart;
  }

  @NonNull
  public static AcceptToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break the variable still names the view that
    // failed. For example, if toolbar_back_button is absent, the two earlier checks have passed
    // and the error names toolbar_back_button.
    missingId: {
      id = R.id.toolbar_accept_button;
      RelativeLayout toolbarAcceptButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarAcceptButton == null) {
        break missingId;
      }

      id = R.id.toolbar_accept_text;
      TextView toolbarAcceptText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarAcceptText == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      RelativeLayout toolbarBackButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView toolbarBackButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView toolbarTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.topPart;
      RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new AcceptToolbarBinding((RelativeLayout) rootView, toolbarAcceptButton,
          toolbarAcceptText, toolbarBackButton, toolbarBackButtonIcon, toolbarTitleText, topPart);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
