/*
 * Inflates or binds the chatbot web view activity layout, exposing two FrameLayout containers and
 * a nested binding for the included toolbar. Both inflate overloads reach bind, which resolves
 * chatWebView, then externalPageWebView, then toolbar. It passes the toolbar view to
 * ToolbarBinding5.bind before building this object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class ChatbotWebViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatWebView;

  @NonNull
  public final FrameLayout externalPageWebView;

  @NonNull
  public final ToolbarBinding5 toolbar;

  private ChatbotWebViewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout chatWebView,
      @NonNull FrameLayout externalPageWebView, @NonNull ToolbarBinding5 toolbar) {
    this.rootView = rootView;
    this.chatWebView = chatWebView;
    this.externalPageWebView = externalPageWebView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatbotWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatbotWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root, not the parent. When
    // attachToParent is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_chatbot_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatbotWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of ids matters only for the error: the first one missing in this sequence is the
    // one reported.
    missingId: {
      id = R.id.chatWebView;
      FrameLayout chatWebView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatWebView == null) {
        break missingId;
      }

      id = R.id.externalPageWebView;
      FrameLayout externalPageWebView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (externalPageWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the toolbar view is found, so a missing toolbar is
      // reported by this class under its own id.
      ToolbarBinding5 binding_toolbar = ToolbarBinding5.bind(toolbar);

      // The root cast comes last, so a root that is not a RelativeLayout is detected only after
      // all lookups and the nested bind have succeeded.
      return new ChatbotWebViewBinding((RelativeLayout) rootView, chatWebView, externalPageWebView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
