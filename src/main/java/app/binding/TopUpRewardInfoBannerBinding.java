/*
 * Binds a list item layout for a top-up reward banner. It has a LinearLayout root, two card views,
 * an expandable info part with an arrow, a boxed gift row and three gift rows, each showing a
 * value and a duration. inflate creates the item without attaching it and passes the root to bind.
 * bind finds all seventeen required children directly by id, with no included layouts, and throws
 * a NullPointerException naming the first one that is absent. Callers then fill the public fields,
 * and this class sets no values itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class TopUpRewardInfoBannerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView found by the arrow id, placed next to the info fields.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView boxGiftIcon;

  /**
   * Container for the boxed gift icon, name and value, which bind looks up as separate siblings
   * and not through a nested binding.
   */
  @NonNull
  public final LinearLayout boxGiftLayout;

  @NonNull
  public final TextView boxGiftName;

  @NonNull
  public final TextView boxGiftValue;

  /**
   * Declared and cast as a plain ImageView, so any animated content depends on what callers load
   * into it.
   */
  @NonNull
  public final ImageView gifView;

  /**
   * Each of the three gift rows is split into a duration TextView and a value TextView, giving six
   * fields that are looked up independently.
   */
  @NonNull
  public final TextView giftOneDuration;

  @NonNull
  public final TextView giftOneValue;

  @NonNull
  public final TextView giftThreeDuration;

  @NonNull
  public final TextView giftThreeValue;

  @NonNull
  public final TextView giftTwoDuration;

  @NonNull
  public final TextView giftTwoValue;

  @NonNull
  public final TextView infoText;

  /**
   * One of two CardViews in the banner; bind casts both info_view and top_up_view to CardView.
   */
  @NonNull
  public final CardView infoView;

  @NonNull
  public final LinearLayout mainInfo;

  @NonNull
  public final TextView rewardCategoryText;

  @NonNull
  public final CardView topUpView;

  /**
   * Private, so instances exist only through bind, which reaches this only after all seventeen
   * lookups returned non-null.
   */
  private TopUpRewardInfoBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView boxGiftIcon, @NonNull LinearLayout boxGiftLayout,
      @NonNull TextView boxGiftName, @NonNull TextView boxGiftValue, @NonNull ImageView gifView,
      @NonNull TextView giftOneDuration, @NonNull TextView giftOneValue,
      @NonNull TextView giftThreeDuration, @NonNull TextView giftThreeValue,
      @NonNull TextView giftTwoDuration, @NonNull TextView giftTwoValue, @NonNull TextView infoText,
      @NonNull CardView infoView, @NonNull LinearLayout mainInfo,
      @NonNull TextView rewardCategoryText, @NonNull CardView topUpView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.boxGiftIcon = boxGiftIcon;
    this.boxGiftLayout = boxGiftLayout;
    this.boxGiftName = boxGiftName;
    this.boxGiftValue = boxGiftValue;
    this.gifView = gifView;
    this.giftOneDuration = giftOneDuration;
    this.giftOneValue = giftOneValue;
    this.giftThreeDuration = giftThreeDuration;
    this.giftThreeValue = giftThreeValue;
    this.giftTwoDuration = giftTwoDuration;
    this.giftTwoValue = giftTwoValue;
    this.infoText = infoText;
    this.infoView = infoView;
    this.mainInfo = mainInfo;
    this.rewardCategoryText = rewardCategoryText;
    this.topUpView = topUpView;
  }

  /**
   * Returns the LinearLayout passed to bind, which for inflate is the freshly inflated item root.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopUpRewardInfoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the item root, not the parent, is returned and bound.
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.list_item_top_up_reward_info_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopUpRewardInfoBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in a fixed order, and the first null exits the block. If gift_two_value is
    // absent, eleven lookups have succeeded, the remaining five are skipped and the message names
    // gift_two_value.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.box_gift_icon;
      ImageView boxGiftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boxGiftIcon == null) {
        break missingId;
      }

      id = R.id.box_gift_layout;
      LinearLayout boxGiftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxGiftLayout == null) {
        break missingId;
      }

      id = R.id.box_gift_name;
      TextView boxGiftName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boxGiftName == null) {
        break missingId;
      }

      id = R.id.box_gift_value;
      TextView boxGiftValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boxGiftValue == null) {
        break missingId;
      }

      id = R.id.gif_view;
      // A view with this id that is not an ImageView fails here with ClassCastException, before
      // the null check, and not with the missing-view error.
      ImageView gifView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.gift_one_duration;
      TextView giftOneDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftOneDuration == null) {
        break missingId;
      }

      id = R.id.gift_one_value;
      TextView giftOneValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftOneValue == null) {
        break missingId;
      }

      id = R.id.gift_three_duration;
      TextView giftThreeDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftThreeDuration == null) {
        break missingId;
      }

      id = R.id.gift_three_value;
      TextView giftThreeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftThreeValue == null) {
        break missingId;
      }

      id = R.id.gift_two_duration;
      TextView giftTwoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftTwoDuration == null) {
        break missingId;
      }

      id = R.id.gift_two_value;
      TextView giftTwoValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftTwoValue == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_view;
      CardView infoView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.main_info;
      LinearLayout mainInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainInfo == null) {
        break missingId;
      }

      id = R.id.reward_category_text;
      TextView rewardCategoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardCategoryText == null) {
        break missingId;
      }

      id = R.id.top_up_view;
      CardView topUpView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (topUpView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after every child has been found.
      return new TopUpRewardInfoBannerBinding((LinearLayout) rootView, arrow, boxGiftIcon,
          boxGiftLayout, boxGiftName, boxGiftValue, gifView, giftOneDuration, giftOneValue,
          giftThreeDuration, giftThreeValue, giftTwoDuration, giftTwoValue, infoText, infoView,
          mainInfo, rewardCategoryText, topUpView);
    }
    // Translates the id left by the failed lookup into its resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
