/*
 * Wraps a FrameLayout root and its single WebView child. With only one view there is no labeled
 * block, and a missing WebView throws a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class WebViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.webView);
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.webView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs only after the WebView is found, so a root lacking the WebView reports
    // the missing id rather than a ClassCastException.
    return new WebViewBinding((FrameLayout) rootView, webView);
  }
}
