/*
 * Collects the views of a game result screen: a web view, result text and image, loading and
 * play-again sections, and a nested coupon item binding. Callers hand an already inflated view
 * tree to bind. bind resolves thirteen child ids in a fixed order and builds the instance through
 * the private constructor. The fields are final and set once, and each is non-null because bind
 * stops at the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

import androidx.viewbinding.ViewBindings;

public final class GameResultBinding {
  /**
   * The root as cast by bind. No method of this class returns it, so callers keep their own
   * reference to the view they bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BasicDarkButtonView actionButton;

  /**
   * Nested binding over the coupon_container child, built by ThirdPartyCouponItemBinding.bind
   * rather than stored as a raw view.
   */
  @NonNull
  public final ThirdPartyCouponItemBinding couponContainer;

  @NonNull
  public final WebView gameWebView;

  /**
   * Bound from the id imageLayout, so the field name and the id differ. Search the layout for that
   * id, not for resultImage.
   */
  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final LinearLayout participationsLayout;

  @NonNull
  public final TextView participationsSubtitle;

  @NonNull
  public final LinearLayout playAgainLayout;

  @NonNull
  public final TextView playAgainText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final ScrollView scroll;

  /**
   * Reachable only through bind, which supplies every argument after its null check.
   */
  private GameResultBinding(@NonNull RelativeLayout rootView,
      @NonNull BasicDarkButtonView actionButton,
      @NonNull ThirdPartyCouponItemBinding couponContainer, @NonNull WebView gameWebView,
      @NonNull ImageView resultImage, @NonNull TextView instructions,
      @NonNull FrameLayout loadingLayout, @NonNull LinearLayout participationsLayout,
      @NonNull TextView participationsSubtitle, @NonNull LinearLayout playAgainLayout,
      @NonNull TextView playAgainText, @NonNull ProgressBar progressBar,
      @NonNull TextView resultText, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.couponContainer = couponContainer;
    this.gameWebView = gameWebView;
    this.resultImage = resultImage;
    this.instructions = instructions;
    this.loadingLayout = loadingLayout;
    this.participationsLayout = participationsLayout;
    this.participationsSubtitle = participationsSubtitle;
    this.playAgainLayout = playAgainLayout;
    this.playAgainText = playAgainText;
    this.progressBar = progressBar;
    this.resultText = resultText;
    this.scroll = scroll;
  }

  @NonNull
  public static GameResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.action_button;
      // Lookups run in the listed order and the first null ends the search, so when several views
      // are absent only the earliest one is reported.
      BasicDarkButtonView actionButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      View couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }
      // The coupon child is bound at once, so a failure inside that nested layout surfaces before
      // gameWebView and the later ids are looked up.
      ThirdPartyCouponItemBinding binding_couponContainer = ThirdPartyCouponItemBinding.bind(couponContainer);

      id = R.id.gameWebView;
      WebView gameWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (gameWebView == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ImageView resultImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.participations_layout;
      LinearLayout participationsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (participationsLayout == null) {
        break missingId;
      }

      id = R.id.participations_subtitle_text;
      TextView participationsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (participationsSubtitle == null) {
        break missingId;
      }

      id = R.id.play_again_layout;
      LinearLayout playAgainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playAgainLayout == null) {
        break missingId;
      }

      id = R.id.play_again_text;
      TextView playAgainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playAgainText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type throws
      // ClassCastException rather than the missing-view exception.
      return new GameResultBinding((RelativeLayout) rootView, actionButton, binding_couponContainer,
          gameWebView, resultImage, instructions, loadingLayout, participationsLayout,
          participationsSubtitle, playAgainLayout, playAgainText, progressBar, resultText, scroll);
    }
    // Reached only via break, with id naming the failed lookup. For example, if play_again_text is
    // missing, the first nine lookups pass and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
