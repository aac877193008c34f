/*
 * Holds typed references to the views of the activity_store_package_offer_share layout; bind
 * builds it either directly or after one of the inflate overloads inflates that layout. bind
 * resolves each required ID in a fixed order and either returns a fully populated instance or
 * throws naming the first ID it could not find. Four children are included sub-layouts and are
 * exposed as LoadingBinding, FriendInviteItemBinding, ConfirmCancelBinding and ToolbarBinding4,
 * each created from the view found under its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind because the constructor is private, so every field of an instance
 * is non-null.
 */
public final class ActivityStorePackageOfferShareBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final BasicDarkButtonView basicOfferButton;

  @NonNull
  public final LinearLayout basicOfferLayout;

  @NonNull
  public final RecyclerView bundleInfoList;

  @NonNull
  public final LinearLayout bundlesLayout;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final CardView durationLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final LinearLayout giftLayout;

  /**
   * Bound to the ID gift_message_textview, which does not match the field name.
   */
  @NonNull
  public final TextView giftMessageText;

  @NonNull
  public final ImageView imageLayout;

  @NonNull
  public final BasicDarkButtonView inviteFriendButton;

  @NonNull
  public final LinearLayout inviteFriendLayout;

  @NonNull
  public final TextView longDescriptionText;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView pricePreText;

  @NonNull
  public final TextView priceText;

  /**
   * Despite its name, this is a LoadingBinding wrapping the view with ID progressBar, not a
   * ProgressBar widget; the inner views are reached through it.
   */
  @NonNull
  public final LoadingBinding progressBar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Bound to the ID see_more, and scrollView above to scroll.
   */
  @NonNull
  public final LinearLayout seeMoreLayout;

  @NonNull
  public final FriendInviteItemBinding selectFriendLayout;

  /**
   * Holds the ConfirmCancelBinding built from the view with ID sharing_second_step_buttons.
   */
  @NonNull
  public final ConfirmCancelBinding sharingSecondStepButtons;

  /**
   * Holds the ToolbarBinding4 built from the view with ID toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding4 toolbarLayout;

  /**
   * Only stores its arguments; several parameters share a type, so the order in the call from bind
   * must match this list or views end up in the wrong fields.
   */
  private ActivityStorePackageOfferShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull BasicDarkButtonView basicOfferButton,
      @NonNull LinearLayout basicOfferLayout, @NonNull RecyclerView bundleInfoList,
      @NonNull LinearLayout bundlesLayout, @NonNull TextView detailsText,
      @NonNull CardView durationLayout, @NonNull TextView durationText,
      @NonNull TextView errorMessageText, @NonNull ImageView giftImage,
      @NonNull LinearLayout giftLayout, @NonNull TextView giftMessageText,
      @NonNull ImageView imageLayout, @NonNull BasicDarkButtonView inviteFriendButton,
      @NonNull LinearLayout inviteFriendLayout, @NonNull TextView longDescriptionText,
      @NonNull LinearLayout priceLayout, @NonNull TextView pricePreText,
      @NonNull TextView priceText, @NonNull LoadingBinding progressBar,
      @NonNull ScrollView scrollView, @NonNull LinearLayout seeMoreLayout,
      @NonNull FriendInviteItemBinding selectFriendLayout,
      @NonNull ConfirmCancelBinding sharingSecondStepButtons,
      @NonNull ToolbarBinding4 toolbarLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.basicOfferButton = basicOfferButton;
    this.basicOfferLayout = basicOfferLayout;
    this.bundleInfoList = bundleInfoList;
    this.bundlesLayout = bundlesLayout;
    this.detailsText = detailsText;
    this.durationLayout = durationLayout;
    this.durationText = durationText;
    this.errorMessageText = errorMessageText;
    this.giftImage = giftImage;
    this.giftLayout = giftLayout;
    this.giftMessageText = giftMessageText;
    this.imageLayout = imageLayout;
    this.inviteFriendButton = inviteFriendButton;
    this.inviteFriendLayout = inviteFriendLayout;
    this.longDescriptionText = longDescriptionText;
    this.priceLayout = priceLayout;
    this.pricePreText = pricePreText;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.seeMoreLayout = seeMoreLayout;
    this.selectFriendLayout = selectFriendLayout;
    this.sharingSecondStepButtons = sharingSecondStepButtons;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the view given to bind, the inflated layout root when the instance came from inflate.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no container layout
   * parameters; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityStorePackageOfferShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorePackageOfferShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout parameters and the inflated
    // root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_store_package_offer_share, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout because the final constructor call casts it; a
   * different root type throws ClassCastException after all lookups pass.
   */
  @NonNull
  public static ActivityStorePackageOfferShareBinding bind(@NonNull View rootView) {
    int id;
    // The block can only complete through its return, so reaching the code after it means some
    // lookup broke out with id still holding the ID that was not found.
    missingId: {
      // id is always assigned before its lookup so a failure reports the correct ID. If the found
      // view has a different class, the cast throws ClassCastException rather than the missing-ID
      // error.
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.basic_offer_button;
      BasicDarkButtonView basicOfferButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (basicOfferButton == null) {
        break missingId;
      }

      id = R.id.basic_offer_layout;
      LinearLayout basicOfferLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (basicOfferLayout == null) {
        break missingId;
      }

      id = R.id.bundle_info_list;
      RecyclerView bundleInfoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoList == null) {
        break missingId;
      }

      id = R.id.bundles_layout;
      LinearLayout bundlesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundlesLayout == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      CardView durationLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.error_message_text;
      TextView errorMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      LinearLayout giftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.gift_message_textview;
      TextView giftMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftMessageText == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ImageView imageLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.invite_friend_button;
      BasicDarkButtonView inviteFriendButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendButton == null) {
        break missingId;
      }

      id = R.id.invite_friend_layout;
      LinearLayout inviteFriendLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendLayout == null) {
        break missingId;
      }

      id = R.id.long_description_text;
      TextView longDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (longDescriptionText == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_pre_text;
      TextView pricePreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pricePreText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Looked up as a plain View and passed to LoadingBinding.bind immediately, so an exception
      // from that call surfaces before scroll and the later IDs are checked.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      id = R.id.scroll;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMoreLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
        break missingId;
      }

      id = R.id.select_friend_layout;
      // Wrapped in FriendInviteItemBinding right after the null check, in the same way as
      // progressBar.
      View selectFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectFriendLayout == null) {
        break missingId;
      }
      FriendInviteItemBinding binding_selectFriendLayout = FriendInviteItemBinding.bind(selectFriendLayout);

      id = R.id.sharing_second_step_buttons;
      // Wrapped in ConfirmCancelBinding once found; the field keeps only that binding.
      View sharingSecondStepButtons = ViewBindings.findChildViewById(rootView, id);
      if (sharingSecondStepButtons == null) {
        break missingId;
      }
      ConfirmCancelBinding binding_sharingSecondStepButtons = ConfirmCancelBinding.bind(sharingSecondStepButtons);

      id = R.id.toolbar_layout;
      // The last lookup; its view becomes a ToolbarBinding4 before the instance is built.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding4 binding_toolbarLayout = ToolbarBinding4.bind(toolbarLayout);

      // Reached only when every lookup found its view; the wrapped bindings are passed in place of
      // their raw views.
      return new ActivityStorePackageOfferShareBinding((RelativeLayout) rootView, arrow,
          basicOfferButton, basicOfferLayout, bundleInfoList, bundlesLayout, detailsText,
          durationLayout, durationText, errorMessageText, giftImage, giftLayout, giftMessageText,
          imageLayout, inviteFriendButton, inviteFriendLayout, longDescriptionText, priceLayout,
          pricePreText, priceText, binding_progressBar, scrollView, seeMoreLayout,
          binding_selectFriendLayout, binding_sharingSecondStepButtons, binding_toolbarLayout);
    }
    // Example: if every view through price_text exists but progressBar does not, id still holds
    // R.id.progressBar and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
