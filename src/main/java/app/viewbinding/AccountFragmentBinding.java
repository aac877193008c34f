/*
 * Holds typed references to the views of the account_fragment layout, so screen code can reach
 * them without its own lookups. A caller gets an instance from one of the inflate methods, which
 * inflate the layout and hand its root to bind, or calls bind directly on a root it already has.
 * bind looks up every child id in one fixed order and builds the instance only when all of them
 * are found; the first id it misses is named in a NullPointerException. Each field is final and
 * set once, so an instance keeps pointing at the views it was bound to.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.LoadingBinding2;
import gr.dorvovik.callingtunesv2.R;

/**
 * Final, with a private constructor, so instances come only from bind, reached directly or through
 * inflate.
 */
public final class AccountFragmentBinding {
  /**
   * The layout's outermost view, kept private and returned by getRoot; bind casts the given root
   * to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set from the child view whose id has the same name and
   * is never null once bind has returned; the declared class must match the view's class in the
   * layout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView activeUntilText;

  /**
   * Typed as plain View, so callers get only View methods such as click listeners and visibility,
   * and the layout may use any view class under this id.
   */
  @NonNull
  public final View backButton;

  /**
   * The RelativeLayout fields are containers, so setting one's visibility shows or hides all the
   * views inside it at once.
   */
  @NonNull
  public final RelativeLayout basicActiveLayout;

  @NonNull
  public final TextView basicDisconnectButton;

  @NonNull
  public final TextView basicGraceButton;

  @NonNull
  public final RelativeLayout basicGraceLayout;

  @NonNull
  public final TextView basicPlanDetailsText;

  /**
   * Another plain View, like backButton; the same holds for the other info buttons and for the two
   * cancelled info views.
   */
  @NonNull
  public final View basicPlanInfoButton;

  @NonNull
  public final RelativeLayout basicPlanLayout;

  @NonNull
  public final RelativeLayout basicSilentGraceLayout;

  @NonNull
  public final TextView basicUpgradeInfoText;

  @NonNull
  public final TextView cancelledActionButton;

  @NonNull
  public final View cancelledBasicInfo;

  @NonNull
  public final RelativeLayout cancelledLayout;

  @NonNull
  public final View cancelledPlanInfoButton;

  @NonNull
  public final View cancelledUnlimitedInfo;

  @NonNull
  public final TextView changeTracksButton;

  @NonNull
  public final TextView confirmTracksButton;

  /**
   * Not a view but a nested LoadingBinding2, built in bind from the included view with this id;
   * its own views are reached through that binding.
   */
  @NonNull
  public final LoadingBinding2 loadingLayout;

  @NonNull
  public final TextView noPlanButton;

  @NonNull
  public final View noPlanInfoButton;

  @NonNull
  public final RelativeLayout noPlanLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout trackSelectionLayout;

  /**
   * This binding sets no adapter on the list, so the caller must supply one before any items show.
   */
  @NonNull
  public final RecyclerView tracksRecyclerView;

  @NonNull
  public final RelativeLayout unlimitedActiveLayout;

  @NonNull
  public final TextView unlimitedCallsText;

  @NonNull
  public final TextView unlimitedDisconnectButton;

  @NonNull
  public final RelativeLayout unlimitedGraceLayout;

  @NonNull
  public final TextView unlimitedOfferText;

  @NonNull
  public final TextView unlimitedPlanDetailsText;

  @NonNull
  public final View unlimitedPlanInfoButton;

  @NonNull
  public final RelativeLayout unlimitedPlanLayout;

  @NonNull
  public final RelativeLayout unlimitedSilentGraceLayout;

  @NonNull
  public final TextView upgradeButton;

  @NonNull
  public final TextView upgradeByShuffleButton;

  @NonNull
  public final TextView upgradeByShuffleCancelButton;

  @NonNull
  public final TextView upgradeByShuffleDetailsText;

  /**
   * Unlike upgradeFinishedButton, which is a TextView, this button is typed as plain View, so no
   * text can be set through this field without a cast.
   */
  @NonNull
  public final View upgradeByShuffleFinishedButton;

