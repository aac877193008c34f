/*
 * Binds a view with two constraint-layout containers and three AppCompat labels. inflate builds
 * the tree from view_shop_closed and hands it to bind, which resolves the five children by ID and
 * keeps them with the root cast to ConstraintLayout. The first absent ID stops binding with a
 * NullPointerException that names it. No nested bindings are involved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ShopClosedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout notAvailableContainer;

  @NonNull
  public final AppCompatTextView notAvailableLabel;

  @NonNull
  public final AppCompatTextView openingHourLabel;

  @NonNull
  public final AppCompatTextView preOrderNowLabel;

  @NonNull
  public final ConstraintLayout preorderContainer;

  private ShopClosedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout notAvailableContainer,
      @NonNull AppCompatTextView notAvailableLabel,
      @NonNull AppCompatTextView openingHourLabel, @NonNull AppCompatTextView preOrderNowLabel,
      @NonNull ConstraintLayout preorderContainer) {
    this.rootView = rootView;
    this.notAvailableContainer = notAvailableContainer;
    this.notAvailableLabel = notAvailableLabel;
    this.openingHourLabel = openingHourLabel;
    this.preOrderNowLabel = preOrderNowLabel;
    this.preorderContainer = preorderContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopClosedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, and the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through here. parent, when given, only shapes the root's layout
    // parameters, and attaching is done by the check below.
    View root = inflater.inflate(R.layout.view_shop_closed, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopClosedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.notAvailableContainer;
      // The typed assignment throws ClassCastException rather than the missing-ID error if the
      // view under this ID is not a ConstraintLayout.
      ConstraintLayout notAvailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableContainer == null) {
        break missingId;
      }

      id = R.id.notAvailableLabel;
      AppCompatTextView notAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableLabel == null) {
        break missingId;
      }

      id = R.id.openingHourLabel;
      AppCompatTextView openingHourLabel = ViewBindings.findChildViewById(rootView, id);
      if (openingHourLabel == null) {
        break missingId;
      }

      id = R.id.preOrderNowLabel;
      AppCompatTextView preOrderNowLabel = ViewBindings.findChildViewById(rootView, id);
      if (preOrderNowLabel == null) {
        break missingId;
      }

      id = R.id.preorderContainer;
      ConstraintLayout preorderContainer = ViewBindings.findChildViewById(rootView, id);
      if (preorderContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, and the root must itself be a ConstraintLayout
      // for the cast.
      return new ShopClosedBinding((ConstraintLayout) rootView, notAvailableContainer,
          notAvailableLabel, openingHourLabel, preOrderNowLabel, preorderContainer);
    }
    // Example: if only preorderContainer is absent, id holds that ID when the block breaks, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
