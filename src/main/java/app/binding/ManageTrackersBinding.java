/*
 * Binds tr_fragment_manage_trackers: three SecondaryButtonView actions, a RecyclerView, title and
 * toolbar views, and an included layout wrapped in its own TriangleTopBinding. Only the
 * three-argument inflate and bind are offered, and there is no getRoot. The root is exposed
 * through the public contentLayout field instead. bind checks each ID in written order and returns
 * an instance only after every view has been found, including the included layout's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;

/**
 * View binding for tr_fragment_manage_trackers.xml. Provides direct access to
 * the views by their IDs.
 */
public final class ManageTrackersBinding {
  /**
   * The root view named ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * The included layout with ID R.id.triangle_top
   */
  public final TriangleTopBinding triangleTop;

  /**
   * The view with ID R.id.acceptButton
   */
  public final SecondaryButtonView acceptButton;

  /**
   * The view with ID R.id.close_button_wrapper
   */
  public final RelativeLayout closeButtonWrapper;

  /**
   * The view with ID R.id.package_title
   */
  public final TextView packageTitle;

  /**
   * The view with ID R.id.recyclerView
   */
  public final RecyclerView recyclerView;

  /**
   * The view with ID R.id.rejectButton
   */
  public final SecondaryButtonView rejectButton;

  /**
   * The root view itself.
   */
  public final ConstraintLayout contentLayout;

  /**
   * The view with ID R.id.saveChangesButton
   */
  public final SecondaryButtonView saveChangesButton;

  /**
   * The view with ID R.id.toolbar_close_button
   */
  public final RelativeLayout toolbarCloseButton;

  /**
   * The view with ID R.id.toolbar_close_text
   */
  public final TextView toolbarCloseText;

  /**
   * The view with ID R.id.top_title_bar
   */
  public final RelativeLayout topTitleBar;

  /**
   * Parameter order differs from field order: triangleTop comes last here but is assigned first.
   * Arguments must be passed in this positional order, as bind does.
   */
  private ManageTrackersBinding(ConstraintLayout rootView,
      SecondaryButtonView acceptButton, RelativeLayout closeButtonWrapper,
      TextView packageTitle, RecyclerView recyclerView,
      SecondaryButtonView rejectButton, ConstraintLayout contentLayout,
      SecondaryButtonView saveChangesButton,
      RelativeLayout toolbarCloseButton, TextView toolbarCloseText,
      RelativeLayout topTitleBar, TriangleTopBinding triangleTop) {
    // bind passes the same object for rootView and contentLayout, so both fields point at the root
    // ConstraintLayout.
    this.rootView = rootView;
    this.triangleTop = triangleTop;
    this.acceptButton = acceptButton;
    this.closeButtonWrapper = closeButtonWrapper;
    this.packageTitle = packageTitle;
    this.recyclerView = recyclerView;
    this.rejectButton = rejectButton;
    this.contentLayout = contentLayout;
    this.saveChangesButton = saveChangesButton;
    this.toolbarCloseButton = toolbarCloseButton;
    this.toolbarCloseText = toolbarCloseText;
    this.topTitleBar = topTitleBar;
  }

  /**
   * addView applies attachToParent after inflation, so parent must be non-null when the flag is
   * true; with false, parent only supplies layout params.
   */
  public static ManageTrackersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tr_fragment_manage_trackers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ten child IDs; the eleventh public field, contentLayout, is the root itself and needs
   * no lookup.
   */
  public static ManageTrackersBinding bind(View rootView) {
    int id;
    // A break skips the return, leaving id on the lookup that failed; later IDs are never checked,
    // so only the first missing one is reported.
    missingId: {
      id = R.id.acceptButton;
      SecondaryButtonView acceptButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      SecondaryButtonView rejectButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      // No lookup and no null check here. The root is cast between rejectButton and
      // saveChangesButton, so a root that is not a ConstraintLayout throws ClassCastException
      // before the remaining IDs are tried.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.saveChangesButton;
      SecondaryButtonView saveChangesButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, id);
      if (saveChangesButton == null) {
        break missingId;
      }

      id = R.id.toolbar_close_button;
      RelativeLayout toolbarCloseButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseButton == null) {
        break missingId;
      }

      id = R.id.toolbar_close_text;
      TextView toolbarCloseText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseText == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      RelativeLayout topTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      // Fetched as a plain View because this ID marks an included layout, which its own binding
      // class then wraps.
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      // Runs only after the included root was found non-null, and it is the last step before
      // construction.
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      // contentLayout is passed twice, once as the private root and once for the public
      // contentLayout field.
      return new ManageTrackersBinding(contentLayout, acceptButton,
          closeButtonWrapper, packageTitle, recyclerView, rejectButton, contentLayout,
          saveChangesButton, toolbarCloseButton, toolbarCloseText, topTitleBar,
          binding_triangleTop);
    }
    // Builds the error message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
