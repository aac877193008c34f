/*
 * Binds activity_payzy_info, a RelativeLayout screen with a ScrollView, text and image views, two
 * custom button views, a RecyclerView, reward frames and two included layouts. The included
 * progressBar and toolbar_layout views are wrapped in LoadingBinding and ToolbarBinding4 as soon
 * as they are found. Both inflate methods end in bind, which checks twelve IDs in written order.
 * It returns an instance only when all twelve were found; otherwise it throws with the resource
 * name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.customViews.button.WhiteButtonView;

/**
 * View binding for activity_payzy_info.xml. Provides direct access to the
 * views by their IDs.
 */
public final class PayzyInfoBinding {
  /**
   * The root view named RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * The view with ID R.id.imageLayout
   */
  public final ImageView imageLayout;

  /**
   * The view with ID R.id.info_first_description
   */
  public final TextView infoFirstDescription;

  /**
   * The view with ID R.id.info_second_description
   */
  public final TextView infoSecondDescription;

  /**
   * The view with ID R.id.play_store_button
   */
  public final BasicButtonView playStoreButton;

  /**
   * The included layout with ID R.id.progressBar
   */
  public final LoadingBinding progressBar;

  /**
   * The view with ID R.id.reward_banner
   */
  public final RecyclerView rewardBanner;

  /**
   * The view with ID R.id.reward_info_container
   */
  public final FrameLayout rewardInfoContainer;

  /**
   * The view with ID R.id.reward_info_fragment
   */
  public final FrameLayout rewardInfoFragment;

  /**
   * The view with ID R.id.reward_info_transparent_frame
   */
  public final View rewardInfoTransparentFrame;

  /**
   * The view with ID R.id.scroll
   */
  public final ScrollView scroll;

  /**
   * The included layout with ID R.id.toolbar_layout
   */
  public final ToolbarBinding4 toolbar;

  /**
   * The view with ID R.id.top_up_button
   */
  public final WhiteButtonView topUpButton;

  /**
   * Private, so every instance comes from bind, with non-null views and bindings for both included
   * layouts.
   */
  private PayzyInfoBinding(RelativeLayout rootView, ImageView imageLayout,
      TextView infoFirstDescription, TextView infoSecondDescription,
      BasicButtonView playStoreButton, LoadingBinding progressBar,
      RecyclerView rewardBanner, FrameLayout rewardInfoContainer,
      FrameLayout rewardInfoFragment, View rewardInfoTransparentFrame,
      ScrollView scroll, ToolbarBinding4 toolbar,
      WhiteButtonView topUpButton) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.infoFirstDescription = infoFirstDescription;
    this.infoSecondDescription = infoSecondDescription;
    this.playStoreButton = playStoreButton;
    this.progressBar = progressBar;
    this.rewardBanner = rewardBanner;
    this.rewardInfoContainer = rewardInfoContainer;
    this.rewardInfoFragment = rewardInfoFragment;
    this.rewardInfoTransparentFrame = rewardInfoTransparentFrame;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.topUpButton = topUpButton;
  }

  /**
   * Returns the root that bind cast to RelativeLayout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  public static PayzyInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayzyInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView does it instead, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payzy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each typed cast throws ClassCastException if the view under that ID has another type, while a
   * null result breaks out to the error path.
   */
  public static PayzyInfoBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so after a break it still names the missing view. For
    // example, if reward_banner is absent, the message names reward_banner even though the five
    // views before it were found.
    missingId: {
      id = R.id.imageLayout;
      ImageView imageLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.info_first_description;
      TextView infoFirstDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoFirstDescription == null) {
        break missingId;
      }

      id = R.id.info_second_description;
      TextView infoSecondDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoSecondDescription == null) {
        break missingId;
      }

      id = R.id.play_store_button;
      BasicButtonView playStoreButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (playStoreButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Looked up as a plain View because the ID marks an included layout; LoadingBinding.bind
      // then binds its children.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so whatever it does on failure happens before
      // reward_banner and the later IDs are checked.
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      id = R.id.reward_banner;
      RecyclerView rewardBanner = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rewardBanner == null) {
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
      // Typed as a plain View, so no cast can fail for this ID; only its absence is checked.
      View rewardInfoTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (rewardInfoTransparentFrame == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The field is named toolbar, but the ID looked up is toolbar_layout; this view goes to
      // ToolbarBinding4.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding4 binding_toolbar = ToolbarBinding4.bind(toolbar);

      id = R.id.top_up_button;
      WhiteButtonView topUpButton = (WhiteButtonView) ViewBindings.findChildViewById(rootView, id);
      if (topUpButton == null) {
        break missingId;
      }

      // Included layouts are passed as their bindings rather than as their root views, and the
      // root cast requires a RelativeLayout.
      return new PayzyInfoBinding((RelativeLayout) rootView, imageLayout, infoFirstDescription,
          infoSecondDescription, playStoreButton, binding_progressBar, rewardBanner,
          rewardInfoContainer, rewardInfoFragment, rewardInfoTransparentFrame, scroll,
          binding_toolbar, topUpButton);
    }
    // Converts the missing numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
