/*
 * Holds typed references to the views of the activity_reload_it_new layout: nine children under a
 * ConstraintLayout root, most of them FrameLayouts. inflate builds that layout and passes its root
 * to bind. bind looks up each id in a fixed order and throws on the first one missing, so a
 * returned binding never has a null field. Three fields start with evdaRen while the ids that fill
 * them start with reload_it, so those views are found in the layout under the reload_it names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityEvdaRenBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout evdaRenCouponFragment;

  public final FrameLayout evdaRenCouponFragmentContainer;

  public final FrameLayout evdaRenMainFragmentContainer;

  public final FrameLayout rewardHistoryContainer;

  public final FrameLayout rewardHistoryFragment;

  /**
   * Typed as plain View, so bind applies no cast and any view type under
   * reward_history_transparent_frame is accepted.
   */
  public final View rewardHistoryTransparentFrame;

  public final FrameLayout rewardInfoContainer;

  public final FrameLayout rewardInfoFragment;

  /**
   * Like rewardHistoryTransparentFrame, only the presence of reward_info_transparent_frame is
   * checked, never its type.
   */
  public final View rewardInfoTransparentFrame;

  private ActivityEvdaRenBinding(ConstraintLayout rootView,
      FrameLayout evdaRenCouponFragment, FrameLayout evdaRenCouponFragmentContainer,
      FrameLayout evdaRenMainFragmentContainer, FrameLayout rewardHistoryContainer,
      FrameLayout rewardHistoryFragment, View rewardHistoryTransparentFrame,
      FrameLayout rewardInfoContainer, FrameLayout rewardInfoFragment,
      View rewardInfoTransparentFrame) {
    this.rootView = rootView;
    this.evdaRenCouponFragment = evdaRenCouponFragment;
    this.evdaRenCouponFragmentContainer = evdaRenCouponFragmentContainer;
    this.evdaRenMainFragmentContainer = evdaRenMainFragmentContainer;
    this.rewardHistoryContainer = rewardHistoryContainer;
    this.rewardHistoryFragment = rewardHistoryFragment;
    this.rewardHistoryTransparentFrame = rewardHistoryTransparentFrame;
    this.rewardInfoContainer = rewardInfoContainer;
    this.rewardInfoFragment = rewardInfoFragment;
    this.rewardInfoTransparentFrame = rewardInfoTransparentFrame;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no layout parameters from a container and stays
   * unattached.
   */
  public static ActivityEvdaRenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEvdaRenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only contributes layout parameters. Any
    // attaching is done by the explicit addView that follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reload_it_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call below casts it after all
   * lookups pass.
   */
  public static ActivityEvdaRenBinding bind(View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      // Each reload_it id fills the matching evdaRen field; for example reload_it_coupon_fragment
      // becomes evdaRenCouponFragment.
      id = R.id.reload_it_coupon_fragment;
      FrameLayout evdaRenCouponFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (evdaRenCouponFragment == null) {
        break missingId;
      }

      id = R.id.reload_it_coupon_fragment_container;
      FrameLayout evdaRenCouponFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (evdaRenCouponFragmentContainer == null) {
        break missingId;
      }

      id = R.id.reload_it_main_fragment_container;
      FrameLayout evdaRenMainFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (evdaRenMainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.reward_history_container;
      FrameLayout rewardHistoryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardHistoryContainer == null) {
        break missingId;
      }

      id = R.id.reward_history_fragment;
      FrameLayout rewardHistoryFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardHistoryFragment == null) {
        break missingId;
      }

      id = R.id.reward_history_transparent_frame;
      // No cast here, so a view of any type with this id satisfies the check.
      View rewardHistoryTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (rewardHistoryTransparentFrame == null) {
        break missingId;
      }

      id = R.id.reward_info_container;
      FrameLayout rewardInfoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardInfoContainer == null) {
        break missingId;
      }

      id = R.id.reward_info_fragment;
      FrameLayout rewardInfoFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardInfoFragment == null) {
        break missingId;
      }

      id = R.id.reward_info_transparent_frame;
      View rewardInfoTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (rewardInfoTransparentFrame == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned a view.
      return new ActivityEvdaRenBinding((ConstraintLayout) rootView, evdaRenCouponFragment,
          evdaRenCouponFragmentContainer, evdaRenMainFragmentContainer, rewardHistoryContainer,
          rewardHistoryFragment, rewardHistoryTransparentFrame, rewardInfoContainer,
          rewardInfoFragment, rewardInfoTransparentFrame);
    }
    // Turns the id whose lookup returned null into its resource name for the message. The ids
    // after it in the order were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
