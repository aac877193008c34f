/*
 * Gives typed access to the certificate_support layout: its root ConstraintLayout plus four
 * TextViews, each held in a final field. Callers either use an inflate overload, which creates the
 * view tree and hands it to bind, or pass an already inflated view straight to bind. bind looks up
 * every required child by id and builds an instance only when all of them are found; otherwise it
 * throws. Because the fields are final, a binding stays tied to the one view tree it was built
 * from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class CertificateSupportBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callButton;

  @NonNull
  public final TextView callText;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView subtitle;

  private CertificateSupportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView callButton, @NonNull TextView callText, @NonNull TextView description, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.callText = callText;
    this.description = description;
    this.subtitle = subtitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // done by hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.certificate_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed,
    // so the throw below names the first missing view in lookup order. For example, if only
    // subtitle is absent, the message ends with the resource name of R.id.subtitle.
    missingId: {
      id = R.id.call_button;
      TextView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.call_text;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new CertificateSupportBinding((ConstraintLayout) rootView, callButton, callText, description, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
