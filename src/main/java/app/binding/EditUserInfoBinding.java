/*
 * Binds the activity_edit_user_info layout: a list, a close button wrapper, a top area and two
 * included layouts, a loading view and a top triangle, each wrapped in its own binding. inflate
 * creates the tree and bind resolves the five ids in order. bind builds a binding only when all
 * five are present and otherwise throws with the missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class EditUserInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView cardsList;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  @NonNull
  public final LoadingBinding progressBarLayout;

  @NonNull
  public final RelativeLayout topPart;

  @NonNull
  public final TriangleTopBinding triangleTop;

  private EditUserInfoBinding(@NonNull RelativeLayout rootView, @NonNull ListView cardsList,
      @NonNull RelativeLayout closeButtonWrapper, @NonNull LoadingBinding progressBarLayout,
      @NonNull RelativeLayout topPart, @NonNull TriangleTopBinding triangleTop) {
    this.rootView = rootView;
    this.cardsList = cardsList;
    this.closeButtonWrapper = closeButtonWrapper;
    this.progressBarLayout = progressBarLayout;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root gets no layout parameters from a
    // parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater. The view is attached afterward with
    // addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUserInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cards_list;
      ListView cardsList = ViewBindings.findChildViewById(rootView, id);
      if (cardsList == null) {
        break missingId;
      }

      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      // This id belongs to an included layout, so the found view is wrapped by LoadingBinding
      // rather than kept as a plain view.
      id = R.id.progressBar_layout;
      View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      LoadingBinding binding_progressBarLayout = LoadingBinding.bind(progressBarLayout);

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

      // rootView must be a RelativeLayout. Any other root class causes ClassCastException even
      // though every child was found.
      return new EditUserInfoBinding((RelativeLayout) rootView, cardsList, closeButtonWrapper,
          binding_progressBarLayout, topPart, binding_triangleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
