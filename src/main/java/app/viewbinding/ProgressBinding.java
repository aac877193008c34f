/*
 * Holds typed references to the many views of the progress layout: track and artist texts, play,
 * stop, schedule, contacts and terms controls, price texts, and a set of RelativeLayout sections
 * with their buttons and texts. inflate() builds the layout and passes its root to bind(). bind()
 * finds every view by id in alphabetical order and stops at the first absent one with a
 * NullPointerException that names it. When all are found, it hands them, in the same order, to the
 * private constructor. The resulting object only exposes the views; it holds no further state and
 * decides nothing about what is shown.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;
import gr.dorvovik.callingtunesv2.ui.customViews.CtBasicButtonView;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

public final class ProgressBinding {
  /**
   * The layout root, kept private and reached through getRoot(). bind() casts its argument to
   * ConstraintLayout only after all child lookups succeed, so a root of another class gives a
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activatedButton;

  @NonNull
  public final TextView artistNameText;

  @NonNull
  public final TextView basicButton;

  /**
   * The fields typed RelativeLayout are section containers found by id like any other view.
   * Nothing here shows or hides them, so which sections are visible is decided by the code that
   * uses this object.
   */
  @NonNull
  public final RelativeLayout basicOrUnlimitedSection;

  @NonNull
  public final TextView basicPlanButton;

  @NonNull
  public final TextView basicSecondaryButton;

  @NonNull
  public final RelativeLayout basicSection;

  /**
   * Declared as plain View, as are playButton, scheduleButton, stopButton and termsButton. The
   * lookup accepts any view class under these ids, and callers get only the View API, such as
   * click listeners and visibility.
   */
  @NonNull
  public final View contactsButton;

  @NonNull
  public final TextView giftAcceptedNoPlanButton;

  @NonNull
  public final RelativeLayout giftAcceptedNoPlanSection;

  @NonNull
  public final TextView giftAcceptedUnlimitedButton;

  @NonNull
  public final RelativeLayout giftAcceptedUnlimitedSection;

  /**
   * Typed with the custom CtBasicButtonView class. The assignment in bind() casts the found view
   * to that type, so a layout that puts another class under this id makes bind() throw
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final CtBasicButtonView giftInGraceBasicButton;

  @NonNull
  public final CtBasicButtonView giftInGraceBasicSecondaryButton;

  @NonNull
  public final RelativeLayout giftInGraceBasicSection;

  @NonNull
  public final TextView giftInGraceBasicText;

  @NonNull
  public final CtBasicButtonView giftInGraceButton;

  @NonNull
  public final RelativeLayout giftInGraceSection;

  @NonNull
  public final TextView giftInGraceText;

  /**
   * Unlike giftReceivedBasicButton and giftReceivedBasicSecondaryButton, which are TextViews, this
   * one uses the custom button class. Code that handles the three alike must allow for the
   * different type.
   */
  @NonNull
  public final CtBasicButtonView giftReceivedBasicAcceptedButton;

  @NonNull
  public final TextView giftReceivedBasicButton;

  @NonNull
  public final TextView giftReceivedBasicSecondaryButton;

  @NonNull
  public final RelativeLayout giftReceivedBasicSection;

  @NonNull
  public final TextView giftReceivedBasicText;

  @NonNull
  public final TextView giftReceivedNoPlanButton;

  /**
   * One of four TextViews tied by name to the gift-received no-plan section. Like all fields, it
   * is a separate lookup, so renaming its id in the layout breaks bind() at this point.
   */
  @NonNull
  public final TextView giftReceivedNoPlanDonorText;

  @NonNull
  public final RelativeLayout giftReceivedNoPlanSection;

  @NonNull
  public final TextView giftReceivedNoPlanText;

  @NonNull
  public final TextView giftReceivedUnlimitedButton;

  @NonNull
  public final RelativeLayout giftReceivedUnlimitedSection;

  @NonNull
  public final TextView giftReceivedUnlimitedText;

  @NonNull
  public final TextView inGraceButton;

  @NonNull
  public final RelativeLayout inGraceSection;

  @NonNull
  public final TextView inSilentGraceButton;

  @NonNull
  public final RelativeLayout inSilentGraceSection;

  /**
   * The only ImageView in the set, so the lookup for it in bind() casts to ImageView rather than
   * TextView.
   */
  @NonNull
  public final ImageView loadingImage;

  /**
   * The no-plan texts are fields and lookups in alphabetical order of their ids, so the fourth
   * text comes before the price, secondary and third price texts.
   */
  @NonNull
  public final TextView noPlanFourthText;

  @NonNull
  public final TextView noPlanPriceText;

  @NonNull
  public final TextView noPlanSecondaryPriceText;

  @NonNull
  public final RelativeLayout noPlanSection;

  @NonNull
  public final TextView noPlanThirdPriceText;

  @NonNull
  public final View playButton;

  @NonNull
  public final TextView priceSecondaryText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View scheduleButton;

  @NonNull
  public final View stopButton;

  @NonNull
  public final RelativeLayout subscribeSection;

  @NonNull
  public final TextView subscriptionInfoText;

  @NonNull
  public final TextView subscriptionValidText;

  @NonNull
  public final View termsButton;

  @NonNull
  public final TextView trackNameText;

  @NonNull
  public final TextView unlimitedButton;

  @NonNull
  public final TextView unlimitedPlanButton;

  @NonNull
  public final RelativeLayout unlimitedSection;

  /**
   * Arguments must match the order of the call at the end of bind(). Most are TextView or
   * RelativeLayout, so swapping two of the same type still compiles but wires fields to the wrong
   * views.
   */
  private ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView activatedButton, @NonNull TextView artistNameText, @NonNull TextView basicButton, @NonNull RelativeLayout basicOrUnlimitedSection, @NonNull TextView basicPlanButton, @NonNull TextView basicSecondaryButton, @NonNull RelativeLayout basicSection, @NonNull View contactsButton, @NonNull TextView giftAcceptedNoPlanButton, @NonNull RelativeLayout giftAcceptedNoPlanSection, @NonNull TextView giftAcceptedUnlimitedButton, @NonNull RelativeLayout giftAcceptedUnlimitedSection, @NonNull CtBasicButtonView giftInGraceBasicButton, @NonNull CtBasicButtonView giftInGraceBasicSecondaryButton, @NonNull RelativeLayout giftInGraceBasicSection, @NonNull TextView giftInGraceBasicText, @NonNull CtBasicButtonView giftInGraceButton, @NonNull RelativeLayout giftInGraceSection, @NonNull TextView giftInGraceText, @NonNull CtBasicButtonView giftReceivedBasicAcceptedButton, @NonNull TextView giftReceivedBasicButton, @NonNull TextView giftReceivedBasicSecondaryButton, @NonNull RelativeLayout giftReceivedBasicSection, @NonNull TextView giftReceivedBasicText, @NonNull TextView giftReceivedNoPlanButton, @NonNull TextView giftReceivedNoPlanDonorText, @NonNull RelativeLayout giftReceivedNoPlanSection, @NonNull TextView giftReceivedNoPlanText, @NonNull TextView giftReceivedUnlimitedButton, @NonNull RelativeLayout giftReceivedUnlimitedSection, @NonNull TextView giftReceivedUnlimitedText, @NonNull TextView inGraceButton, @NonNull RelativeLayout inGraceSection, @NonNull TextView inSilentGraceButton, @NonNull RelativeLayout inSilentGraceSection, @NonNull ImageView loadingImage, @NonNull TextView noPlanFourthText, @NonNull TextView noPlanPriceText, @NonNull TextView noPlanSecondaryPriceText, @NonNull RelativeLayout noPlanSection, @NonNull TextView noPlanThirdPriceText, @NonNull View playButton, @NonNull TextView priceSecondaryText, @NonNull TextView priceText, @NonNull View scheduleButton, @NonNull View stopButton, @NonNull RelativeLayout subscribeSection, @NonNull TextView subscriptionInfoText, @NonNull TextView subscriptionValidText, @NonNull View termsButton, @NonNull TextView trackNameText, @NonNull TextView unlimitedButton, @NonNull TextView unlimitedPlanButton, @NonNull RelativeLayout unlimitedSection) {
    this.rootView = rootView;
    this.activatedButton = activatedButton;
    this.artistNameText = artistNameText;
    this.basicButton = basicButton;
    this.basicOrUnlimitedSection = basicOrUnlimitedSection;
    this.basicPlanButton = basicPlanButton;
    this.basicSecondaryButton = basicSecondaryButton;
    this.basicSection = basicSection;
    this.contactsButton = contactsButton;
    this.giftAcceptedNoPlanButton = giftAcceptedNoPlanButton;
    this.giftAcceptedNoPlanSection = giftAcceptedNoPlanSection;
    this.giftAcceptedUnlimitedButton = giftAcceptedUnlimitedButton;
    this.giftAcceptedUnlimitedSection = giftAcceptedUnlimitedSection;
    this.giftInGraceBasicButton = giftInGraceBasicButton;
    this.giftInGraceBasicSecondaryButton = giftInGraceBasicSecondaryButton;
    this.giftInGraceBasicSection = giftInGraceBasicSection;
    this.giftInGraceBasicText = giftInGraceBasicText;
    this.giftInGraceButton = giftInGraceButton;
    this.giftInGraceSection = giftInGraceSection;
    this.giftInGraceText = giftInGraceText;
    this.giftReceivedBasicAcceptedButton = giftReceivedBasicAcceptedButton;
    this.giftReceivedBasicButton = giftReceivedBasicButton;
    this.giftReceivedBasicSecondaryButton = giftReceivedBasicSecondaryButton;
    this.giftReceivedBasicSection = giftReceivedBasicSection;
    this.giftReceivedBasicText = giftReceivedBasicText;
    this.giftReceivedNoPlanButton = giftReceivedNoPlanButton;
    this.giftReceivedNoPlanDonorText = giftReceivedNoPlanDonorText;
    this.giftReceivedNoPlanSection = giftReceivedNoPlanSection;
    this.giftReceivedNoPlanText = giftReceivedNoPlanText;
    this.giftReceivedUnlimitedButton = giftReceivedUnlimitedButton;
    this.giftReceivedUnlimitedSection = giftReceivedUnlimitedSection;
    this.giftReceivedUnlimitedText = giftReceivedUnlimitedText;
    this.inGraceButton = inGraceButton;
    this.inGraceSection = inGraceSection;
    this.inSilentGraceButton = inSilentGraceButton;
    this.inSilentGraceSection = inSilentGraceSection;
    this.loadingImage = loadingImage;
    this.noPlanFourthText = noPlanFourthText;
    this.noPlanPriceText = noPlanPriceText;
    this.noPlanSecondaryPriceText = noPlanSecondaryPriceText;
    this.noPlanSection = noPlanSection;
    this.noPlanThirdPriceText = noPlanThirdPriceText;
    this.playButton = playButton;
    this.priceSecondaryText = priceSecondaryText;
    this.priceText = priceText;
    this.scheduleButton = scheduleButton;
    this.stopButton = stopButton;
    this.subscribeSection = subscribeSection;
    this.subscriptionInfoText = subscriptionInfoText;
    this.subscriptionValidText = subscriptionValidText;
    this.termsButton = termsButton;
    this.trackNameText = trackNameText;
    this.unlimitedButton = unlimitedButton;
    this.unlimitedPlanButton = unlimitedPlanButton;
    this.unlimitedSection = unlimitedSection;
  }

  /**
   * Returns the root that bind() received, which is what a caller sets as its content or returns
   * as its view. The fields below point into this same tree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. The root then gets no layout
   * parameters from a parent and is left for the caller to place.
   */
  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Overload for when a parent is known. The parent is passed to the inflater for layout
   * parameters even when attachToParent is false.
   */
  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. That keeps the view handed to bind() the ConstraintLayout it casts to.
    View root = inflater.inflate(R.layout.progress, parent, false);
    // Attaching happens only when asked. A true flag with a null parent would fail at addView, so
    // the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated root by finding each required view beneath it. The
   * lookups search the views inside rootView, not rootView itself. All ids must be present and of
   * the declared types; otherwise the first failure ends the method with an exception and no
   * partial binding is returned.
   */
  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a single exit for any missing view. Each failed check breaks out to
    // the shared error code after the block, while the success path returns from inside it.
    missingId: {
      // id is assigned before each lookup and left unchanged on failure, so after a break it
      // identifies exactly which view was missing. For example, if activatedButton is found but
      // artistNameText is not, id holds R.id.artistNameText when the block is left.
      id = R.id.activatedButton;
      // findChildViewById is generic and infers the type from the variable it is assigned to. A
      // view of an unrelated class under this id fails with ClassCastException at the assignment,
      // not with a null.
      TextView activatedButton = ViewBindings.findChildViewById(rootView, id);
      if (activatedButton == null) {
        break missingId;
      }

      id = R.id.artistNameText;
      TextView artistNameText = ViewBindings.findChildViewById(rootView, id);
      if (artistNameText == null) {
        break missingId;
      }

      id = R.id.basicButton;
      TextView basicButton = ViewBindings.findChildViewById(rootView, id);
      if (basicButton == null) {
        break missingId;
      }

      id = R.id.basicOrUnlimitedSection;
      RelativeLayout basicOrUnlimitedSection = ViewBindings.findChildViewById(rootView, id);
      if (basicOrUnlimitedSection == null) {
        break missingId;
      }

      id = R.id.basicPlanButton;
      TextView basicPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (basicPlanButton == null) {
        break missingId;
      }

      id = R.id.basicSecondaryButton;
      TextView basicSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (basicSecondaryButton == null) {
        break missingId;
      }

      id = R.id.basicSection;
      RelativeLayout basicSection = ViewBindings.findChildViewById(rootView, id);
      if (basicSection == null) {
        break missingId;
      }

      // Held as View, so any view class under this id is accepted and no type check applies beyond
      // being present.
      id = R.id.contactsButton;
      View contactsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsButton == null) {
        break missingId;
      }

      id = R.id.giftAcceptedNoPlanButton;
      TextView giftAcceptedNoPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (giftAcceptedNoPlanButton == null) {
        break missingId;
      }

      id = R.id.giftAcceptedNoPlanSection;
      RelativeLayout giftAcceptedNoPlanSection = ViewBindings.findChildViewById(rootView, id);
      if (giftAcceptedNoPlanSection == null) {
        break missingId;
      }

      id = R.id.giftAcceptedUnlimitedButton;
      TextView giftAcceptedUnlimitedButton = ViewBindings.findChildViewById(rootView, id);
      if (giftAcceptedUnlimitedButton == null) {
        break missingId;
      }

      id = R.id.giftAcceptedUnlimitedSection;
      RelativeLayout giftAcceptedUnlimitedSection = ViewBindings.findChildViewById(rootView, id);
      if (giftAcceptedUnlimitedSection == null) {
        break missingId;
      }

      // The first of the custom button lookups. Its cast to CtBasicButtonView happens here, in the
      // middle of the sequence, so an earlier missing id is still reported before any type
      // mismatch at this point.
      id = R.id.giftInGraceBasicButton;
      CtBasicButtonView giftInGraceBasicButton = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceBasicButton == null) {
        break missingId;
      }

      id = R.id.giftInGraceBasicSecondaryButton;
      CtBasicButtonView giftInGraceBasicSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceBasicSecondaryButton == null) {
        break missingId;
      }

      id = R.id.giftInGraceBasicSection;
      RelativeLayout giftInGraceBasicSection = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceBasicSection == null) {
        break missingId;
      }

      id = R.id.giftInGraceBasicText;
      TextView giftInGraceBasicText = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceBasicText == null) {
        break missingId;
      }

      id = R.id.giftInGraceButton;
      CtBasicButtonView giftInGraceButton = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceButton == null) {
        break missingId;
      }

      id = R.id.giftInGraceSection;
      RelativeLayout giftInGraceSection = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceSection == null) {
        break missingId;
      }

      id = R.id.giftInGraceText;
      TextView giftInGraceText = ViewBindings.findChildViewById(rootView, id);
      if (giftInGraceText == null) {
        break missingId;
      }

      id = R.id.giftReceivedBasicAcceptedButton;
      CtBasicButtonView giftReceivedBasicAcceptedButton = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedBasicAcceptedButton == null) {
        break missingId;
      }

      id = R.id.giftReceivedBasicButton;
      TextView giftReceivedBasicButton = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedBasicButton == null) {
        break missingId;
      }

      id = R.id.giftReceivedBasicSecondaryButton;
      TextView giftReceivedBasicSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedBasicSecondaryButton == null) {
        break missingId;
      }

      id = R.id.giftReceivedBasicSection;
      RelativeLayout giftReceivedBasicSection = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedBasicSection == null) {
        break missingId;
      }

      id = R.id.giftReceivedBasicText;
      TextView giftReceivedBasicText = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedBasicText == null) {
        break missingId;
      }

      id = R.id.giftReceivedNoPlanButton;
      TextView giftReceivedNoPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedNoPlanButton == null) {
        break missingId;
      }

      id = R.id.giftReceivedNoPlanDonorText;
      TextView giftReceivedNoPlanDonorText = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedNoPlanDonorText == null) {
        break missingId;
      }

      id = R.id.giftReceivedNoPlanSection;
      RelativeLayout giftReceivedNoPlanSection = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedNoPlanSection == null) {
        break missingId;
      }

      id = R.id.giftReceivedNoPlanText;
      TextView giftReceivedNoPlanText = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedNoPlanText == null) {
        break missingId;
      }

      id = R.id.giftReceivedUnlimitedButton;
      TextView giftReceivedUnlimitedButton = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedUnlimitedButton == null) {
        break missingId;
      }

      id = R.id.giftReceivedUnlimitedSection;
      RelativeLayout giftReceivedUnlimitedSection = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedUnlimitedSection == null) {
        break missingId;
      }

      id = R.id.giftReceivedUnlimitedText;
      TextView giftReceivedUnlimitedText = ViewBindings.findChildViewById(rootView, id);
      if (giftReceivedUnlimitedText == null) {
        break missingId;
      }

      id = R.id.inGraceButton;
      TextView inGraceButton = ViewBindings.findChildViewById(rootView, id);
      if (inGraceButton == null) {
        break missingId;
      }

      id = R.id.inGraceSection;
      RelativeLayout inGraceSection = ViewBindings.findChildViewById(rootView, id);
      if (inGraceSection == null) {
        break missingId;
      }

      id = R.id.inSilentGraceButton;
      TextView inSilentGraceButton = ViewBindings.findChildViewById(rootView, id);
      if (inSilentGraceButton == null) {
        break missingId;
      }

      id = R.id.inSilentGraceSection;
      RelativeLayout inSilentGraceSection = ViewBindings.findChildViewById(rootView, id);
      if (inSilentGraceSection == null) {
        break missingId;
      }

      // Checked just like the TextViews around it. A missing loadingImage stops bind() even though
      // later ids such as the price texts may be fine.
      id = R.id.loadingImage;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.noPlanFourthText;
      TextView noPlanFourthText = ViewBindings.findChildViewById(rootView, id);
      if (noPlanFourthText == null) {
        break missingId;
      }

      id = R.id.noPlanPriceText;
      TextView noPlanPriceText = ViewBindings.findChildViewById(rootView, id);
      if (noPlanPriceText == null) {
        break missingId;
      }

      id = R.id.noPlanSecondaryPriceText;
      TextView noPlanSecondaryPriceText = ViewBindings.findChildViewById(rootView, id);
      if (noPlanSecondaryPriceText == null) {
        break missingId;
      }

      id = R.id.noPlanSection;
      RelativeLayout noPlanSection = ViewBindings.findChildViewById(rootView, id);
      if (noPlanSection == null) {
        break missingId;
      }

      id = R.id.noPlanThirdPriceText;
      TextView noPlanThirdPriceText = ViewBindings.findChildViewById(rootView, id);
      if (noPlanThirdPriceText == null) {
        break missingId;
      }

      id = R.id.playButton;
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.priceSecondaryText;
      TextView priceSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (priceSecondaryText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.scheduleButton;
      View scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      View stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.subscribeSection;
      RelativeLayout subscribeSection = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSection == null) {
        break missingId;
      }

      id = R.id.subscriptionInfoText;
      TextView subscriptionInfoText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfoText == null) {
        break missingId;
      }

      id = R.id.subscriptionValidText;
      TextView subscriptionValidText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionValidText == null) {
        break missingId;
      }

      id = R.id.termsButton;
      View termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.trackNameText;
      TextView trackNameText = ViewBindings.findChildViewById(rootView, id);
      if (trackNameText == null) {
        break missingId;
      }

      id = R.id.unlimitedButton;
      TextView unlimitedButton = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedButton == null) {
        break missingId;
      }

      id = R.id.unlimitedPlanButton;
      TextView unlimitedPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPlanButton == null) {
        break missingId;
      }

      // The last lookup in alphabetical order. Reaching the return below means every required id
      // was found.
      id = R.id.unlimitedSection;
      RelativeLayout unlimitedSection = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedSection == null) {
        break missingId;
      }

      // The constructor call lists the views in exactly the order of the parameters. When adding
      // or removing a view, the field, the parameter, the assignment, the lookup and this argument
      // list must all change together.
      return new ProgressBinding((ConstraintLayout) rootView, activatedButton, artistNameText, basicButton, basicOrUnlimitedSection, basicPlanButton, basicSecondaryButton, basicSection, contactsButton, giftAcceptedNoPlanButton, giftAcceptedNoPlanSection, giftAcceptedUnlimitedButton, giftAcceptedUnlimitedSection, giftInGraceBasicButton, giftInGraceBasicSecondaryButton, giftInGraceBasicSection, giftInGraceBasicText, giftInGraceButton, giftInGraceSection, giftInGraceText, giftReceivedBasicAcceptedButton, giftReceivedBasicButton, giftReceivedBasicSecondaryButton, giftReceivedBasicSection, giftReceivedBasicText, giftReceivedNoPlanButton, giftReceivedNoPlanDonorText, giftReceivedNoPlanSection, giftReceivedNoPlanText, giftReceivedUnlimitedButton, giftReceivedUnlimitedSection, giftReceivedUnlimitedText, inGraceButton, inGraceSection, inSilentGraceButton, inSilentGraceSection, loadingImage, noPlanFourthText, noPlanPriceText, noPlanSecondaryPriceText, noPlanSection, noPlanThirdPriceText, playButton, priceSecondaryText, priceText, scheduleButton, stopButton, subscribeSection, subscriptionInfoText, subscriptionValidText, termsButton, trackNameText, unlimitedButton, unlimitedPlanButton, unlimitedSection);
    }
    // getResourceName turns the numeric id back into its full resource name, in the form package,
    // colon, type, slash and entry. For a missing priceText that reads as the package followed by
    // :id/priceText.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name. Only the first
    // missing id is named, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
