/*
 * Wraps an already inflated loading layout; there is only bind and no inflate, so the caller
 * supplies the view. bind requires a RelativeLayout root holding a FrameLayout under
 * loading_layout and a ProgressBar under progressBar. It throws a NullPointerException naming the
 * first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class LoadingBinding2 {
  private final RelativeLayout rootView;

  public final FrameLayout loadingLayout;

  public final ProgressBar progressBar;

  private LoadingBinding2(RelativeLayout rootView, FrameLayout loadingLayout,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // This camel-case progressBar ID is a separate resource from the snake-case progress_bar
      // used elsewhere, so the layout must declare this exact name.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LoadingBinding2((RelativeLayout) rootView, loadingLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
