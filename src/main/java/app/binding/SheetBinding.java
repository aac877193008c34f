/*
 * Binds the sheet layout: an inflated or already-built root goes through bind, which looks up 34
 * required children by ID in a fixed order and stores each in a public final field. The
 * loading_binding child is further wrapped in a LoadingBinding2. If any lookup returns null, bind
 * stops at the first miss and throws a NullPointerException naming that ID, so an instance exists
 * only with every field filled. The fields are set once in the private constructor and never
 * change.
 */
package app.binding;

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

import gr.dorvovik.whatsup.R;

public final class SheetBinding {
  /**
   * Kept private and exposed through getRoot; it is the object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field references a view inside rootView found by ID; being final, none can be
   * repointed at another view tree.
   */
  @NonNull
  public final RelativeLayout buttonGroup;

  @NonNull
  public final View closeArea;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descriptionView;

  /**
   * dismissButton, closeArea, promptDismissButton and seeMoreLinkView are typed as plain View, so
   * any view class carrying those IDs passes the lookup, and only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View dismissButton;

  @NonNull
  public final ImageView failIcon;

  @NonNull
  public final TextView gifButton;

  @NonNull
  public final RelativeLayout gifContainer;

  @NonNull
  public final TextView gifDescriptionView;

  @NonNull
  public final ImageView gifImageView;

  @NonNull
  public final TextView gifSuccessText;

  @NonNull
  public final ImageView imageView;

  /**
   * Unlike the other fields, this is a nested binding for the included loading_binding view, not
   * the view itself; the included views are reached through it.
   */
  @NonNull
  public final LoadingBinding2 loadingBinding;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView promptConfirmButton;

  @NonNull
  public final RelativeLayout promptContainer;

  @NonNull
  public final TextView promptDescription;

  @NonNull
  public final View promptDismissButton;

  @NonNull
  public final TextView promptTitleView;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final View seeMoreLinkView;

  @NonNull
  public final TextView singleButton;

  @NonNull
  public final RelativeLayout singleButtonGroup;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView successButtonView;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final RelativeLayout surpriseContainer;

  @NonNull
  public final TextView surpriseDescriptionView;

  @NonNull
  public final ImageView surpriseImage;

