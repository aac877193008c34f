/*
 * Holds typed references to the views of the activity_digital_on_boarding layout, so callers reach
 * them through fields instead of repeated lookups. inflate builds the view tree and passes its
 * root to bind. bind finds each required child by id and wraps the toolbar_layout child in a
 * ToolbarBinding2. It calls the private constructor only when all seven children are present; a
 * missing child stops bind with an exception naming that id, so an instance never holds a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BelneNexBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout faqContainer;

  @NonNull
  public final FrameLayout faqFragment;

  @NonNull
  public final View faqTransparentFrame;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View fragmentTransparentFrame;

  /**
   * Not a raw view: bind passes the toolbar_layout child to ToolbarBinding2.bind and keeps the
   * returned object, so the toolbar's own views are reached through this field.
   */
  @NonNull
  public final ToolbarBinding2 toolbarLayout;

  private BelneNexBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout faqContainer, @NonNull FrameLayout faqFragment,
      @NonNull View faqTransparentFrame, @NonNull FrameLayout fragment,
      @NonNull FrameLayout fragmentContainer, @NonNull View fragmentTransparentFrame,
      @NonNull ToolbarBinding2 toolbarLayout) {
    this.rootView = rootView;
    this.faqContainer = faqContainer;
    this.faqFragment = faqFragment;
    this.faqTransparentFrame = faqTransparentFrame;
    this.fragment = fragment;
    this.fragmentContainer = fragmentContainer;
    this.fragmentTransparentFrame = fragmentTransparentFrame;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelneNexBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelneNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so that inflate returns the layout's
    // own root rather than the parent. The parent is still passed so its layout params apply, and
    // adding the view by hand below gives the same tree.
    View root = inflater.inflate(R.layout.activity_digital_on_boarding, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelneNexBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves that id in place for the
    // message below. The checks run in field order and stop at the first absent view.
    missingId: {
      id = R.id.faq_container;
      FrameLayout faqContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (faqContainer == null) {
        break missingId;
      }

      id = R.id.faq_fragment;
      FrameLayout faqFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (faqFragment == null) {
        break missingId;
      }

      id = R.id.faq_transparent_frame;
      View faqTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (faqTransparentFrame == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_transparent_frame;
      View fragmentTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransparentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding2 binding_toolbarLayout = ToolbarBinding2.bind(toolbarLayout);

      // Casting rootView to ConstraintLayout throws ClassCastException if bind is given a root of
      // another type; the same holds for each FrameLayout cast above.
      return new BelneNexBinding((ConstraintLayout) rootView, faqContainer, faqFragment,
          faqTransparentFrame, fragment, fragmentContainer, fragmentTransparentFrame,
          binding_toolbarLayout);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form, so a missing fragment_container yields a message ending in id/fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
