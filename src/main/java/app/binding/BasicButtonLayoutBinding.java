/*
 * Binds the basic_button_layout view, whose FrameLayout root holds a CardView button, an icon, a
 * text and a separate disable view. Both inflate overloads end in bind, which checks those four
 * ids in order and throws NullPointerException naming the first missing one; otherwise it casts
 * the root and builds the binding.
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
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BasicButtonLayoutBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CardView basicButton;

  /**
   * Typed as plain View, so a view of any class with id button_disable_view satisfies the lookup.
   */
  @NonNull
  public final View buttonDisableView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  private BasicButtonLayoutBinding(@NonNull FrameLayout root, @NonNull CardView basicButton,
      @NonNull View buttonDisableView, @NonNull ImageView buttonIcon,
      @NonNull TextView buttonText) {
    this.root = root;
    this.basicButton = basicButton;
    this.buttonDisableView = buttonDisableView;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BasicButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the button layout's root; attaching to parent,
    // when asked, happens separately below.
    View root = inflater.inflate(R.layout.basic_button_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.basic_button;
      CardView basicButton = ViewBindings.findChildViewById(rootView, id);
      if (basicButton == null) {
        break missingId;
      }

      id = R.id.button_disable_view;
      View buttonDisableView = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisableView == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new BasicButtonLayoutBinding((FrameLayout) rootView, basicButton, buttonDisableView,
          buttonIcon, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
