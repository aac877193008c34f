/*
 * Wraps the fragment_certificate_info layout: inflate builds the view tree and passes its root to
 * bind. bind resolves six required children in a fixed order and stores them in public final
 * fields. Two of those children are included layouts, whose roots go to LoadingBinding.bind and
 * ToolbarBinding.bind, so the result holds those bindings nested inside it. The first missing
 * child stops binding with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

import androidx.viewbinding.ViewBindings;

public final class CertificateInfoBinding {
  private final RelativeLayout rootView;

  public final TextView description;

  public final TextView title;

  public final BasicButtonView issuanceButton;

  public final LoadingBinding progressBar;

  public final ScrollView scroll;

  public final ToolbarBinding toolbar;

  private CertificateInfoBinding(RelativeLayout rootView,
      TextView description, TextView title,
      BasicButtonView issuanceButton, LoadingBinding progressBar,
      ScrollView scroll, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
    this.issuanceButton = issuanceButton;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CertificateInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view. addView then does the attaching, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_certificate_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CertificateInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.info_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.info_description);
      if (description == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.info_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.issuance_button;
      BasicButtonView issuanceButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.issuance_button);
      if (issuanceButton == null) {
        break missingId;
      }

      id = R.id.progressBar_layout;
      View progressBarRoot = ViewBindings.findChildViewById(rootView, R.id.progressBar_layout);
      if (progressBarRoot == null) {
        break missingId;
      }
      // This nested bind runs before the scroll and toolbar lookups, so any exception it throws
      // surfaces before those later children are checked.
      LoadingBinding progressBar = LoadingBinding.bind(progressBarRoot);

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarRoot = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (toolbarRoot == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarRoot);

      return new CertificateInfoBinding((RelativeLayout) rootView, description, title,
          issuanceButton, progressBar, scroll, toolbar);
    }
    // Only a break reaches this line, and id is the last ID tried. For example, if
    // info_description was found but info_title was not, the message ends in id/info_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