  @NonNull
  public final TextView upgradeByShuffleFinishedDetailsText;

  @NonNull
  public final TextView upgradeByShuffleFinishedInfoText;

  @NonNull
  public final RelativeLayout upgradeByShuffleFinishedLayout;

  @NonNull
  public final View upgradeByShuffleInfoButton;

  @NonNull
  public final TextView upgradeByShuffleInfoText;

  @NonNull
  public final RelativeLayout upgradeByShuffleLayout;

  @NonNull
  public final TextView upgradeFinishedButton;

  @NonNull
  public final TextView upgradeFinishedDetailsText;

  /**
   * Last field, matching the last lookup in bind; exposing another view needs a field here, a
   * constructor parameter and a lookup in bind, all kept in the same order.
   */
  @NonNull
  public final RelativeLayout upgradeFinishedLayout;

  /**
   * Only stores its arguments and checks nothing, so the non-null guarantees come from bind, its
   * one caller, which passes views in this same order. Two arguments of the same type in swapped
   * places would still compile and wire the wrong views to the fields.
   */
  private AccountFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView activeUntilText, @NonNull View backButton, @NonNull RelativeLayout basicActiveLayout, @NonNull TextView basicDisconnectButton, @NonNull TextView basicGraceButton, @NonNull RelativeLayout basicGraceLayout, @NonNull TextView basicPlanDetailsText, @NonNull View basicPlanInfoButton, @NonNull RelativeLayout basicPlanLayout, @NonNull RelativeLayout basicSilentGraceLayout, @NonNull TextView basicUpgradeInfoText, @NonNull TextView cancelledActionButton, @NonNull View cancelledBasicInfo, @NonNull RelativeLayout cancelledLayout, @NonNull View cancelledPlanInfoButton, @NonNull View cancelledUnlimitedInfo, @NonNull TextView changeTracksButton, @NonNull TextView confirmTracksButton, @NonNull LoadingBinding2 loadingLayout, @NonNull TextView noPlanButton, @NonNull View noPlanInfoButton, @NonNull RelativeLayout noPlanLayout, @NonNull TextView titleText, @NonNull RelativeLayout trackSelectionLayout, @NonNull RecyclerView tracksRecyclerView, @NonNull RelativeLayout unlimitedActiveLayout, @NonNull TextView unlimitedCallsText, @NonNull TextView unlimitedDisconnectButton, @NonNull RelativeLayout unlimitedGraceLayout, @NonNull TextView unlimitedOfferText, @NonNull TextView unlimitedPlanDetailsText, @NonNull View unlimitedPlanInfoButton, @NonNull RelativeLayout unlimitedPlanLayout, @NonNull RelativeLayout unlimitedSilentGraceLayout, @NonNull TextView upgradeButton, @NonNull TextView upgradeByShuffleButton, @NonNull TextView upgradeByShuffleCancelButton, @NonNull TextView upgradeByShuffleDetailsText, @NonNull View upgradeByShuffleFinishedButton, @NonNull TextView upgradeByShuffleFinishedDetailsText, @NonNull TextView upgradeByShuffleFinishedInfoText, @NonNull RelativeLayout upgradeByShuffleFinishedLayout, @NonNull View upgradeByShuffleInfoButton, @NonNull TextView upgradeByShuffleInfoText, @NonNull RelativeLayout upgradeByShuffleLayout, @NonNull TextView upgradeFinishedButton, @NonNull TextView upgradeFinishedDetailsText, @NonNull RelativeLayout upgradeFinishedLayout) {
    this.rootView = rootView;
    this.activeUntilText = activeUntilText;
    this.backButton = backButton;
    this.basicActiveLayout = basicActiveLayout;
    this.basicDisconnectButton = basicDisconnectButton;
    this.basicGraceButton = basicGraceButton;
    this.basicGraceLayout = basicGraceLayout;
    this.basicPlanDetailsText = basicPlanDetailsText;
    this.basicPlanInfoButton = basicPlanInfoButton;
    this.basicPlanLayout = basicPlanLayout;
    this.basicSilentGraceLayout = basicSilentGraceLayout;
    this.basicUpgradeInfoText = basicUpgradeInfoText;
    this.cancelledActionButton = cancelledActionButton;
    this.cancelledBasicInfo = cancelledBasicInfo;
    this.cancelledLayout = cancelledLayout;
    this.cancelledPlanInfoButton = cancelledPlanInfoButton;
    this.cancelledUnlimitedInfo = cancelledUnlimitedInfo;
    this.changeTracksButton = changeTracksButton;
    this.confirmTracksButton = confirmTracksButton;
    this.loadingLayout = loadingLayout;
    this.noPlanButton = noPlanButton;
    this.noPlanInfoButton = noPlanInfoButton;
    this.noPlanLayout = noPlanLayout;
    this.titleText = titleText;
    this.trackSelectionLayout = trackSelectionLayout;
    this.tracksRecyclerView = tracksRecyclerView;
    this.unlimitedActiveLayout = unlimitedActiveLayout;
    this.unlimitedCallsText = unlimitedCallsText;
    this.unlimitedDisconnectButton = unlimitedDisconnectButton;
    this.unlimitedGraceLayout = unlimitedGraceLayout;
    this.unlimitedOfferText = unlimitedOfferText;
    this.unlimitedPlanDetailsText = unlimitedPlanDetailsText;
    this.unlimitedPlanInfoButton = unlimitedPlanInfoButton;
    this.unlimitedPlanLayout = unlimitedPlanLayout;
    this.unlimitedSilentGraceLayout = unlimitedSilentGraceLayout;
    this.upgradeButton = upgradeButton;
    this.upgradeByShuffleButton = upgradeByShuffleButton;
    this.upgradeByShuffleCancelButton = upgradeByShuffleCancelButton;
    this.upgradeByShuffleDetailsText = upgradeByShuffleDetailsText;
    this.upgradeByShuffleFinishedButton = upgradeByShuffleFinishedButton;
    this.upgradeByShuffleFinishedDetailsText = upgradeByShuffleFinishedDetailsText;
    this.upgradeByShuffleFinishedInfoText = upgradeByShuffleFinishedInfoText;
    this.upgradeByShuffleFinishedLayout = upgradeByShuffleFinishedLayout;
    this.upgradeByShuffleInfoButton = upgradeByShuffleInfoButton;
    this.upgradeByShuffleInfoText = upgradeByShuffleInfoText;
    this.upgradeByShuffleLayout = upgradeByShuffleLayout;
    this.upgradeFinishedButton = upgradeFinishedButton;
    this.upgradeFinishedDetailsText = upgradeFinishedDetailsText;
    this.upgradeFinishedLayout = upgradeFinishedLayout;
  }

  /**
   * Returns the same ConstraintLayout on each call, the root bind received; after
   * inflate(inflater) it has no parent until the caller attaches it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters from the XML
   * are dropped and the caller must add it to a parent.
   */
  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given, the inflater builds layout parameters from it, even though attaching is
   * left to the code below.
   */
  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false whatever the argument, so attaching happens by addView
    // afterwards and bind always receives the layout's own root, not the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.account_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView; pass false
    // when there is no parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw here, after the root has already been added to the parent
    // when attachToParent is true.
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it holds every required id; a root that is
   * not a ConstraintLayout fails the cast only after all lookups succeed.
   */
  @NonNull
  public static AccountFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found; it is declared outside the block for that reason.
    int id;
    // A labelled block: each failed lookup breaks out of it, skips the return and lands on the
    // throw after the block. The only normal exit is the return at its end.
    missingId: {
      // Example: if the layout lacked activeUntilText, the first check breaks out with id still
      // set to R.id.activeUntilText, and the message ends with that id's full resource name.
      id = R.id.activeUntilText;
      // The generic result is cast to the variable's type at this assignment, so a view of another
      // class under this id throws ClassCastException here instead of breaking out.
      TextView activeUntilText = ViewBindings.findChildViewById(rootView, id);
      if (activeUntilText == null) {
        break missingId;
      }

      // Lookups run in the constructor's parameter order, which is alphabetical by id name, so
      // when several ids are missing only the first in that order is reported.
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.basicActiveLayout;
      RelativeLayout basicActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicActiveLayout == null) {
        break missingId;
      }

      id = R.id.basicDisconnectButton;
      TextView basicDisconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (basicDisconnectButton == null) {
        break missingId;
      }

      id = R.id.basicGraceButton;
      TextView basicGraceButton = ViewBindings.findChildViewById(rootView, id);
      if (basicGraceButton == null) {
        break missingId;
      }

      id = R.id.basicGraceLayout;
      RelativeLayout basicGraceLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicGraceLayout == null) {
        break missingId;
      }

      id = R.id.basicPlanDetailsText;
      TextView basicPlanDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (basicPlanDetailsText == null) {
        break missingId;
      }

      id = R.id.basicPlanInfoButton;
      View basicPlanInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (basicPlanInfoButton == null) {
        break missingId;
      }

      id = R.id.basicPlanLayout;
      RelativeLayout basicPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicPlanLayout == null) {
        break missingId;
      }

      id = R.id.basicSilentGraceLayout;
      RelativeLayout basicSilentGraceLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicSilentGraceLayout == null) {
        break missingId;
      }

      id = R.id.basicUpgradeInfoText;
      TextView basicUpgradeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (basicUpgradeInfoText == null) {
        break missingId;
      }

      id = R.id.cancelledActionButton;
      TextView cancelledActionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelledActionButton == null) {
        break missingId;
      }

      id = R.id.cancelledBasicInfo;
      View cancelledBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancelledBasicInfo == null) {
        break missingId;
      }

      id = R.id.cancelledLayout;
      RelativeLayout cancelledLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelledLayout == null) {
        break missingId;
      }

      id = R.id.cancelledPlanInfoButton;
      View cancelledPlanInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelledPlanInfoButton == null) {
        break missingId;
      }

      id = R.id.cancelledUnlimitedInfo;
      View cancelledUnlimitedInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancelledUnlimitedInfo == null) {
        break missingId;
      }

      id = R.id.changeTracksButton;
      TextView changeTracksButton = ViewBindings.findChildViewById(rootView, id);
      if (changeTracksButton == null) {
        break missingId;
      }

      id = R.id.confirmTracksButton;
      TextView confirmTracksButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmTracksButton == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Found as a plain View first, because the nested binding needs the included layout's root
      // rather than a particular class.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Whatever LoadingBinding2.bind throws is not caught here and passes straight out of this
      // bind, skipping the missingId message.
      LoadingBinding2 binding_loadingLayout = LoadingBinding2.bind(loadingLayout);

      id = R.id.noPlanButton;
      TextView noPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (noPlanButton == null) {
        break missingId;
      }

      id = R.id.noPlanInfoButton;
      View noPlanInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (noPlanInfoButton == null) {
        break missingId;
      }

      id = R.id.noPlanLayout;
      RelativeLayout noPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPlanLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trackSelectionLayout;
      RelativeLayout trackSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackSelectionLayout == null) {
        break missingId;
      }

      id = R.id.tracksRecyclerView;
      RecyclerView tracksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tracksRecyclerView == null) {
        break missingId;
      }

      id = R.id.unlimitedActiveLayout;
      RelativeLayout unlimitedActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedActiveLayout == null) {
        break missingId;
      }

      id = R.id.unlimitedCallsText;
      TextView unlimitedCallsText = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedCallsText == null) {
        break missingId;
      }

      id = R.id.unlimitedDisconnectButton;
      TextView unlimitedDisconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedDisconnectButton == null) {
        break missingId;
      }

      id = R.id.unlimitedGraceLayout;
      RelativeLayout unlimitedGraceLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedGraceLayout == null) {
        break missingId;
      }

      id = R.id.unlimitedOfferText;
      TextView unlimitedOfferText = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedOfferText == null) {
        break missingId;
      }

      id = R.id.unlimitedPlanDetailsText;
      TextView unlimitedPlanDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPlanDetailsText == null) {
        break missingId;
      }

      id = R.id.unlimitedPlanInfoButton;
      View unlimitedPlanInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPlanInfoButton == null) {
        break missingId;
      }

      id = R.id.unlimitedPlanLayout;
      RelativeLayout unlimitedPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPlanLayout == null) {
        break missingId;
      }

      id = R.id.unlimitedSilentGraceLayout;
      RelativeLayout unlimitedSilentGraceLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedSilentGraceLayout == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      TextView upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleButton;
      TextView upgradeByShuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleButton == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleCancelButton;
      TextView upgradeByShuffleCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleCancelButton == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleDetailsText;
      TextView upgradeByShuffleDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleDetailsText == null) {
        break missingId;
      }

      // Declared as View, so this lookup cannot fail on class; only a missing id breaks out.
      id = R.id.upgradeByShuffleFinishedButton;
      View upgradeByShuffleFinishedButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleFinishedButton == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleFinishedDetailsText;
      TextView upgradeByShuffleFinishedDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleFinishedDetailsText == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleFinishedInfoText;
      TextView upgradeByShuffleFinishedInfoText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleFinishedInfoText == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleFinishedLayout;
      RelativeLayout upgradeByShuffleFinishedLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleFinishedLayout == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleInfoButton;
      View upgradeByShuffleInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleInfoButton == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleInfoText;
      TextView upgradeByShuffleInfoText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleInfoText == null) {
        break missingId;
      }

      id = R.id.upgradeByShuffleLayout;
      RelativeLayout upgradeByShuffleLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeByShuffleLayout == null) {
        break missingId;
      }

      id = R.id.upgradeFinishedButton;
      TextView upgradeFinishedButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeFinishedButton == null) {
        break missingId;
      }

      id = R.id.upgradeFinishedDetailsText;
      TextView upgradeFinishedDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeFinishedDetailsText == null) {
        break missingId;
      }

      id = R.id.upgradeFinishedLayout;
      // Last lookup; getting past it means all 48 child views were found.
      RelativeLayout upgradeFinishedLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeFinishedLayout == null) {
        break missingId;
      }

      // The root is cast here, after the lookups, so a root of the wrong class fails with
      // ClassCastException even when every id is present; the argument order must line up with the
      // constructor's parameters.
      return new AccountFragmentBinding((ConstraintLayout) rootView, activeUntilText, backButton, basicActiveLayout, basicDisconnectButton, basicGraceButton, basicGraceLayout, basicPlanDetailsText, basicPlanInfoButton, basicPlanLayout, basicSilentGraceLayout, basicUpgradeInfoText, cancelledActionButton, cancelledBasicInfo, cancelledLayout, cancelledPlanInfoButton, cancelledUnlimitedInfo, changeTracksButton, confirmTracksButton, binding_loadingLayout, noPlanButton, noPlanInfoButton, noPlanLayout, titleText, trackSelectionLayout, tracksRecyclerView, unlimitedActiveLayout, unlimitedCallsText, unlimitedDisconnectButton, unlimitedGraceLayout, unlimitedOfferText, unlimitedPlanDetailsText, unlimitedPlanInfoButton, unlimitedPlanLayout, unlimitedSilentGraceLayout, upgradeButton, upgradeByShuffleButton, upgradeByShuffleCancelButton, upgradeByShuffleDetailsText, upgradeByShuffleFinishedButton, upgradeByShuffleFinishedDetailsText, upgradeByShuffleFinishedInfoText, upgradeByShuffleFinishedLayout, upgradeByShuffleInfoButton, upgradeByShuffleInfoText, upgradeByShuffleLayout, upgradeFinishedButton, upgradeFinishedDetailsText, upgradeFinishedLayout);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although nothing was dereferenced, so a caller that wants to
    // handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
