/*
 * Binds a screen holding a custom BasicButtonView, a text view and a toolbar. inflate builds it
 * from activity_profile_manage and passes the root to bind, which resolves the three children by
 * ID in order and throws NullPointerException naming the first absent one. The toolbar view is
 * wrapped in a nested ToolbarBinding4 rather than stored raw, so its inner views are reached
 * through the toolbar field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

public final class ProfileManageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BasicButtonView profileManagementButton;

  @NonNull
  public final TextView profileManagementText;

  @NonNull
  public final ToolbarBinding4 toolbar;

  private ProfileManageBinding(@NonNull RelativeLayout rootView,
      @NonNull BasicButtonView profileManagementButton,
      @NonNull TextView profileManagementText, @NonNull ToolbarBinding4 toolbar) {
    this.rootView = rootView;
    this.profileManagementButton = profileManagementButton;
    this.profileManagementText = profileManagementText;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets that container's layout parameters
    // apply while leaving the add to the check below.
    View root = inflater.inflate(R.layout.activity_profile_manage, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileManageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.profile_management_button;
      // The typed assignment throws ClassCastException if the view under this ID is not a
      // BasicButtonView.
      BasicButtonView profileManagementButton = ViewBindings.findChildViewById(rootView, id);
      if (profileManagementButton == null) {
        break missingId;
      }

      id = R.id.profile_management_text;
      TextView profileManagementText = ViewBindings.findChildViewById(rootView, id);
      if (profileManagementText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built right after the lookup and before the constructor runs, so any exception from
      // ToolbarBinding4.bind propagates out of this method unchanged.
      ToolbarBinding4 binding_toolbar = ToolbarBinding4.bind(toolbar);

      return new ProfileManageBinding((RelativeLayout) rootView, profileManagementButton,
          profileManagementText, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
