/*
 * Gives typed access to a toolbar layout: a back button with its icon, a title text, an accept
 * button with its text, and a top part container. Only bind is provided, so the toolbar view is
 * inflated elsewhere and passed in. bind checks the six IDs in order, throws a
 * NullPointerException naming the first one absent, and casts the root to RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout acceptButton;

  public final TextView acceptText;

  public final RelativeLayout backButton;

  public final ImageView backButtonIcon;

  public final TextView titleText;

  public final RelativeLayout topPart;

  private ToolbarBinding(RelativeLayout rootView, RelativeLayout acceptButton,
      TextView acceptText, RelativeLayout backButton,
      ImageView backButtonIcon, TextView titleText,
      RelativeLayout topPart) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptText = acceptText;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.titleText = titleText;
    this.topPart = topPart;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow field order: accept, back, title, then top part. Reordering the steps changes
   * which ID is reported when several are absent.
   */
  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_accept_button;
      RelativeLayout acceptButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.toolbar_accept_text;
      TextView acceptText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      RelativeLayout backButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView backButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // topPart is the only ID here without the toolbar_ prefix; the layout must use this exact
      // name and place a RelativeLayout under it.
      id = R.id.topPart;
      RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      return new ToolbarBinding((RelativeLayout) rootView, acceptButton, acceptText, backButton,
          backButtonIcon, titleText, topPart);
    }
    // id still holds the ID whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
