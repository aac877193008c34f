/*
 * Gives typed access to the white button layout: a CardView, a background container, an icon, a
 * text, and a view under button_disable_view. The two inflate methods inflate the layout without
 * letting the inflater attach it, add it to the parent only when asked, and pass the root to bind.
 * bind resolves each child in order and throws a NullPointerException naming the first missing ID.
 * The root must be a FrameLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class WhiteButtonBinding {
  private final FrameLayout rootView;

  public final CardView basicButton;

  public final RelativeLayout buttonBackground;

  /**
   * Held as plain View because bind does not cast it, so any view class may carry the
   * button_disable_view ID.
   */
  public final View buttonDisableView;

  public final ImageView buttonIcon;

  public final TextView buttonText;

  private WhiteButtonBinding(FrameLayout rootView, CardView basicButton,
      RelativeLayout buttonBackground, View buttonDisableView,
      ImageView buttonIcon, TextView buttonText) {
    this.rootView = rootView;
    this.basicButton = basicButton;
    this.buttonBackground = buttonBackground;
    this.buttonDisableView = buttonDisableView;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the XML root are dropped and the
   * caller must supply params when adding the view.
   */
  public static WhiteButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws a NullPointerException at addView. Either way,
   * the returned binding wraps the inflated root and not the parent.
   */
  public static WhiteButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.white_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WhiteButtonBinding bind(View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, breaking to the error path with id
    // naming that view. For example, a layout missing both button_icon and button_text reports
    // only button_icon.
    missingId: {
      id = R.id.basic_button;
      CardView basicButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (basicButton == null) {
        break missingId;
      }

      id = R.id.button_background;
      RelativeLayout buttonBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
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

      id = R.id.button_text;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new WhiteButtonBinding((FrameLayout) rootView, basicButton, buttonBackground,
          buttonDisableView, buttonIcon, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
