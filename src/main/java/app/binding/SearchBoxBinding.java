/*
 * Binds the box_search_view layout, a CardView holding a text field, search and close buttons, a
 * container and a progress indicator. inflate builds the card, and bind looks up five children by
 * id, returning a binding only if all of them exist. Otherwise bind throws NullPointerException
 * with the resource name of the first missing id. The binding holds only final references, so any
 * showing or hiding of views is done through its public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class SearchBoxBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout closeButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout searchButton;

  @NonNull
  public final ProgressBar searchProgressIndicator;

  private SearchBoxBinding(@NonNull CardView rootView, @NonNull RelativeLayout closeButton,
      @NonNull LinearLayout container, @NonNull EditText editText,
      @NonNull RelativeLayout searchButton, @NonNull ProgressBar searchProgressIndicator) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.editText = editText;
    this.searchButton = searchButton;
    this.searchProgressIndicator = searchProgressIndicator;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is returned detached. Its layout attributes are not turned
    // into layout parameters until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.box_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBoxBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves the failing id in place. If
      // closeButton is absent, the other four are not checked.
      id = R.id.closeButton;
      RelativeLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.searchButton;
      RelativeLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchProgressIndicator;
      ProgressBar searchProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressIndicator == null) {
        break missingId;
      }

      // CardView is the expected root class; the cast throws ClassCastException for any other.
      return new SearchBoxBinding((CardView) rootView, closeButton, container, editText,
          searchButton, searchProgressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