  @NonNull
  public final TextView surpriseTitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check
   * there.
   */
  private SheetBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout buttonGroup, @NonNull View closeArea, @NonNull TextView confirmButton, @NonNull TextView descriptionView, @NonNull View dismissButton, @NonNull ImageView failIcon, @NonNull TextView gifButton, @NonNull RelativeLayout gifContainer, @NonNull TextView gifDescriptionView, @NonNull ImageView gifImageView, @NonNull TextView gifSuccessText, @NonNull ImageView imageView, @NonNull LoadingBinding2 loadingBinding, @NonNull RelativeLayout mainContent, @NonNull TextView primaryButton, @NonNull TextView promptConfirmButton, @NonNull RelativeLayout promptContainer, @NonNull TextView promptDescription, @NonNull View promptDismissButton, @NonNull TextView promptTitleView, @NonNull TextView retryButton, @NonNull TextView secondaryButton, @NonNull View seeMoreLinkView, @NonNull TextView singleButton, @NonNull RelativeLayout singleButtonGroup, @NonNull ImageView startIcon, @NonNull TextView subTitleView, @NonNull TextView successButtonView, @NonNull ImageView successIcon, @NonNull RelativeLayout surpriseContainer, @NonNull TextView surpriseDescriptionView, @NonNull ImageView surpriseImage, @NonNull TextView surpriseTitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.closeArea = closeArea;
    this.confirmButton = confirmButton;
    this.descriptionView = descriptionView;
    this.dismissButton = dismissButton;
    this.failIcon = failIcon;
    this.gifButton = gifButton;
    this.gifContainer = gifContainer;
    this.gifDescriptionView = gifDescriptionView;
    this.gifImageView = gifImageView;
    this.gifSuccessText = gifSuccessText;
    this.imageView = imageView;
    this.loadingBinding = loadingBinding;
    this.mainContent = mainContent;
    this.primaryButton = primaryButton;
    this.promptConfirmButton = promptConfirmButton;
    this.promptContainer = promptContainer;
    this.promptDescription = promptDescription;
    this.promptDismissButton = promptDismissButton;
    this.promptTitleView = promptTitleView;
    this.retryButton = retryButton;
    this.secondaryButton = secondaryButton;
    this.seeMoreLinkView = seeMoreLinkView;
    this.singleButton = singleButton;
    this.singleButtonGroup = singleButtonGroup;
    this.startIcon = startIcon;
    this.subTitleView = subTitleView;
    this.successButtonView = successButtonView;
    this.successIcon = successIcon;
    this.surpriseContainer = surpriseContainer;
    this.surpriseDescriptionView = surpriseDescriptionView;
    this.surpriseImage = surpriseImage;
    this.surpriseTitleView = surpriseTitleView;
    this.titleView = titleView;
  }

  /**
   * Returns the view that was inflated or handed to bind, whether or not it was attached to a
   * parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it; the addView below attaches it only when asked. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the same child checks apply either
    // way.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree from this layout, as long as the root is a ConstraintLayout
   * and all 34 IDs are present beneath it.
   */
  @NonNull
  public static SheetBinding bind(@NonNull View rootView) {
    // id always holds the ID last looked up, so after a break it names the view that was missing.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw; only a
    // complete set of views reaches the constructor.
    missingId: {
      id = R.id.button_group;
      // The assignment to a typed local casts the found view, so a view with the right ID but an
      // incompatible class throws ClassCastException instead of returning null.
      RelativeLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.close_area;
      View closeArea = ViewBindings.findChildViewById(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      View dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.fail_icon;
      ImageView failIcon = ViewBindings.findChildViewById(rootView, id);
      if (failIcon == null) {
        break missingId;
      }

      id = R.id.gif_button;
      TextView gifButton = ViewBindings.findChildViewById(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.id.gif_container;
      RelativeLayout gifContainer = ViewBindings.findChildViewById(rootView, id);
      if (gifContainer == null) {
        break missingId;
      }

      id = R.id.gif_description_view;
      TextView gifDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (gifDescriptionView == null) {
        break missingId;
      }

      id = R.id.gif_image_view;
      ImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.gif_success_text;
      TextView gifSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (gifSuccessText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_binding;
      View loadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (loadingBinding == null) {
        break missingId;
      }
      // The include is bound only after its view is found; any exception LoadingBinding2.bind
      // raises leaves this method directly, bypassing the missing-ID message below.
      LoadingBinding2 binding_loadingBinding = LoadingBinding2.bind(loadingBinding);

      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.primary_button;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.prompt_confirm_button;
      TextView promptConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (promptConfirmButton == null) {
        break missingId;
      }

      id = R.id.prompt_container;
      RelativeLayout promptContainer = ViewBindings.findChildViewById(rootView, id);
      if (promptContainer == null) {
        break missingId;
      }

      id = R.id.prompt_description;
      TextView promptDescription = ViewBindings.findChildViewById(rootView, id);
      if (promptDescription == null) {
        break missingId;
      }

      id = R.id.prompt_dismiss_button;
      View promptDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (promptDismissButton == null) {
        break missingId;
      }

      id = R.id.prompt_title_view;
      TextView promptTitleView = ViewBindings.findChildViewById(rootView, id);
      if (promptTitleView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.see_more_link_view;
      View seeMoreLinkView = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLinkView == null) {
        break missingId;
      }

      id = R.id.single_button;
      TextView singleButton = ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }

      id = R.id.single_button_group;
      RelativeLayout singleButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (singleButtonGroup == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.sub_title_view;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.success_button_view;
      TextView successButtonView = ViewBindings.findChildViewById(rootView, id);
      if (successButtonView == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.surprise_container;
      RelativeLayout surpriseContainer = ViewBindings.findChildViewById(rootView, id);
      if (surpriseContainer == null) {
        break missingId;
      }

      id = R.id.surprise_description_view;
      TextView surpriseDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (surpriseDescriptionView == null) {
        break missingId;
      }

      id = R.id.surprise_image;
      ImageView surpriseImage = ViewBindings.findChildViewById(rootView, id);
      if (surpriseImage == null) {
        break missingId;
      }

      id = R.id.surprise_title_view;
      TextView surpriseTitleView = ViewBindings.findChildViewById(rootView, id);
      if (surpriseTitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all 34 lookups succeed.
      return new SheetBinding((ConstraintLayout) rootView, buttonGroup, closeArea, confirmButton, descriptionView, dismissButton, failIcon, gifButton, gifContainer, gifDescriptionView, gifImageView, gifSuccessText, imageView, binding_loadingBinding, mainContent, primaryButton, promptConfirmButton, promptContainer, promptDescription, promptDismissButton, promptTitleView, retryButton, secondaryButton, seeMoreLinkView, singleButton, singleButtonGroup, startIcon, subTitleView, successButtonView, successIcon, surpriseContainer, surpriseDescriptionView, surpriseImage, surpriseTitleView, titleView);
    }
    // Example: if button_group and close_area are found but confirm_button is absent, id equals
    // R.id.confirm_button here and getResourceName yields a name in package:id/confirm_button
    // form; only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no catch; a layout that lacks a required
    // child fails at bind time, not on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
