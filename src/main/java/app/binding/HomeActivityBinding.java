/*
 * Binds the home screen's views, including the included navigation bar, to typed fields. Both
 * inflate overloads end in bind, which looks up seven required children in a fixed order and wraps
 * home_nav_bar in a HomeNavBarBinding. It builds the instance only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.NonSwipeableViewPager;
import androidx.viewbinding.ViewBindings;

public final class HomeActivityBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout fragmentContainer;

  /**
   * Holds the binding of the included navigation bar, not a view.
   */
  public final HomeNavBarBinding homeNavBar;

  public final LinearLayout homeNavViewContainer;

  public final NonSwipeableViewPager homeViewPager;

  public final RelativeLayout vaultContainer;

  public final FrameLayout vaultFragment;

  /**
   * Plain View type, so the lookup for it needs no cast.
   */
  public final View vaultTransparentBackground;

  private HomeActivityBinding(ConstraintLayout rootView,
      FrameLayout fragmentContainer, HomeNavBarBinding homeNavBar,
      LinearLayout homeNavViewContainer, NonSwipeableViewPager homeViewPager,
      RelativeLayout vaultContainer, FrameLayout vaultFragment,
      View vaultTransparentBackground) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.homeNavBar = homeNavBar;
    this.homeNavViewContainer = homeNavViewContainer;
    this.homeViewPager = homeViewPager;
    this.vaultContainer = vaultContainer;
    this.vaultFragment = vaultFragment;
    this.vaultTransparentBackground = vaultTransparentBackground;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the addView branch is never reached and the root stays
   * detached for the caller to place.
   */
  public static HomeActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root itself comes back for bind. Attachment, if asked, is
    // done by addView, which throws when parent is null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeActivityBinding bind(View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id set.
    int id;
    // Only the first absent id is reported: with vault_container and vault_fragment both gone, the
    // message names vault_container.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_nav_bar;
      View homeNavBar = ViewBindings.findChildViewById(rootView, id);
      if (homeNavBar == null) {
        break missingId;
      }
      // Wraps the include once its null check passes. An exception from HomeNavBarBinding.bind
      // ends bind before home_navView_container is looked up.
      HomeNavBarBinding binding__homeNavBar = HomeNavBarBinding.bind(homeNavBar);

      id = R.id.home_navView_container;
      LinearLayout homeNavViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeNavViewContainer == null) {
        break missingId;
      }

      id = R.id.home_viewPager;
      // A child under this id that is not a NonSwipeableViewPager throws ClassCastException
      // instead of the missing-id error.
      NonSwipeableViewPager homeViewPager = (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.vault_container;
      RelativeLayout vaultContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (vaultContainer == null) {
        break missingId;
      }

      id = R.id.vault_fragment;
      FrameLayout vaultFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vaultFragment == null) {
        break missingId;
      }

      id = R.id.vault_transparent_background;
      View vaultTransparentBackground = ViewBindings.findChildViewById(rootView, id);
      if (vaultTransparentBackground == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups pass, so a root of
      // another class fails here, at the end.
      return new HomeActivityBinding((ConstraintLayout) rootView, fragmentContainer,
          binding__homeNavBar, homeNavViewContainer, homeViewPager, vaultContainer, vaultFragment,
          vaultTransparentBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
