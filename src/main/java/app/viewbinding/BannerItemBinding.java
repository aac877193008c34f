/*
 * Binds the promo banner item layout, R.layout.banner_item, to four typed view fields. inflate
 * builds the layout and passes its root to bind. bind looks up each child by id in turn and
 * creates the instance only when all four exist; otherwise it throws, naming the first id that is
 * absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class BannerItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView promoBannerImage;

  @NonNull
  public final TextView promoDescription;

  @NonNull
  public final TextView promoTitle;

  /**
   * Looked up by id beneath the root, separately from rootView, so it is its own field even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout wholeLayout;

  private BannerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView promoBannerImage, @NonNull TextView promoDescription, @NonNull TextView promoTitle, @NonNull ConstraintLayout wholeLayout) {
    this.rootView = rootView;
    this.promoBannerImage = promoBannerImage;
    this.promoDescription = promoDescription;
    this.promoTitle = promoTitle;
    this.wholeLayout = wholeLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root the parent's layout params
    // without adding it; the addView below is the only place where attaching happens.
    View root = inflater.inflate(R.layout.banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters here: promoBannerImage is checked first, so a layout missing both it and
    // promoTitle reports promoBannerImage. Each lookup's result is assigned to a typed variable,
    // so a view of another type under one of these ids fails with ClassCastException rather than
    // reaching the error path.
    missingId: {
      id = R.id.promoBannerImage;
      ImageView promoBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerImage == null) {
        break missingId;
      }

      id = R.id.promoDescription;
      TextView promoDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoDescription == null) {
        break missingId;
      }

      id = R.id.promoTitle;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.wholeLayout;
      ConstraintLayout wholeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wholeLayout == null) {
        break missingId;
      }

      // The cast of the root happens only after all four children are found.
      return new BannerItemBinding((ConstraintLayout) rootView, promoBannerImage, promoDescription, promoTitle, wholeLayout);
    }
    // Reached only through a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
