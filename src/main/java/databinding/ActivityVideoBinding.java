/*
 * Holds typed references to the video screen's views: a player view, a GIF image, a fullscreen
 * button, a bottom sheet frame and two included layouts wrapped in their own bindings. inflate
 * creates the layout and passes it to bind. bind looks up each required view by id and stops at
 * the first absent one with an exception naming it. A binding is built only after every view is
 * found, so no public field is ever null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import app.binding.LoadingBinding2;
import gr.dorvovik.whatsup.R;

public final class ActivityVideoBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final LoadingBinding2 loadingBinding;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SheetToolbarBinding toolbarBinding;

  /**
   * Only bind calls this, and only after every view has been found.
   */
  private ActivityVideoBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout bottomSheet, @NonNull ImageView fullscreenButton, @NonNull ImageView gifImage, @NonNull LoadingBinding2 loadingBinding, @NonNull PlayerView playerView, @NonNull SheetToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.fullscreenButton = fullscreenButton;
    this.gifImage = gifImage;
    this.loadingBinding = loadingBinding;
    this.playerView = playerView;
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * The layout's root, already cast to CoordinatorLayout in bind.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so root is the layout's own root rather
    // than parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.gif_image;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.loading_binding;
      View loadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (loadingBinding == null) {
        break missingId;
      }
      // The included layout is found as a plain view, then wrapped by its own binding class.
      LoadingBinding2 binding_loadingBinding = LoadingBinding2.bind(loadingBinding);

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbar_binding;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      SheetToolbarBinding binding_toolbarBinding = SheetToolbarBinding.bind(toolbarBinding);

      // The root must be a CoordinatorLayout, or this cast throws.
      return new ActivityVideoBinding((CoordinatorLayout) rootView, bottomSheet, fullscreenButton, gifImage, binding_loadingBinding, playerView, binding_toolbarBinding);
    }
    // The missing view's resource name goes into the message of the NullPointerException thrown
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
