/*
 * Binds the map screen layout: a frame that hosts the map fragment, a loading overlay, a toolbar
 * with a close button, icon and title, a top section and an included triangle piece. Both inflate
 * overloads inflate without attaching and then call bind. bind finds each required child below the
 * RelativeLayout root in a fixed order and turns the two included layouts into nested binding
 * objects. It throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class MapsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Container found by id; the map fragment itself is placed into it elsewhere, and this class
   * only holds the reference.
   */
  @NonNull
  public final FrameLayout frameLayoutMapFragment;

  /**
   * Nested binding built from the view found for loading, giving typed access to the included
   * loading layout.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RelativeLayout toolbarCloseButton;

  @NonNull
  public final ImageView toolbarCloseButtonIcon;

  /**
   * Unlike screens that include a separate toolbar layout, this toolbar is a plain RelativeLayout
   * looked up directly, with its button, icon and title as sibling fields.
   */
  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitleText;

  @NonNull
  public final LinearLayout topPart;

  /**
   * Nested binding made by passing the view found for triangle_top to ViewRootBinding.bind.
   */
  @NonNull
  public final ViewRootBinding triangleTop;

  /**
   * Private, so instances come only from bind, with all eight child references checked for null
   * first.
   */
  private MapsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayoutMapFragment, @NonNull LoadingBinding loading,
      @NonNull RelativeLayout toolbarCloseButton, @NonNull ImageView toolbarCloseButtonIcon,
      @NonNull RelativeLayout toolbarLayout, @NonNull TextView toolbarTitleText,
      @NonNull LinearLayout topPart, @NonNull ViewRootBinding triangleTop) {
    this.rootView = rootView;
    this.frameLayoutMapFragment = frameLayoutMapFragment;
    this.loading = loading;
    this.toolbarCloseButton = toolbarCloseButton;
    this.toolbarCloseButtonIcon = toolbarCloseButtonIcon;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitleText = toolbarTitleText;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attached during inflation, so the layout root is returned and can be handed to bind.
    // With attachToParent true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in a fixed order, and the first null exits the block. If triangle_top is absent,
    // seven lookups and the loading binding have already succeeded, and the error still names only
    // triangle_top.
    missingId: {
      id = R.id.frameLayout_map_fragment;
      FrameLayout frameLayoutMapFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutMapFragment == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.toolbar_close_button;
      RelativeLayout toolbarCloseButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseButton == null) {
        break missingId;
      }

      id = R.id.toolbar_close_button_icon;
      ImageView toolbarCloseButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView toolbarTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.topPart;
      LinearLayout topPart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      // Fetched as a plain View because its typed handling belongs to the nested binding built
      // next.
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      ViewRootBinding binding_triangleTop = ViewRootBinding.bind(triangleTop);

      // The root is cast to RelativeLayout only after every child was found, so a root of the
      // wrong type yields ClassCastException.
      return new MapsBinding((RelativeLayout) rootView, frameLayoutMapFragment, binding_loading,
          toolbarCloseButton, toolbarCloseButtonIcon, toolbarLayout, toolbarTitleText, topPart,
          binding_triangleTop);
    }
    // Converts the id still held from the failed lookup into a resource name of the form
    // package:type/entry for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
