/*
 * Turns a small button layout into one object that holds typed references to its card view, plain
 * view, icon and text, so callers don't look them up themselves. Both inflate methods build the
 * view tree from the layout resource and pass its root to bind. Callers holding a root that is
 * already inflated can call bind directly. bind checks each required child before calling the
 * private constructor, so any instance it returns holds four non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class BasicSmallButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView basicButton;

  @NonNull
  public final View buttonDisableView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  /**
   * Private, so bind is the only way to create an instance, and bind passes in only views it has
   * already checked for null.
   */
  private BasicSmallButtonBinding(@NonNull FrameLayout rootView, @NonNull CardView basicButton,
      @NonNull View buttonDisableView, @NonNull ImageView buttonIcon,
      @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.basicButton = basicButton;
    this.buttonDisableView = buttonDisableView;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicSmallButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicSmallButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for root from it.
    // Attaching is done separately below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.basic_small_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicSmallButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.basic_button;
      // The cast throws ClassCastException if the view with this id is not a CardView, even though
      // it was found.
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

      id = R.id.button_text;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new BasicSmallButtonBinding((FrameLayout) rootView, basicButton, buttonDisableView,
          buttonIcon, buttonText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the message names the view. When several views are missing, the one checked first is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
