/*
 * Binds the box_cuisine_layout layout, a LinearLayout root holding nine child views, to typed
 * fields. The one-argument inflate delegates to the three-argument form with no parent. That form
 * inflates the layout, optionally attaches it, and then calls bind. bind can also be called on a
 * view inflated elsewhere. Lookups run in a fixed order, and the first absent id aborts with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class CuisineBoxBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CardView containerView;

  @NonNull
  public final ImageView cuisineImageView;

  /**
   * The view with id cuisineName must be an AppCompatTextView or a subclass. A TextView of another
   * class there causes ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AppCompatTextView cuisineName;

  @NonNull
  public final FrameLayout multiViewInfoLayout;

  @NonNull
  public final TextView selectedViewLabel;

  @NonNull
  public final ImageView singleSelectedImageView;

  @NonNull
  public final CardView singleSelectedImageViewContainer;

  @NonNull
  public final ConstraintLayout singleSelectedView;

  /**
   * Private, so bind is the only way to build an instance. It stores the arguments in the order
   * bind passes them.
   */
  private CuisineBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull CardView containerView, @NonNull ImageView cuisineImageView,
      @NonNull AppCompatTextView cuisineName, @NonNull FrameLayout multiViewInfoLayout,
      @NonNull TextView selectedViewLabel, @NonNull ImageView singleSelectedImageView,
      @NonNull CardView singleSelectedImageViewContainer,
      @NonNull ConstraintLayout singleSelectedView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.containerView = containerView;
    this.cuisineImageView = cuisineImageView;
    this.cuisineName = cuisineName;
    this.multiViewInfoLayout = multiViewInfoLayout;
    this.selectedViewLabel = selectedViewLabel;
    this.singleSelectedImageView = singleSelectedImageView;
    this.singleSelectedImageViewContainer = singleSelectedImageViewContainer;
    this.singleSelectedView = singleSelectedView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuisineBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to build layout
    // parameters from, and nothing is attached. The caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuisineBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.box_cuisine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuisineBoxBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so after a break id names the failing view. For example, a
    // layout without singleSelectedView passes eight checks and leaves id =
    // R.id.singleSelectedView.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.containerView;
      CardView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.cuisineImageView;
      ImageView cuisineImageView = ViewBindings.findChildViewById(rootView, id);
      if (cuisineImageView == null) {
        break missingId;
      }

      id = R.id.cuisineName;
      AppCompatTextView cuisineName = ViewBindings.findChildViewById(rootView, id);
      if (cuisineName == null) {
        break missingId;
      }

      id = R.id.multiViewInfoLayout;
      FrameLayout multiViewInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiViewInfoLayout == null) {
        break missingId;
      }

      id = R.id.selectedViewLabel;
      TextView selectedViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectedViewLabel == null) {
        break missingId;
      }

      id = R.id.singleSelectedImageView;
      ImageView singleSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectedImageView == null) {
        break missingId;
      }

      id = R.id.singleSelectedImageViewContainer;
      CardView singleSelectedImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectedImageViewContainer == null) {
        break missingId;
      }

      id = R.id.singleSelectedView;
      ConstraintLayout singleSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectedView == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast requires the root to be a
      // LinearLayout, matching getRoot.
      return new CuisineBoxBinding((LinearLayout) rootView, arrow, containerView, cuisineImageView,
          cuisineName, multiViewInfoLayout, selectedViewLabel, singleSelectedImageView,
          singleSelectedImageViewContainer, singleSelectedView);
    }
    // The numeric id is converted to its resource name so the message identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
