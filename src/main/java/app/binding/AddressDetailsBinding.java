/*
 * Wraps the views of the fragment_address_details layout in one object, so callers reach each
 * input, button and nested include through typed final fields instead of repeated id lookups.
 * inflate creates the view tree and always hands it to bind. bind looks up every required child by
 * id, turns the two include roots into LoadingBinding and AcceptToolbarBinding, and passes
 * everything to the private constructor. If any lookup returns null, bind stops at that view and
 * throws a NullPointerException naming its resource id, so a binding that is returned holds no
 * null view fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxAndroidSelectorView;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

public final class AddressDetailsBinding {
  /**
   * Root of the bound tree; bind stores this same cast object here and in container.
   */
  private final ConstraintLayout rootView;

  /**
   * Built by LoadingBinding.bind from the view with id address_details_progress_bar, so the field
   * name does not match the layout id.
   */
  public final LoadingBinding progressBar;

  public final BoxAndroidSelectorView addressSelector;

  public final TextInputEditText bellEditText;

  public final TextInputLayout bellLayout;

  public final TextInputEditText commentsEditText;

  public final TextInputLayout commentsLayout;

  public final TextInputEditText floorEditText;

  public final TextInputLayout floorLayout;

  /**
   * AcceptToolbarBinding wrapping the include found under R.id.header; the raw included view is
   * not kept.
   */
  public final AcceptToolbarBinding header;

  public final TextView instructions;

  public final TextInputEditText localityEditText;

  public final TextInputLayout localityLayout;

  public final TextInputEditText postalCodeEditText;

  public final TextInputLayout postalCodeLayout;

  /**
   * Not looked up by id: bind assigns the root itself, so container and rootView refer to the same
   * ConstraintLayout.
   */
  public final ConstraintLayout container;

  public final BasicButtonView saveAddress;

  public final NestedScrollView scrollView;

  public final TextInputEditText streetNameEditText;

  public final TextInputLayout streetNameLayout;

  public final TextInputEditText streetNumberEditText;

  public final TextInputLayout streetNumberLayout;

  public final TextView tip;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded; it copies each
   * argument into its final field and checks nothing itself.
   */
  private AddressDetailsBinding(ConstraintLayout rootView, LoadingBinding progressBar,
      BoxAndroidSelectorView addressSelector, TextInputEditText bellEditText,
      TextInputLayout bellLayout, TextInputEditText commentsEditText,
      TextInputLayout commentsLayout, TextInputEditText floorEditText,
      TextInputLayout floorLayout, AcceptToolbarBinding header, TextView instructions,
      TextInputEditText localityEditText, TextInputLayout localityLayout,
      TextInputEditText postalCodeEditText, TextInputLayout postalCodeLayout,
      ConstraintLayout container, BasicButtonView saveAddress, NestedScrollView scrollView,
      TextInputEditText streetNameEditText, TextInputLayout streetNameLayout,
      TextInputEditText streetNumberEditText, TextInputLayout streetNumberLayout, TextView tip) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.addressSelector = addressSelector;
    this.bellEditText = bellEditText;
    this.bellLayout = bellLayout;
    this.commentsEditText = commentsEditText;
    this.commentsLayout = commentsLayout;
    this.floorEditText = floorEditText;
    this.floorLayout = floorLayout;
    this.header = header;
    this.instructions = instructions;
    this.localityEditText = localityEditText;
    this.localityLayout = localityLayout;
    this.postalCodeEditText = postalCodeEditText;
    this.postalCodeLayout = postalCodeLayout;
    this.container = container;
    this.saveAddress = saveAddress;
    this.scrollView = scrollView;
    this.streetNameEditText = streetNameEditText;
    this.streetNameLayout = streetNameLayout;
    this.streetNumberEditText = streetNumberEditText;
    this.streetNumberLayout = streetNumberLayout;
    this.tip = tip;
  }

  public static AddressDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent is still used to
    // resolve the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_address_details, parent, false);
    // With a null parent and attachToParent true, addView throws NullPointerException, so callers
    // that pass null must also pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout or the casts below throw ClassCastException. Views are
   * checked in a fixed order and only the first missing one is reported: if bell_edit_text and tip
   * are both absent, id still equals R.id.bell_edit_text when the block is left.
   */
  public static AddressDetailsBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.address_details_progress_bar;
      // Typed as a plain View because it is the root of an include; only its wrapper binding is
      // stored.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      id = R.id.address_selector;
      // findChildViewById takes its return type from this declaration, so a view with this id but
      // another class throws ClassCastException here rather than reaching the null check.
      BoxAndroidSelectorView addressSelector = ViewBindings.findChildViewById(rootView, id);
      if (addressSelector == null) {
        break missingId;
      }

      id = R.id.bell_edit_text;
      TextInputEditText bellEditText = ViewBindings.findChildViewById(rootView, id);
      if (bellEditText == null) {
        break missingId;
      }

      id = R.id.bell_layout;
      TextInputLayout bellLayout = ViewBindings.findChildViewById(rootView, id);
      if (bellLayout == null) {
        break missingId;
      }

      id = R.id.comments_edit_text;
      TextInputEditText commentsEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentsEditText == null) {
        break missingId;
      }

      id = R.id.comments_layout;
      TextInputLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.floor_edit_text;
      TextInputEditText floorEditText = ViewBindings.findChildViewById(rootView, id);
      if (floorEditText == null) {
        break missingId;
      }

      id = R.id.floor_layout;
      TextInputLayout floorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapped only after the null check, so AcceptToolbarBinding.bind never receives null.
      AcceptToolbarBinding binding_header = AcceptToolbarBinding.bind(header);

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.locality_edit_text;
      TextInputEditText localityEditText = ViewBindings.findChildViewById(rootView, id);
      if (localityEditText == null) {
        break missingId;
      }

      id = R.id.locality_layout;
      TextInputLayout localityLayout = ViewBindings.findChildViewById(rootView, id);
      if (localityLayout == null) {
        break missingId;
      }

      id = R.id.postalCode_edit_text;
      TextInputEditText postalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeEditText == null) {
        break missingId;
      }

      id = R.id.postalCode_layout;
      TextInputLayout postalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      // This cast runs after the lookups above it, so a missing earlier view is reported as a
      // NullPointerException before a wrong root type could raise ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.save_address;
      BasicButtonView saveAddress = ViewBindings.findChildViewById(rootView, id);
      if (saveAddress == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.streetName_edit_text;
      TextInputEditText streetNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetNameEditText == null) {
        break missingId;
      }

      id = R.id.streetName_layout;
      TextInputLayout streetNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetNameLayout == null) {
        break missingId;
      }

      id = R.id.streetNumber_edit_text;
      TextInputEditText streetNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberEditText == null) {
        break missingId;
      }

      id = R.id.streetNumber_layout;
      TextInputLayout streetNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberLayout == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again here and passed alongside
      // container, which is the same object.
      return new AddressDetailsBinding((ConstraintLayout) rootView, binding_progressBar,
          addressSelector, bellEditText, bellLayout, commentsEditText, commentsLayout,
          floorEditText, floorLayout, binding_header, instructions, localityEditText, localityLayout,
          postalCodeEditText, postalCodeLayout, container, saveAddress, scrollView,
          streetNameEditText, streetNameLayout, streetNumberEditText, streetNumberLayout, tip);
    }
    // id still holds the last id assigned, the one whose lookup returned null; getResourceName
    // turns it into a readable name of the form <package>:id/bell_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means callers never get a partly filled binding; the message
    // is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
