/*
 * Collects the twenty-one child views of a reward and contest banner, whose root is a
 * LinearLayout, into final fields so callers read them instead of searching by id each time. Only
 * bind is offered, so the root view must already exist when it is called. bind looks the ids up in
 * a fixed order and stops at the first one missing, reporting its resource name in a
 * NullPointerException. When it succeeds every field is non-null. An instance keeps the views it
 * was built with and never searches again, so views replaced later in the hierarchy are not
 * reflected.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;

/**
 * Instances come only from bind, since the constructor is private; the class holds no state
 * besides these view references.
 */
public final class ContestRewardBannerBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that type before storing it
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final TextView contestBannerDateText;

  @NonNull
  public final TextView contestBannerText;

  @NonNull
  public final TextView contestBannerTitle;

  @NonNull
  public final ImageView contestGifView;

  @NonNull
  public final FrameLayout contestLayout;

  @NonNull
  public final ImageView contestPendingIcon;

  @NonNull
  public final LinearLayout contestTextLayout;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final CardView rewardBannerLayout;

  @NonNull
  public final TextView rewardBannerSubtitle;

  @NonNull
  public final TextView rewardBannerSubtitleExpiring;

  @NonNull
  public final TextView rewardBannerTitle;

  /**
   * The view with id reward_section_button must be a SecondaryButtonView or a subclass.
   * findChildViewById casts generically, so a different class fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final SecondaryButtonView rewardSectionButton;

  @NonNull
  public final CardView surpriseBannerLayout;

  @NonNull
  public final TextView surpriseBannerText;

  @NonNull
  public final TextView surpriseBannerTitle;

  @NonNull
  public final CardView surpriseContestLayout;

  @NonNull
  public final ImageView surpriseGifView;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView title;

  /**
   * bind passes these arguments by position. Adding a view therefore means updating the field
   * list, this parameter list, the assignments and the call in bind together, keeping the same
   * order.
   */
  private ContestRewardBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull TextView contestBannerDateText,
      @NonNull TextView contestBannerText, @NonNull TextView contestBannerTitle,
      @NonNull ImageView contestGifView, @NonNull FrameLayout contestLayout,
      @NonNull ImageView contestPendingIcon, @NonNull LinearLayout contestTextLayout,
      @NonNull ImageView gifView, @NonNull CardView rewardBannerLayout,
      @NonNull TextView rewardBannerSubtitle, @NonNull TextView rewardBannerSubtitleExpiring,
      @NonNull TextView rewardBannerTitle, @NonNull SecondaryButtonView rewardSectionButton,
      @NonNull CardView surpriseBannerLayout, @NonNull TextView surpriseBannerText,
      @NonNull TextView surpriseBannerTitle, @NonNull CardView surpriseContestLayout,
      @NonNull ImageView surpriseGifView, @NonNull LinearLayout textLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.contestBannerDateText = contestBannerDateText;
    this.contestBannerText = contestBannerText;
    this.contestBannerTitle = contestBannerTitle;
    this.contestGifView = contestGifView;
    this.contestLayout = contestLayout;
    this.contestPendingIcon = contestPendingIcon;
    this.contestTextLayout = contestTextLayout;
    this.gifView = gifView;
    this.rewardBannerLayout = rewardBannerLayout;
    this.rewardBannerSubtitle = rewardBannerSubtitle;
    this.rewardBannerSubtitleExpiring = rewardBannerSubtitleExpiring;
    this.rewardBannerTitle = rewardBannerTitle;
    this.rewardSectionButton = rewardSectionButton;
    this.surpriseBannerLayout = surpriseBannerLayout;
    this.surpriseBannerText = surpriseBannerText;
    this.surpriseBannerTitle = surpriseBannerTitle;
    this.surpriseContestLayout = surpriseContestLayout;
    this.surpriseGifView = surpriseGifView;
    this.textLayout = textLayout;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a LinearLayout with all twenty-one ids beneath it. A missing id ends
   * in NullPointerException, and a root of another type ends in ClassCastException at the final
   * cast.
   */
  @NonNull
  public static ContestRewardBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, so the
    // remaining searches are skipped.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, and returns null when no view carries the id.
      id = R.id.background_layout;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.contest_banner_date_text;
      TextView contestBannerDateText = ViewBindings.findChildViewById(rootView, id);
      if (contestBannerDateText == null) {
        break missingId;
      }

      id = R.id.contest_banner_text;
      TextView contestBannerText = ViewBindings.findChildViewById(rootView, id);
      if (contestBannerText == null) {
        break missingId;
      }

      id = R.id.contest_banner_title;
      TextView contestBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestBannerTitle == null) {
        break missingId;
      }

      id = R.id.contest_gif_view;
      ImageView contestGifView = ViewBindings.findChildViewById(rootView, id);
      if (contestGifView == null) {
        break missingId;
      }

      id = R.id.contest_layout;
      FrameLayout contestLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestLayout == null) {
        break missingId;
      }

      id = R.id.contest_pending_icon;
      ImageView contestPendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestPendingIcon == null) {
        break missingId;
      }

      id = R.id.contest_text_layout;
      LinearLayout contestTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestTextLayout == null) {
        break missingId;
      }

      id = R.id.gif_view;
      ImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      // CardView and FrameLayout fields are looked up the same way as the widgets. Their type must
      // match the layout too, or the assignment throws ClassCastException.
      id = R.id.reward_banner_layout;
      CardView rewardBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardBannerLayout == null) {
        break missingId;
      }

      id = R.id.reward_banner_subtitle;
      TextView rewardBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardBannerSubtitle == null) {
        break missingId;
      }

      id = R.id.reward_banner_subtitle_expiring;
      TextView rewardBannerSubtitleExpiring = ViewBindings.findChildViewById(rootView, id);
      if (rewardBannerSubtitleExpiring == null) {
        break missingId;
      }

      id = R.id.reward_banner_title;
      TextView rewardBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardBannerTitle == null) {
        break missingId;
      }

      id = R.id.reward_section_button;
      SecondaryButtonView rewardSectionButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardSectionButton == null) {
        break missingId;
      }

      id = R.id.surprise_banner_layout;
      CardView surpriseBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (surpriseBannerLayout == null) {
        break missingId;
      }

      id = R.id.surprise_banner_text;
      TextView surpriseBannerText = ViewBindings.findChildViewById(rootView, id);
      if (surpriseBannerText == null) {
        break missingId;
      }

      id = R.id.surprise_banner_title;
      TextView surpriseBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (surpriseBannerTitle == null) {
        break missingId;
      }

      id = R.id.surprise_contest_layout;
      CardView surpriseContestLayout = ViewBindings.findChildViewById(rootView, id);
      if (surpriseContestLayout == null) {
        break missingId;
      }

      id = R.id.surprise_gif_view;
      ImageView surpriseGifView = ViewBindings.findChildViewById(rootView, id);
      if (surpriseGifView == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // title is the last lookup, so a layout missing several ids reports only the earliest in
      // this order. For example, a layout missing both gif_view and title reports gif_view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twenty-one checks pass; the cast matches the type that getRoot
      // returns.
      return new ContestRewardBannerBinding((LinearLayout) rootView, backgroundLayout,
          contestBannerDateText, contestBannerText, contestBannerTitle, contestGifView,
          contestLayout, contestPendingIcon, contestTextLayout, gifView, rewardBannerLayout,
          rewardBannerSubtitle, rewardBannerSubtitleExpiring, rewardBannerTitle,
          rewardSectionButton, surpriseBannerLayout, surpriseBannerText, surpriseBannerTitle,
          surpriseContestLayout, surpriseGifView, textLayout, title);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name for
    // the message below. It throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
