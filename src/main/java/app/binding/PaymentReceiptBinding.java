/*
 * Gives typed access to every view of the payment receipt screen, from the success header and
 * receipt list to the promo banners and the email button. The one-argument inflate forwards to the
 * three-argument one, which inflates the layout and passes the root to bind. bind resolves
 * twenty-four children in a fixed order, wraps triangle_top in its own TriangleTopBinding, casts
 * the root to RelativeLayout and builds the instance. The fields are final and set once. Any
 * absent child stops binding with an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.NonScrollListView;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

import androidx.viewbinding.ViewBindings;

public final class PaymentReceiptBinding {
  /**
   * The inflated root, returned by getRoot. bind casts it to RelativeLayout, so the layout's top
   * view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * A RoundedImageView from the makeramen library, cast directly, so the view under
   * banner_background must be that class or a subclass of it.
   */
  @NonNull
  public final RoundedImageView bannerBackground;

  @NonNull
  public final LinearLayout basicOfferLayout;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final LinearLayout fullReceipt;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView moneyLeft;

  @NonNull
  public final ScrollView packageScroll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout promoArea;

  @NonNull
  public final TextView promoAreaTitle;

  @NonNull
  public final LinearLayout promoBannerLayout;

  @NonNull
  public final TextView promoBannerTitle;

  @NonNull
  public final FrameLayout receiptCard;

  /**
   * Cast to NonScrollListView, so the view under receipt_list must be of that type or the cast in
   * bind throws.
   */
  @NonNull
  public final NonScrollListView receiptList;

  @NonNull
  public final ConstraintLayout receiptTitleHeader;

  @NonNull
  public final TextView receiptTitleList;

  @NonNull
  public final LinearLayout recurringInfoBanner;

  @NonNull
  public final BasicButtonView sendEmailButton;

  @NonNull
  public final TextView successLargeText;

  @NonNull
  public final RelativeLayout topPart;

  /**
   * Nested binding over the triangle_top child. Its own views are reached through this object, not
   * as direct fields here.
   */
  @NonNull
  public final TriangleTopBinding triangleTop;

  /**
   * Private and called only by bind, after all twenty-four lookups succeed and the triangle child
   * has been bound.
   */
  private PaymentReceiptBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull RoundedImageView bannerBackground, @NonNull LinearLayout basicOfferLayout,
      @NonNull RelativeLayout closeButtonWrapper, @NonNull TextView emailText,
      @NonNull LinearLayout fullReceipt, @NonNull FrameLayout loadingLayout,
      @NonNull TextView mainTitle, @NonNull TextView moneyLeft, @NonNull ScrollView packageScroll,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout promoArea,
      @NonNull TextView promoAreaTitle, @NonNull LinearLayout promoBannerLayout,
      @NonNull TextView promoBannerTitle, @NonNull FrameLayout receiptCard,
      @NonNull NonScrollListView receiptList, @NonNull ConstraintLayout receiptTitleHeader,
      @NonNull TextView receiptTitleList, @NonNull LinearLayout recurringInfoBanner,
      @NonNull BasicButtonView sendEmailButton, @NonNull TextView successLargeText,
      @NonNull RelativeLayout topPart, @NonNull TriangleTopBinding triangleTop) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.bannerBackground = bannerBackground;
    this.basicOfferLayout = basicOfferLayout;
    this.closeButtonWrapper = closeButtonWrapper;
    this.emailText = emailText;
    this.fullReceipt = fullReceipt;
    this.loadingLayout = loadingLayout;
    this.mainTitle = mainTitle;
    this.moneyLeft = moneyLeft;
    this.packageScroll = packageScroll;
    this.progressBar = progressBar;
    this.promoArea = promoArea;
    this.promoAreaTitle = promoAreaTitle;
    this.promoBannerLayout = promoBannerLayout;
    this.promoBannerTitle = promoBannerTitle;
    this.receiptCard = receiptCard;
    this.receiptList = receiptList;
    this.receiptTitleHeader = receiptTitleHeader;
    this.receiptTitleList = receiptTitleList;
    this.recurringInfoBanner = recurringInfoBanner;
    this.sendEmailButton = sendEmailButton;
    this.successLargeText = successLargeText;
    this.topPart = topPart;
    this.triangleTop = triangleTop;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance on every call. It is the view to place in a window or parent
    // when inflate ran without attaching.
    return rootView;
  }

  @NonNull
  public static PaymentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent-derived layout params and parent.addView
    // is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // it. Attaching happens below only when asked, and an attachToParent of true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_payment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the null and type checks, so inflate adds none of its own.
    return bind(root);
  }

  @NonNull
  public static PaymentReceiptBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups follow this fixed order. id is overwritten before each one, so when the block is
      // left it names the lookup that just failed.
      id = R.id.arrow_icon;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.banner_background;
      RoundedImageView bannerBackground = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = R.id.basic_offer_layout;
      LinearLayout basicOfferLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (basicOfferLayout == null) {
        break missingId;
      }

      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.full_receipt;
      LinearLayout fullReceipt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullReceipt == null) {
        break missingId;
      }

      // loading_layout and progressBar also appear in the game result binding, but each lookup is
      // scoped to this rootView, so only views in this tree are found.
      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.moneyLeft;
      TextView moneyLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyLeft == null) {
        break missingId;
      }

      id = R.id.package_scroll;
      ScrollView packageScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (packageScroll == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promo_area;
      LinearLayout promoArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoArea == null) {
        break missingId;
      }

      id = R.id.promo_area_title;
      TextView promoAreaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoAreaTitle == null) {
        break missingId;
      }

      id = R.id.promo_banner_layout;
      LinearLayout promoBannerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoBannerLayout == null) {
        break missingId;
      }

      id = R.id.promo_banner_title;
      TextView promoBannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoBannerTitle == null) {
        break missingId;
      }

      id = R.id.receipt_card;
      FrameLayout receiptCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiptCard == null) {
        break missingId;
      }

      id = R.id.receipt_list;
      NonScrollListView receiptList = (NonScrollListView) ViewBindings.findChildViewById(rootView, id);
      if (receiptList == null) {
        break missingId;
      }

      id = R.id.receipt_title_header;
      ConstraintLayout receiptTitleHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiptTitleHeader == null) {
        break missingId;
      }

      id = R.id.receipt_title_list;
      TextView receiptTitleList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiptTitleList == null) {
        break missingId;
      }

      id = R.id.recurring_info_banner;
      LinearLayout recurringInfoBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recurringInfoBanner == null) {
        break missingId;
      }

      id = R.id.send_email_button;
      BasicButtonView sendEmailButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.success_large_text;
      TextView successLargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (successLargeText == null) {
        break missingId;
      }

      id = R.id.topPart;
      RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      // Kept as a plain View so it can be handed to TriangleTopBinding.bind, which does its own
      // lookups inside it.
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      // Any view missing inside the triangle layout throws from this nested bind, as the last step
      // before construction.
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      // Reached only after all lookups succeed. The RelativeLayout cast is the final check and
      // throws ClassCastException for a root of another type.
      return new PaymentReceiptBinding((RelativeLayout) rootView, arrowIcon, bannerBackground,
          basicOfferLayout, closeButtonWrapper, emailText, fullReceipt, loadingLayout, mainTitle,
          moneyLeft, packageScroll, progressBar, promoArea, promoAreaTitle, promoBannerLayout,
          promoBannerTitle, receiptCard, receiptList, receiptTitleHeader, receiptTitleList,
          recurringInfoBanner, sendEmailButton, successLargeText, topPart, binding_triangleTop);
    }
    // For example, if promo_area is absent, the eleven lookups before it succeed and id holds
    // promo_area's id. The message then ends with that resource name, and later views such as
    // receipt_card are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
