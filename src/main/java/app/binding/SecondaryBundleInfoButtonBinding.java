/*
 * Binds secondary_bundle_info_button_layout, a FrameLayout wrapping a card button with an icon, a
 * label and one more child view. inflate builds the tree, and bind finds the four children by id
 * in order. bind constructs the binding only when all four are found and otherwise throws
 * NullPointerException naming the first missing id.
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

public final class SecondaryBundleInfoButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView basicButton;

  /**
   * Typed as a plain View, so bind accepts any view class under button_disable_view.
   */
  @NonNull
  public final View buttonDisableView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  private SecondaryBundleInfoButtonBinding(@NonNull FrameLayout rootView,
      @NonNull CardView basicButton, @NonNull View buttonDisableView,
      @NonNull ImageView buttonIcon, @NonNull TextView buttonText) {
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
  public static SecondaryBundleInfoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryBundleInfoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.secondary_bundle_info_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryBundleInfoButtonBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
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

      // The root must be a FrameLayout. The CardView stored as basicButton is a child found by id,
      // not the root.
      return new SecondaryBundleInfoButtonBinding((FrameLayout) rootView, basicButton,
          buttonDisableView, buttonIcon, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name of the id still held in id when the break happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
