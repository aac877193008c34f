/*
 * Gives typed access to the certificate PDF screen: the PDF view, download and share buttons, a
 * support entry, a scroll container, a loading overlay and a toolbar. inflate creates the layout
 * without attaching it and passes the root to bind. bind checks each required child in a fixed
 * order and wraps the included loading and toolbar layouts in their own binding objects. It either
 * returns a fully populated instance or throws a NullPointerException naming the first missing id.
 * The root must be a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;

public final class CertificatePdfBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BasicButtonView downloadButton;

  @NonNull
  public final PDFView pdfView;

  /**
   * Nested binding over an included layout, created by passing the view found for
   * progressBar_layout to LoadingBinding.bind.
   */
  @NonNull
  public final LoadingBinding progressBarLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final SecondaryButtonView shareButton;

  @NonNull
  public final LinearLayout supportButton;

  @NonNull
  public final TextView supportButtonText;

  /**
   * Nested binding for the included toolbar, built the same way from the view found for
   * toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding4 toolbarLayout;

  /**
   * Private; bind supplies all nine references only after every lookup has succeeded, so none is
   * null.
   */
  private CertificatePdfBinding(@NonNull RelativeLayout rootView,
      @NonNull BasicButtonView downloadButton, @NonNull PDFView pdfView,
      @NonNull LoadingBinding progressBarLayout, @NonNull ScrollView scroll,
      @NonNull SecondaryButtonView shareButton, @NonNull LinearLayout supportButton,
      @NonNull TextView supportButtonText, @NonNull ToolbarBinding4 toolbarLayout) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.pdfView = pdfView;
    this.progressBarLayout = progressBarLayout;
    this.scroll = scroll;
    this.shareButton = shareButton;
    this.supportButton = supportButton;
    this.supportButtonText = supportButtonText;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the exact view given to bind, which is also what inflate produced.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificatePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, so bind gets the layout root and
    // not the parent. Attaching happens afterwards by hand and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_certificate_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificatePdfBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run top to bottom, and the first null leaves the block. For example, with pdfView
    // missing, only download_button has been found, and the error names pdfView.
    missingId: {
      id = R.id.download_button;
      BasicButtonView downloadButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar_layout;
      // An included layout is fetched as a plain View and not cast, because only its nested
      // binding depends on its inner structure.
      View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      LoadingBinding binding_progressBarLayout = LoadingBinding.bind(progressBarLayout);

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.share_button;
      SecondaryButtonView shareButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.support_button;
      LinearLayout supportButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.support_button_text;
      TextView supportButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (supportButtonText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding4 binding_toolbarLayout = ToolbarBinding4.bind(toolbarLayout);

      // The root is cast to RelativeLayout only here, after all eight child lookups have passed. A
      // differently typed root therefore fails with ClassCastException and not with the
      // missing-view error.
      return new CertificatePdfBinding((RelativeLayout) rootView, downloadButton, pdfView,
          binding_progressBarLayout, scroll, shareButton, supportButton, supportButtonText,
          binding_toolbarLayout);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
