/*
 * Binds the activity_splash_screen layout, a ConstraintLayout holding a logo image and a Lottie
 * animation view. inflate builds the tree, and bind checks both ids, pre_load_logo first. bind
 * throws NullPointerException with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import gr.dorvovik.whatsup.R;

public final class SplashScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView preLoadLogo;

  /**
   * A Lottie view from the com.airbnb.lottie library. The layout must use that class under
   * splashAnimation, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView splashAnimation;

  private SplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView preLoadLogo, @NonNull LottieAnimationView splashAnimation) {
    this.rootView = rootView;
    this.preLoadLogo = preLoadLogo;
    this.splashAnimation = splashAnimation;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.pre_load_logo;
      ImageView preLoadLogo = ViewBindings.findChildViewById(rootView, id);
      if (preLoadLogo == null) {
        break missingId;
      }

      id = R.id.splashAnimation;
      LottieAnimationView splashAnimation = ViewBindings.findChildViewById(rootView, id);
      if (splashAnimation == null) {
        break missingId;
      }

      // Both children were found, so the root is cast to ConstraintLayout here; any other root
      // type fails at this cast.
      return new SplashScreenBinding((ConstraintLayout) rootView, preLoadLogo, splashAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
