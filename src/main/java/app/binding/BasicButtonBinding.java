/*
 * Wraps a button layout whose root is a FrameLayout. bind checks that the card and text children
 * exist before exposing them along with the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class BasicButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView basicButton;

  @NonNull
  public final TextView buttonText;

  private BasicButtonBinding(@NonNull FrameLayout rootView, @NonNull CardView basicButton,
      @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.basicButton = basicButton;
    this.buttonText = buttonText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The card is looked up before the text, so when both are absent the exception names
    // basic_button.
    missingId: {
      id = R.id.basic_button;
      CardView basicButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (basicButton == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found, so a root of another
      // type throws ClassCastException at this point.
      return new BasicButtonBinding((FrameLayout) rootView, basicButton, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
