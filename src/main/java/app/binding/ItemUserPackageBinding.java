/*
 * Gives typed access to the item_user_package layout, a root ConstraintLayout with a DonutProgress
 * ring from the circleprogress library. Around the ring it holds amount and type texts, a
 * background view, an unlimited icon, an expiry text and a permanent roamer text. Both inflate
 * overloads feed bind, which looks up all seven children in a fixed order and throws with the
 * first missing id. Every field is final and non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import gr.dorvovik.whatsup.R;

public final class ItemUserPackageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView circleAmount;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View circleBackground;

  @NonNull
  public final TextView circleType;

  @NonNull
  public final TextView expireTextView;

  @NonNull
  public final TextView permanentRoamerText;

  /**
   * Like every lookup here, the result is assigned to the declared type. If progress_circle names
   * a view of another class in the layout, bind throws ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final DonutProgress progressCircle;

  @NonNull
  public final ImageView unlimitedIcon;

  private ItemUserPackageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView circleAmount, @NonNull View circleBackground, @NonNull TextView circleType, @NonNull TextView expireTextView, @NonNull TextView permanentRoamerText, @NonNull DonutProgress progressCircle, @NonNull ImageView unlimitedIcon) {
    this.rootView = rootView;
    this.circleAmount = circleAmount;
    this.circleBackground = circleBackground;
    this.circleType = circleType;
    this.expireTextView = expireTextView;
    this.permanentRoamerText = permanentRoamerText;
    this.progressCircle = progressCircle;
    this.unlimitedIcon = unlimitedIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The manual attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPackageBinding bind(@NonNull View rootView) {
    int id;
    // A break carries control past the return with id holding the failed lookup. For example, if
    // only unlimited_icon is missing, six lookups succeed and the message names unlimited_icon.
    missingId: {
      id = R.id.circle_amount;
      TextView circleAmount = ViewBindings.findChildViewById(rootView, id);
      if (circleAmount == null) {
        break missingId;
      }

      id = R.id.circle_background;
      View circleBackground = ViewBindings.findChildViewById(rootView, id);
      if (circleBackground == null) {
        break missingId;
      }

      id = R.id.circle_type;
      TextView circleType = ViewBindings.findChildViewById(rootView, id);
      if (circleType == null) {
        break missingId;
      }

      id = R.id.expire_text_view;
      TextView expireTextView = ViewBindings.findChildViewById(rootView, id);
      if (expireTextView == null) {
        break missingId;
      }

      id = R.id.permanent_roamer_text;
      TextView permanentRoamerText = ViewBindings.findChildViewById(rootView, id);
      if (permanentRoamerText == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      DonutProgress progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.unlimited_icon;
      ImageView unlimitedIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedIcon == null) {
        break missingId;
      }

      // Four of the arguments are TextView, so their order must match the constructor exactly or
      // texts end up on the wrong fields. The root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ItemUserPackageBinding((ConstraintLayout) rootView, circleAmount, circleBackground, circleType, expireTextView, permanentRoamerText, progressCircle, unlimitedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
