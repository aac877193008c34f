/*
 * Gives typed access to the cookie_banner layout, whose root is a RelativeLayout. It holds accept
 * and reject TextViews, plus close and manage-trackers controls held as plain View. bind looks up
 * the four child controls and throws, naming the first missing id, if any lookup fails. Unlike the
 * children, rootLayout is not looked up: it is the root view itself, so rootView and rootLayout
 * always refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class CookieBannerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View manageTrackersButton;

  @NonNull
  public final TextView rejectButton;

  /**
   * This is the same object as rootView, exposed publicly while rootView stays private behind
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private CookieBannerBinding(@NonNull RelativeLayout rootView, @NonNull TextView acceptButton, @NonNull View closeButton, @NonNull View manageTrackersButton, @NonNull TextView rejectButton, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeButton = closeButton;
    this.manageTrackersButton = manageTrackersButton;
    this.rejectButton = rejectButton;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CookieBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CookieBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when attachToParent is
    // true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.cookie_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookieBannerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id naming the lookup that failed, so the exception reports
    // the first missing control in order: accept, close, manage trackers, reject.
    missingId: {
      id = R.id.accept_button;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.manage_trackers_button;
      View manageTrackersButton = ViewBindings.findChildViewById(rootView, id);
      if (manageTrackersButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      // The root view itself carries the root_layout id.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // rootView is cast a second time here for the root field. A root that is not a
      // RelativeLayout has already thrown ClassCastException at the rootLayout cast above.
      return new CookieBannerBinding((RelativeLayout) rootView, acceptButton, closeButton, manageTrackersButton, rejectButton, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
