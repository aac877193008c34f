/*
 * Binds the views of one layout to typed fields. inflate builds
 * R.layout.fragment_box_intermediate_redirection, adds it to a parent if asked, and passes the
 * root to bind. bind finds each required child by id in a fixed order and wraps the included
 * toolbar in a ToolbarBinding. It builds an instance only when every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first missing id, so no view lookup that came back null
 * ever reaches the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import androidx.viewbinding.ViewBindings;

public final class BoxIntermediateRedirectionBinding {
  /**
   * Private and exposed through getRoot; bind fills it with the same view it searched, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final RelativeLayout benefitsBackground;

  public final RecyclerView benefitsRecycler;

  public final TextView benefitsTitle;

  public final LinearLayout hasAccountContainer;

  public final TextView hasAccountDescription;

  public final TextView hasAccountTitle;

  public final BasicButtonView mainButton;

  public final LinearLayout mainLayout;

  public final ImageView promptIcon;

  /**
   * Holds the binding of the included toolbar, not a view; it is built from the child found under
   * R.id.toolbar_layout.
   */
  public final ToolbarBinding toolbarLayout;

  public final LinearLayout withoutAccountContainer;

  public final TextView withoutAccountDescription;

  public final TextView withoutAccountTitle;

  /**
   * Private so that bind is the only way to build an instance, which keeps every view argument
   * behind a null check.
   */
  private BoxIntermediateRedirectionBinding(ConstraintLayout rootView,
      RelativeLayout benefitsBackground, RecyclerView benefitsRecycler,
      TextView benefitsTitle, LinearLayout hasAccountContainer,
      TextView hasAccountDescription, TextView hasAccountTitle,
      BasicButtonView mainButton, LinearLayout mainLayout,
      ImageView promptIcon, ToolbarBinding toolbarLayout,
      LinearLayout withoutAccountContainer, TextView withoutAccountDescription,
      TextView withoutAccountTitle) {
    this.rootView = rootView;
    this.benefitsBackground = benefitsBackground;
    this.benefitsRecycler = benefitsRecycler;
    this.benefitsTitle = benefitsTitle;
    this.hasAccountContainer = hasAccountContainer;
    this.hasAccountDescription = hasAccountDescription;
    this.hasAccountTitle = hasAccountTitle;
    this.mainButton = mainButton;
    this.mainLayout = mainLayout;
    this.promptIcon = promptIcon;
    this.toolbarLayout = toolbarLayout;
    this.withoutAccountContainer = withoutAccountContainer;
    this.withoutAccountDescription = withoutAccountDescription;
    this.withoutAccountTitle = withoutAccountTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BoxIntermediateRedirectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when attachToParent is true, so the call returns the
    // layout's own root for bind instead of the parent; addView then attaches it. attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_box_intermediate_redirection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BoxIntermediateRedirectionBinding bind(View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id set.
    int id;
    // Only the first missing id is reported, because the lookups after it never run: with both
    // benefits_title and main_button absent, the message names benefits_title. On success the
    // method returns from inside the block.
    missingId: {
      id = R.id.benefitsBackground;
      // A view found under this id but of another class makes the cast throw ClassCastException,
      // which bypasses the missing-id message.
      RelativeLayout benefitsBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (benefitsBackground == null) {
        break missingId;
      }

      id = R.id.benefits_recycler;
      RecyclerView benefitsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (benefitsRecycler == null) {
        break missingId;
      }

      id = R.id.benefits_title;
      TextView benefitsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (benefitsTitle == null) {
        break missingId;
      }

      id = R.id.has_account_container;
      LinearLayout hasAccountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hasAccountContainer == null) {
        break missingId;
      }

      id = R.id.has_account_description;
      TextView hasAccountDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hasAccountDescription == null) {
        break missingId;
      }

      id = R.id.has_account_title;
      TextView hasAccountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hasAccountTitle == null) {
        break missingId;
      }

      id = R.id.main_button;
      BasicButtonView mainButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.prompt_icon;
      ImageView promptIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (promptIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Wraps the include only after its null check. An exception from ToolbarBinding.bind leaves
      // this method at once, before the lookups that follow.
      ToolbarBinding binding__toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.without_account_container;
      LinearLayout withoutAccountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (withoutAccountContainer == null) {
        break missingId;
      }

      id = R.id.without_account_description;
      TextView withoutAccountDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (withoutAccountDescription == null) {
        break missingId;
      }

      id = R.id.without_account_title;
      TextView withoutAccountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (withoutAccountTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException at the very end.
      return new BoxIntermediateRedirectionBinding((ConstraintLayout) rootView, benefitsBackground,
          benefitsRecycler, benefitsTitle, hasAccountContainer, hasAccountDescription,
          hasAccountTitle, mainButton, mainLayout, promptIcon, binding__toolbarLayout,
          withoutAccountContainer, withoutAccountDescription, withoutAccountTitle);
    }
    // Turns the numeric id left by the failing step into its resource name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
