/*
 * Builds a holder of typed references to the views of the wish_list layout. The inflate methods
 * turn the layout resource into a view tree and hand its root to bind. bind finds each required
 * child by id, wraps the loading banner's subtree in its own LoadingBinding2, and passes
 * everything to the private constructor. getRoot returns the top ConstraintLayout, which callers
 * set as content or add to a container. If a required id is absent, bind throws a
 * NullPointerException that names that resource.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.LoadingBinding2;
import gr.dorvovik.whatsup.R;

public final class WishListBinding {
  /**
   * This field is exposed only through getRoot. bind casts the given root to ConstraintLayout, so
   * a root of any other type fails with a ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final View clearButton;

  @NonNull
  public final View emptyState;

  /**
   * This is a nested binding over the included banner, not a View, so callers reach the banner's
   * own views through it.
   */
  @NonNull
  public final LoadingBinding2 loadingBanner;

  @NonNull
  public final View selectButton;

  @NonNull
  public final RecyclerView trackList;

  @NonNull
  public final RelativeLayout tracksContainer;

  private WishListBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton, @NonNull View cancelButton, @NonNull View clearButton, @NonNull View emptyState, @NonNull LoadingBinding2 loadingBanner, @NonNull View selectButton, @NonNull RecyclerView trackList, @NonNull RelativeLayout tracksContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.emptyState = emptyState;
    this.loadingBanner = loadingBanner;
    this.selectButton = selectButton;
    this.trackList = trackList;
    this.tracksContainer = tracksContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the returned view is the layout's
    // own root and not the parent. The parent, when given, still supplies the layout params.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListBinding bind(@NonNull View rootView) {
    // id always holds the resource currently being looked up. When any lookup fails, break leaves
    // the labelled block, and the code after it can name exactly that id.
    int id;
    missingId: {
      id = R.id.back_button;
      // Lookups run in a fixed order, so only the first missing id is reported. For example, a
      // tree lacking both cancel_button and track_list reports cancel_button.
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      View clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.loading_banner;
      View loadingBanner = ViewBindings.findChildViewById(rootView, id);
      if (loadingBanner == null) {
        break missingId;
      }
      // The banner is first found as a plain View, so its absence is reported by id like the
      // others. Only then is its own binding built over it.
      LoadingBinding2 binding_loadingBanner = LoadingBinding2.bind(loadingBanner);

      id = R.id.select_button;
      View selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.track_list;
      // The declared RecyclerView type drives the generic cast. A view with this id but of another
      // type fails with ClassCastException, not with the missing-view message.
      RecyclerView trackList = ViewBindings.findChildViewById(rootView, id);
      if (trackList == null) {
        break missingId;
      }

      id = R.id.tracks_container;
      RelativeLayout tracksContainer = ViewBindings.findChildViewById(rootView, id);
      if (tracksContainer == null) {
        break missingId;
      }

      return new WishListBinding((ConstraintLayout) rootView, backButton, cancelButton, clearButton, emptyState, binding_loadingBanner, selectButton, trackList, tracksContainer);
    }
    // getResourceName gives the full package:type/entry name of the id, and that name becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
