/*
 * Gives typed access to the three required children of the activity_onboarding_whats_new layout,
 * whose root must be a ConstraintLayout. The one-argument inflate delegates to the three-argument
 * one, which inflates detached, optionally adds the root to parent and passes it to bind. bind
 * looks up the close button, the feature list and the title in that order and throws
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

public final class ActivityOnboardingWhatsNewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BasicButtonView closeWhatsNewButton;

  /**
   * Only exposed here; bind sets no adapter or layout manager on this RecyclerView, so the caller
   * has to.
   */
  @NonNull
  public final RecyclerView newFeaturesList;

  @NonNull
  public final TextView whatsNewTitle;

  private ActivityOnboardingWhatsNewBinding(@NonNull ConstraintLayout root,
      @NonNull BasicButtonView closeWhatsNewButton, @NonNull RecyclerView newFeaturesList,
      @NonNull TextView whatsNewTitle) {
    this.root = root;
    this.closeWhatsNewButton = closeWhatsNewButton;
    this.newFeaturesList = newFeaturesList;
    this.whatsNewTitle = whatsNewTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOnboardingWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the new root even when parent is
    // given, while parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_onboarding_whats_new, parent, false);
    // A null parent with attachToParent true fails on addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingWhatsNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.close_whats_new_button;
      BasicButtonView closeWhatsNewButton = ViewBindings.findChildViewById(rootView, id);
      if (closeWhatsNewButton == null) {
        break missingId;
      }

      id = R.id.new_features_list;
      RecyclerView newFeaturesList = ViewBindings.findChildViewById(rootView, id);
      if (newFeaturesList == null) {
        break missingId;
      }

      id = R.id.whats_new_title;
      TextView whatsNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityOnboardingWhatsNewBinding((ConstraintLayout) rootView,
          closeWhatsNewButton, newFeaturesList, whatsNewTitle);
    }
    // id still holds the lookup that broke out, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
