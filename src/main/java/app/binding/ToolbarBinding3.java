/*
 * Binds a toolbar layout rooted at a ConstraintLayout: two RelativeLayout buttons, an ImageView, a
 * title TextView, a topPart container and a nested ViewRootBinding for the triangle_top subtree.
 * Only bind is provided, so the caller must supply an already inflated view. The six lookups run
 * in declaration order and stop at the first absent id, which the thrown NullPointerException
 * names.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ToolbarBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout toolbarBackButton;

  @NonNull
  public final ImageView toolbarBackButtonIcon;

  @NonNull
  public final RelativeLayout toolbarInfoButton;

  @NonNull
  public final TextView toolbarTitleText;

  @NonNull
  public final RelativeLayout topPart;

  /**
   * Uses ViewRootBinding, whereas MenuFaqBinding and WhoIsWuBinding bind the same id with
   * TriangleTopBinding, so code shared across those screens cannot treat the triangleTop fields as
   * one type.
   */
  @NonNull
  public final ViewRootBinding triangleTop;

  private ToolbarBinding3(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout toolbarBackButton, @NonNull ImageView toolbarBackButtonIcon,
      @NonNull RelativeLayout toolbarInfoButton, @NonNull TextView toolbarTitleText,
      @NonNull RelativeLayout topPart, @NonNull ViewRootBinding triangleTop) {
    this.rootView = rootView;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonIcon = toolbarBackButtonIcon;
    this.toolbarInfoButton = toolbarInfoButton;
    this.toolbarTitleText = toolbarTitleText;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
  }

  @NonNull
  public static ToolbarBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: a layout lacking toolbar_info_button passes the first two lookups, breaks with id
    // at R.id.toolbar_info_button, and never searches toolbar_title_text, topPart or triangle_top.
    missingId: {
      id = R.id.toolbar_back_button;
      RelativeLayout toolbarBackButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_back_button);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_icon;
      ImageView toolbarBackButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.toolbar_back_button_icon);
      if (toolbarBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_info_button;
      RelativeLayout toolbarInfoButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_info_button);
      if (toolbarInfoButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView toolbarTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title_text);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.topPart;
      RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.topPart);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      View triangleTop = ViewBindings.findChildViewById(rootView, R.id.triangle_top);
      if (triangleTop == null) {
        break missingId;
      }
      // This is the last lookup; the root cast on the next statement throws ClassCastException if
      // the passed view is not a ConstraintLayout, even though every id has already resolved.
      ViewRootBinding binding_triangleTop = ViewRootBinding.bind(triangleTop);

      return new ToolbarBinding3((ConstraintLayout) rootView, toolbarBackButton,
          toolbarBackButtonIcon, toolbarInfoButton, toolbarTitleText, topPart,
          binding_triangleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
