/*
 * Binds the activity_select_address layout, whose ConstraintLayout root holds two pairs of
 * FrameLayouts. One pair is for address details and one for location, each pair a fragment view
 * and a container view. inflate creates the tree with or without a parent and forwards the root to
 * bind. bind requires all four FrameLayouts and throws on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class SelectAddressBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addressDetailsFragment;

  @NonNull
  public final FrameLayout addressDetailsFragmentContainer;

  @NonNull
  public final FrameLayout getLocationFragment;

  @NonNull
  public final FrameLayout getLocationFragmentContainer;

  private SelectAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addressDetailsFragment,
      @NonNull FrameLayout addressDetailsFragmentContainer,
      @NonNull FrameLayout getLocationFragment,
      @NonNull FrameLayout getLocationFragmentContainer) {
    this.rootView = rootView;
    this.addressDetailsFragment = addressDetailsFragment;
    this.addressDetailsFragmentContainer = addressDetailsFragmentContainer;
    this.getLocationFragment = getLocationFragment;
    this.getLocationFragmentContainer = getLocationFragmentContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: no layout params come from a parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, not the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAddressBinding bind(@NonNull View rootView) {
    int id;
    // All four lookups cast to FrameLayout, so a view of another class under one of these ids
    // throws ClassCastException instead of reaching the missing-id path.
    missingId: {
      id = R.id.address_details_fragment;
      FrameLayout addressDetailsFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressDetailsFragment == null) {
        break missingId;
      }

      id = R.id.address_details_fragment_container;
      FrameLayout addressDetailsFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressDetailsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.get_location_fragment;
      FrameLayout getLocationFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (getLocationFragment == null) {
        break missingId;
      }

      id = R.id.get_location_fragment_container;
      FrameLayout getLocationFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (getLocationFragmentContainer == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new SelectAddressBinding((ConstraintLayout) rootView, addressDetailsFragment,
          addressDetailsFragmentContainer, getLocationFragment, getLocationFragmentContainer);
    }
    // Example: if get_location_fragment is absent, the two address-detail lookups pass and id
    // stops at R.id.get_location_fragment, so the message ends in id/get_location_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
