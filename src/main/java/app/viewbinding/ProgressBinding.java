package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;
import gr.dorvovik.callingtunesv2.ui.customViews.CtBasicButtonView;

public final class ProgressBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CtBasicButtonView giftInGraceBasicButton;

  @NonNull
  public final CtBasicButtonView giftInGraceBasicSecondaryButton;

  @NonNull
  public final CtBasicButtonView giftInGraceButton;

  private ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull CtBasicButtonView giftInGraceBasicButton, @NonNull CtBasicButtonView giftInGraceBasicSecondaryButton, @NonNull CtBasicButtonView giftInGraceButton) {
    this.rootView = rootView;
    this.giftInGraceBasicButton = giftInGraceBasicButton;
    this.giftInGraceBasicSecondaryButton = giftInGraceBasicSecondaryButton;
    this.giftInGraceButton = giftInGraceButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giftInGraceBasicButton;
      CtBasicButtonView giftInGraceBasicButton = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceBasicButton == null) {
        break missingId;
      }

      id = R.id.giftInGraceBasicSecondaryButton;
      CtBasicButtonView giftInGraceBasicSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceBasicSecondaryButton == null) {
        break missingId;
      }

      id = R.id.giftInGraceButton;
      CtBasicButtonView giftInGraceButton = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceButton == null) {
        break missingId;
      }

      return new ProgressBinding((ConstraintLayout) rootView, giftInGraceBasicButton, giftInGraceBasicSecondaryButton, giftInGraceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
