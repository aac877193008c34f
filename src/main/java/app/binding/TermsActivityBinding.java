/*
 * Binds the terms screen's views, including two included layouts, to typed fields. Both inflate
 * overloads reach bind, which looks up twelve required children in a fixed order. It wraps
 * progressBar in a LoadingBinding and triangle_top in a TriangleTopBinding, and builds the
 * instance only after every lookup succeeds. A missing child makes bind throw a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class TermsActivityBinding {
  /**
   * Private and returned by getRoot; it is the searched root cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final FrameLayout fragmentContainer;

  public final PDFView pdfView;

  /**
   * Holds the binding of the included loading layout, not a view.
   */
  public final LoadingBinding progressBar;

  /**
   * Filled from R.id.scrollview, whose spelling differs from this field's name, so a missing-view
   * message shows that lowercase id name.
   */
  public final ScrollView scrollView;

  public final RelativeLayout toolbarAcceptButton;

  public final TextView toolbarAcceptText;

  public final RelativeLayout toolbarBackButton;

  public final ImageView toolbarBackButtonIcon;

  public final TextView toolbarTitleText;

  public final RelativeLayout topPart;

  public final TriangleTopBinding triangleTop;

  public final WebView webViewTerms;

  private TermsActivityBinding(RelativeLayout rootView,
      FrameLayout fragmentContainer, PDFView pdfView,
      LoadingBinding progressBar, ScrollView scrollView,
      RelativeLayout toolbarAcceptButton, TextView toolbarAcceptText,
      RelativeLayout toolbarBackButton, ImageView toolbarBackButtonIcon,
      TextView toolbarTitleText, RelativeLayout topPart,
      TriangleTopBinding triangleTop, WebView webViewTerms) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbarAcceptButton = toolbarAcceptButton;
    this.toolbarAcceptText = toolbarAcceptText;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    this.toolbarTitleText = toolbarTitleText;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
    this.webViewTerms = webViewTerms;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so addView is never reached and the detached root is returned
   * inside the binding.
   */
  public static TermsActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TermsActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root comes back for bind. When attachment is asked, addView
    // does it and throws on a null parent.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TermsActivityBinding bind(View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id set.
    int id;
    // Only the first absent id is reported: if both pdfView and webView_terms are gone, the
    // message names pdfView, since webView_terms is looked up last.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // A view under this id of another class makes the cast throw ClassCastException, which
      // bypasses the missing-id message.
      PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Wraps the include once found. An exception from LoadingBinding.bind ends bind before
      // scrollview is looked up.
      LoadingBinding binding__progressBar = LoadingBinding.bind(progressBar);

      id = R.id.scrollview;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_accept_button;
      RelativeLayout toolbarAcceptButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarAcceptButton == null) {
        break missingId;
      }

      id = R.id.toolbar_accept_text;
      TextView toolbarAcceptText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarAcceptText == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      RelativeLayout toolbarBackButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView toolbarBackButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView toolbarTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.topPart;
      RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      // Second include, wrapped the same way; webView_terms is checked only after this succeeds.
      TriangleTopBinding binding__triangleTop = TriangleTopBinding.bind(triangleTop);

      id = R.id.webView_terms;
      WebView webViewTerms = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webViewTerms == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all twelve lookups pass.
      return new TermsActivityBinding((RelativeLayout) rootView, fragmentContainer, pdfView,
          binding__progressBar, scrollView, toolbarAcceptButton, toolbarAcceptText,
          toolbarBackButton, toolbarBackButtonIcon, toolbarTitleText, topPart, binding__triangleTop,
          webViewTerms);
    }
    // Converts the id left by the failing step into its resource name, so the message shows the id
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
