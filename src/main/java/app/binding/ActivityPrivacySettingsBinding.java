/*
 * Inflates or wraps the privacy settings screen layout and exposes its root and one container.
 * Both inflate overloads end in bind, which checks that the container child exists and reuses the
 * root itself as the content layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPrivacySettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout privacyMainContainer;

  private ActivityPrivacySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout privacyMainContainer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.privacyMainContainer = privacyMainContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the new view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflating with attachment
    // returns the parent instead of the new root, and bind must receive the root. addView attaches
    // it afterwards, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the block can report which view was missing.
    int id;
    missingId: {
      id = R.id.privacy_main_container;
      FrameLayout privacyMainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyMainContainer == null) {
        break missingId;
      }

      // The content layout is the root view itself, so it is taken by a cast rather than searched
      // for among the children.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ActivityPrivacySettingsBinding((ConstraintLayout) rootView, contentLayout,
          privacyMainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
