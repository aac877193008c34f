/*
 * Gives typed access to the views of border_button_layout: a card button, an overlay view, left
 * and right icons, and a label. Both inflate methods pass the inflated root to bind. bind looks up
 * each required child in a fixed order, then either returns a fully populated instance or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

/**
 * View binding for border_button_layout.xml. Provides direct access to the
 * views by their IDs.
 */
public final class BorderButtonBinding {
  /**
   * The root view named FrameLayout.
   */
  private final FrameLayout rootView;

  /**
   * The view with ID R.id.basic_button
   */
  public final CardView basicButton;

  /**
   * The view with ID R.id.button_disable_view
   */
  public final View buttonDisableView;

  /**
   * The view with ID R.id.button_icon
   */
  public final ImageView buttonIcon;

  /**
   * The view with ID R.id.button_icon_right
   */
  public final ImageView buttonIconRight;

  /**
   * The view with ID R.id.button_text
   */
  public final TextView buttonText;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private BorderButtonBinding(FrameLayout rootView, CardView basicButton,
      View buttonDisableView, ImageView buttonIcon,
      ImageView buttonIconRight, TextView buttonText) {
    this.rootView = rootView;
    this.basicButton = basicButton;
    this.buttonDisableView = buttonDisableView;
    this.buttonIcon = buttonIcon;
    this.buttonIconRight = buttonIconRight;
    this.buttonText = buttonText;
  }

  /**
   * Returns the same FrameLayout that bind cast from its argument.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  public static BorderButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BorderButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because addView below does it, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.border_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BorderButtonBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first ID not found; if both
    // basic_button and button_text are missing, the message names basic_button.
    missingId: {
      id = R.id.basic_button;
      CardView basicButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (basicButton == null) {
        break missingId;
      }

      id = R.id.button_disable_view;
      View buttonDisableView = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisableView == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_icon_right;
      ImageView buttonIconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconRight == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the view passed in is not a FrameLayout.
      return new BorderButtonBinding((FrameLayout) rootView, basicButton, buttonDisableView,
          buttonIcon, buttonIconRight, buttonText);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
