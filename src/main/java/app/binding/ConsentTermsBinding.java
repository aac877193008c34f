/*
 * Binds a screen layout with nine required children. inflate builds the view tree from
 * activity_consent_terms and hands the root to bind, which resolves each child by ID and wraps
 * them with the root. The progress bar container and the top triangle are bound again into their
 * own binding objects, so their inner views are reached through progressBarContainer and
 * triangleTop. Every field is final and set once, so a binding reflects the tree as it was when
 * bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ConsentTermsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Built by LoadingBinding.bind on the view found under the progressBar ID, so that view must
   * itself be a RelativeLayout holding loading_layout and progressBar children, or binding fails.
   */
  @NonNull
  public final LoadingBinding progressBarContainer;

  @NonNull
  public final RelativeLayout toolbarAcceptButton;

  @NonNull
  public final TextView toolbarAcceptText;

  @NonNull
  public final RelativeLayout toolbarBackButton;

  @NonNull
  public final ImageView toolbarBackButtonIcon;

  @NonNull
  public final TextView toolbarTitleText;

  @NonNull
  public final RelativeLayout topPart;

  @NonNull
  public final TriangleTopBinding triangleTop;

  private ConsentTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LoadingBinding progressBarContainer,
      @NonNull RelativeLayout toolbarAcceptButton, @NonNull TextView toolbarAcceptText,
      @NonNull RelativeLayout toolbarBackButton, @NonNull ImageView toolbarBackButtonIcon,
      @NonNull TextView toolbarTitleText, @NonNull RelativeLayout topPart,
      @NonNull TriangleTopBinding triangleTop) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.progressBarContainer = progressBarContainer;
    this.toolbarAcceptButton = toolbarAcceptButton;
    this.toolbarAcceptText = toolbarAcceptText;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    this.toolbarTitleText = toolbarTitleText;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is attached nowhere and the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to that container. The false
    // flag keeps it from attaching, so attaching happens only in the check below.
    View root = inflater.inflate(R.layout.activity_consent_terms, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, and a null parent then throws
      // NullPointerException here, before any binding is made.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ConsentTermsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This ID is looked up under rootView here and again by LoadingBinding.bind under the found
      // view, so the layout carries a progressBar ID at two depths.
      id = R.id.progressBar;
      View progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }
      // A nested binding is built as soon as its container is found, so a failure inside it
      // surfaces before later IDs such as toolbar_accept_button are checked.
      LoadingBinding binding_progressBarContainer = LoadingBinding.bind(progressBarContainer);

      id = R.id.toolbar_accept_button;
      RelativeLayout toolbarAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAcceptButton == null) {
        break missingId;
      }

      id = R.id.toolbar_accept_text;
      TextView toolbarAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAcceptText == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      RelativeLayout toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView toolbarBackButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.topPart;
      RelativeLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      // The root cast needs the inflated layout's top view to be a RelativeLayout; any other type
      // throws ClassCastException.
      return new ConsentTermsBinding((RelativeLayout) rootView, fragmentContainer,
          binding_progressBarContainer, toolbarAcceptButton, toolbarAcceptText, toolbarBackButton,
          toolbarBackButtonIcon, toolbarTitleText, topPart, binding_triangleTop);
    }
    // Example: if toolbar_title_text is absent, id still holds that ID because every later
    // assignment was skipped. getResourceName turns it into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
