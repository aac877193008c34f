/*
 * Inflates or binds the chatbot intermediate activity layout, exposing a custom button, a scroll
 * view and a nested binding for the included toolbar. inflate always ends in bind, which looks up
 * the three children in order. It builds the toolbar binding from the found view before
 * constructing this object, so a problem inside the toolbar also surfaces from this bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import androidx.viewbinding.ViewBindings;

public final class ChatbotIntermediateBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BasicButtonView mainButton;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ToolbarBinding4 toolbarLayout;

  private ChatbotIntermediateBinding(@NonNull RelativeLayout rootView,
      @NonNull BasicButtonView mainButton, @NonNull ScrollView scroll,
      @NonNull ToolbarBinding4 toolbarLayout) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.scroll = scroll;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatbotIntermediateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the layout is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatbotIntermediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root bind expects.
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chatbot_intermediate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatbotIntermediateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mainButton;
      BasicButtonView mainButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Kept as a plain View because only its presence is checked here. The typed fields come from
      // ToolbarBinding4.bind on the found view.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the toolbar view is found, so a missing toolbar is reported with this
      // class's id, not from inside the nested bind.
      ToolbarBinding4 binding_toolbarLayout = ToolbarBinding4.bind(toolbarLayout);

      return new ChatbotIntermediateBinding((RelativeLayout) rootView, mainButton, scroll,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
