/*
 * Binds the fragment_digital_on_boarding_faq layout, giving typed access to its list and title
 * under a ConstraintLayout root. inflate inflates detached, adds the root to parent only when
 * asked, and hands it to bind. bind checks info_list and then info_title and throws
 * NullPointerException naming whichever is missing first.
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

public final class OnboardingFaqBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final TextView infoTitle;

  private OnboardingFaqBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView infoList,
      @NonNull TextView infoTitle) {
    this.root = root;
    this.infoList = infoList;
    this.infoTitle = infoTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No one-argument overload exists here, so callers wanting a detached view pass null and false.
   */
  @NonNull
  public static OnboardingFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_digital_on_boarding_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFaqBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.info_list;
      // If both views are missing, info_list is reported because it is checked first.
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new OnboardingFaqBinding((ConstraintLayout) rootView, infoList, infoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
