/*
 * Binds the activity_send_email layout: an email input with a send button, a scrolling package
 * area, a loading layout, a success area with image and message, top bars and an included triangle
 * layout. inflate builds the tree and passes its root to bind. bind resolves seventeen ids in a
 * fixed order and either constructs the binding with all of them or throws NullPointerException
 * naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

/**
 * Constructed only by bind; each public field holds a view found once and never reassigned.
 */
public final class SendEmailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  /**
   * Declared as a plain View, so any view class with id divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ScrollView packageScroll;

  @NonNull
  public final TextView packageTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BasicButtonView sendEmailButton;

  @NonNull
  public final TextView shortDescriptionTextView;

  /**
   * The field and its id are both spelled succes; code referring to either must use that spelling.
   */
  @NonNull
  public final TextView succesMessage;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final RelativeLayout topScreenPart;

  @NonNull
  public final RelativeLayout topTitleBar;

  /**
   * A binding for an included layout rather than a view, built from the view with id triangle_top.
   */
  @NonNull
  public final TriangleTopBinding triangleTop;

  @NonNull
  public final EditText userInputEmail;

  /**
   * Takes eighteen arguments in a fixed order, and bind passes them in the same order. Adjacent
   * parameters of the same type, such as the RelativeLayouts, would be swapped silently if only
   * one side were reordered.
   */
  private SendEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeButtonWrapper, @NonNull View divider,
      @NonNull RelativeLayout emailLayout, @NonNull TextView itemNameText,
      @NonNull FrameLayout loadingLayout, @NonNull ScrollView packageScroll,
      @NonNull TextView packageTitle, @NonNull ProgressBar progressBar,
      @NonNull BasicButtonView sendEmailButton, @NonNull TextView shortDescriptionTextView,
      @NonNull TextView succesMessage, @NonNull ImageView successImage,
      @NonNull LinearLayout successLayout, @NonNull RelativeLayout topScreenPart,
      @NonNull RelativeLayout topTitleBar, @NonNull TriangleTopBinding triangleTop,
      @NonNull EditText userInputEmail) {
    this.rootView = rootView;
    this.closeButtonWrapper = closeButtonWrapper;
    this.divider = divider;
    this.emailLayout = emailLayout;
    this.itemNameText = itemNameText;
    this.loadingLayout = loadingLayout;
    this.packageScroll = packageScroll;
    this.packageTitle = packageTitle;
    this.progressBar = progressBar;
    this.sendEmailButton = sendEmailButton;
    this.shortDescriptionTextView = shortDescriptionTextView;
    this.succesMessage = succesMessage;
    this.successImage = successImage;
    this.successLayout = successLayout;
    this.topScreenPart = topScreenPart;
    this.topTitleBar = topTitleBar;
    this.triangleTop = triangleTop;
    this.userInputEmail = userInputEmail;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent.
    // bind needs that root as its starting point.
    View root = inflater.inflate(R.layout.activity_send_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendEmailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // The id variable tracks the current lookup. For example, if email_layout is missing,
      // close_button_wrapper and divider pass, the break leaves id at email_layout, and the error
      // names it.
      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.item_name_text;
      TextView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.package_scroll;
      ScrollView packageScroll = ViewBindings.findChildViewById(rootView, id);
      if (packageScroll == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.send_email_button;
      BasicButtonView sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.short_description_textview;
      TextView shortDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.succes_message;
      TextView succesMessage = ViewBindings.findChildViewById(rootView, id);
      if (succesMessage == null) {
        break missingId;
      }

      id = R.id.success_image;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.success_layout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.top_screen_part;
      RelativeLayout topScreenPart = ViewBindings.findChildViewById(rootView, id);
      if (topScreenPart == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      RelativeLayout topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      View triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }
      // The triangle view is wrapped right away. user_input_email is checked after it, so a
      // missing triangle leaves unknown whether the email field exists.
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      id = R.id.user_input_email;
      EditText userInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (userInputEmail == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The arguments follow the constructor order
      // exactly.
      return new SendEmailBinding((RelativeLayout) rootView, closeButtonWrapper, divider,
          emailLayout, itemNameText, loadingLayout, packageScroll, packageTitle, progressBar,
          sendEmailButton, shortDescriptionTextView, succesMessage, successImage, successLayout,
          topScreenPart, topTitleBar, binding_triangleTop, userInputEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // that catch it see the missing id only in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
