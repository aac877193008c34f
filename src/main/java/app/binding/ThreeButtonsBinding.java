/*
 * Binds a three-button row, holding each BasicDarkButtonView in a final field next to the
 * RelativeLayout root. bind expects an already inflated view. It finds first_button, second_button
 * and third_button in that order and throws with the resource name of the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

import androidx.viewbinding.ViewBindings;

public final class ThreeButtonsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BasicDarkButtonView firstButton;

  @NonNull
  public final BasicDarkButtonView secondButton;

  @NonNull
  public final BasicDarkButtonView thirdButton;

  /**
   * Private, so instances come only from bind, with all three buttons already found.
   */
  private ThreeButtonsBinding(@NonNull RelativeLayout rootView,
      @NonNull BasicDarkButtonView firstButton, @NonNull BasicDarkButtonView secondButton,
      @NonNull BasicDarkButtonView thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeButtonsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.first_button;
      // Cast with no prior type check, so a view of another type under this id throws
      // ClassCastException instead of reaching the null test.
      BasicDarkButtonView firstButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      BasicDarkButtonView secondButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      BasicDarkButtonView thirdButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      return new ThreeButtonsBinding((RelativeLayout) rootView, firstButton, secondButton,
          thirdButton);
    }
    // For example, if only third_button is absent, the first two lookups pass and this message
    // names third_button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
