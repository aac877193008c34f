/*
 * Gives typed, non-null access to twelve child views of the activity_menu_faq layout, plus a
 * nested TriangleTopBinding for the subtree under triangle_top. Both inflate overloads funnel into
 * bind. bind checks each id in declaration order, builds the nested binding as soon as its root
 * view is found, and constructs this object only when every lookup succeeded. Any absent id aborts
 * with a NullPointerException naming it, so a layout change that drops or renames one of these ids
 * breaks binding at runtime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class MenuFaqBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  @NonNull
  public final RelativeLayout firstFaqButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout secondFaqButton;

  /**
   * Typed as plain View: no cast is applied at lookup, so any view class under selected_first_faq
   * is accepted, and the same holds for selectedSecondFaq.
   */
  @NonNull
  public final View selectedFirstFaq;

  @NonNull
  public final View selectedSecondFaq;

  @NonNull
  public final FrameLayout singleFragmentLayout;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final RelativeLayout topPart;

  /**
   * A binding rather than a view, built over the view with R.id.triangle_top, so that subtree's
   * views are reached through this object instead of through fields here.
   */
  @NonNull
  public final TriangleTopBinding triangleTop;

  @NonNull
  public final RelativeLayout viewPagerWrapper;

  private MenuFaqBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeButtonWrapper, @NonNull RelativeLayout firstFaqButton,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout loadingLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout secondFaqButton,
      @NonNull View selectedFirstFaq, @NonNull View selectedSecondFaq,
      @NonNull FrameLayout singleFragmentLayout, @NonNull LinearLayout tabLayout,
      @NonNull RelativeLayout topPart, @NonNull TriangleTopBinding triangleTop,
      @NonNull RelativeLayout viewPagerWrapper) {
    this.rootView = rootView;
    this.closeButtonWrapper = closeButtonWrapper;
    this.firstFaqButton = firstFaqButton;
    this.fragmentContainer = fragmentContainer;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.secondFaqButton = secondFaqButton;
    this.selectedFirstFaq = selectedFirstFaq;
    this.selectedSecondFaq = selectedSecondFaq;
    this.singleFragmentLayout = singleFragmentLayout;
    this.tabLayout = tabLayout;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
    this.viewPagerWrapper = viewPagerWrapper;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so attachToParent true with a null parent throws at
    // addView before bind runs.
    View root = inflater.inflate(R.layout.activity_menu_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFaqBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: if every id up to tab_layout resolves but topPart is missing, id holds R.id.topPart
    // at the break, the message names it, and triangle_top and viewPagerWrapper are never
    // searched.
    missingId: {
      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.close_button_wrapper);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.first_faq_button;
      RelativeLayout firstFaqButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.first_faq_button);
      if (firstFaqButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loading_layout);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.second_faq_button;
      RelativeLayout secondFaqButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.second_faq_button);
      if (secondFaqButton == null) {
        break missingId;
      }

      id = R.id.selected_first_faq;
      View selectedFirstFaq = ViewBindings.findChildViewById(rootView, R.id.selected_first_faq);
      if (selectedFirstFaq == null) {
        break missingId;
      }

      id = R.id.selected_second_faq;
      View selectedSecondFaq = ViewBindings.findChildViewById(rootView, R.id.selected_second_faq);
      if (selectedSecondFaq == null) {
        break missingId;
      }

      id = R.id.single_fragment_layout;
      FrameLayout singleFragmentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.single_fragment_layout);
      if (singleFragmentLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      // The id is the mixed-case topPart; ToolbarBinding3 looks up the same id name in its own
      // layout.
      id = R.id.topPart;
      RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.topPart);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      // Fetched as a plain View first, so a missing subtree is reported through the shared
      // missing-id path before any nested binding is attempted.
      View triangleTop = ViewBindings.findChildViewById(rootView, R.id.triangle_top);
      if (triangleTop == null) {
        break missingId;
      }
      // The nested binding is created before viewPagerWrapper is checked, so it is built even when
      // that later lookup fails and the whole bind throws.
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      id = R.id.viewPagerWrapper;
      RelativeLayout viewPagerWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.viewPagerWrapper);
      if (viewPagerWrapper == null) {
        break missingId;
      }

      return new MenuFaqBinding((RelativeLayout) rootView, closeButtonWrapper, firstFaqButton,
          fragmentContainer, loadingLayout, progressBar, secondFaqButton, selectedFirstFaq,
          selectedSecondFaq, singleFragmentLayout, tabLayout, topPart, binding_triangleTop,
          viewPagerWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
