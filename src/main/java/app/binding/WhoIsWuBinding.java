/*
 * Gives typed access to the activity_who_is_wu layout: fifteen child views plus a nested
 * TriangleTopBinding, all under a RelativeLayout root. Both inflate overloads inflate detached,
 * attach only on request and delegate to bind. bind searches the ids in declaration order, builds
 * the nested binding once triangle_top is found, and constructs this object only after every
 * lookup succeeds. Several fields are named differently from their ids, so edits to the XML must
 * be matched against the ids used in bind, not against the field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

public final class WhoIsWuBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout closeButtonWrapper;

  @NonNull
  public final TextView detailsText;

  /**
   * Bound to R.id.editText_number_field; the field drops the id's type prefix, as do indIcon,
   * whoIsContainer and resultMessage.
   */
  @NonNull
  public final EditText numberField;

  @NonNull
  public final ImageView indIcon;

  @NonNull
  public final BasicButtonView learnNowButton;

  @NonNull
  public final LinearLayout whoIsContainer;

  @NonNull
  public final RelativeLayout packageLayout;

  @NonNull
  public final TextView packageTitle;

  /**
   * Resolved from the id scroll; only the field name carries the View suffix.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout seeMore;

  @NonNull
  public final LinearLayout serviceResultContainer;

  /**
   * Its id is short_description_textview; MapRedirectionBinding has a field of the same name bound
   * to a different id.
   */
  @NonNull
  public final TextView shortDescription;

  @NonNull
  public final TextView resultMessage;

  @NonNull
  public final RelativeLayout topTitleBar;

  /**
   * Nested binding over the view with R.id.triangle_top; that subtree's children are reached
   * through it, not through fields of this class.
   */
  @NonNull
  public final TriangleTopBinding triangleTop;

  private WhoIsWuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout closeButtonWrapper, @NonNull TextView detailsText,
      @NonNull EditText numberField, @NonNull ImageView indIcon,
      @NonNull BasicButtonView learnNowButton, @NonNull LinearLayout whoIsContainer,
      @NonNull RelativeLayout packageLayout, @NonNull TextView packageTitle,
      @NonNull ScrollView scrollView, @NonNull LinearLayout seeMore,
      @NonNull LinearLayout serviceResultContainer, @NonNull TextView shortDescription,
      @NonNull TextView resultMessage, @NonNull RelativeLayout topTitleBar,
      @NonNull TriangleTopBinding triangleTop) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.closeButtonWrapper = closeButtonWrapper;
    this.detailsText = detailsText;
    this.numberField = numberField;
    this.indIcon = indIcon;
    this.learnNowButton = learnNowButton;
    this.whoIsContainer = whoIsContainer;
    this.packageLayout = packageLayout;
    this.packageTitle = packageTitle;
    this.scrollView = scrollView;
    this.seeMore = seeMore;
    this.serviceResultContainer = serviceResultContainer;
    this.shortDescription = shortDescription;
    this.resultMessage = resultMessage;
    this.topTitleBar = topTitleBar;
    this.triangleTop = triangleTop;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhoIsWuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhoIsWuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; attaching is done by addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_who_is_wu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhoIsWuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: if every id through learn_now_button resolves but
    // linearLayout_who_is_container_field is absent, id holds that id at the break, the message
    // names it, and package_layout and later ids are never searched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.close_button_wrapper;
      RelativeLayout closeButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.close_button_wrapper);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_text);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.editText_number_field;
      EditText numberField = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText_number_field);
      if (numberField == null) {
        break missingId;
      }

      id = R.id.imageView_ind_icon;
      ImageView indIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_ind_icon);
      if (indIcon == null) {
        break missingId;
      }

      id = R.id.learn_now_button;
      BasicButtonView learnNowButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.learn_now_button);
      if (learnNowButton == null) {
        break missingId;
      }

      id = R.id.linearLayout_who_is_container_field;
      LinearLayout whoIsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_who_is_container_field);
      if (whoIsContainer == null) {
        break missingId;
      }

      id = R.id.package_layout;
      RelativeLayout packageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.package_layout);
      if (packageLayout == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.package_title);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMore = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.see_more);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.service_result_container;
      LinearLayout serviceResultContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.service_result_container);
      if (serviceResultContainer == null) {
        break missingId;
      }

      id = R.id.short_description_textview;
      TextView shortDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.short_description_textview);
      if (shortDescription == null) {
        break missingId;
      }

      id = R.id.textView_service_res_msg;
      TextView resultMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_service_res_msg);
      if (resultMessage == null) {
        break missingId;
      }

      id = R.id.top_title_bar;
      RelativeLayout topTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_title_bar);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      // Fetched as a plain View first, so a missing subtree goes through the shared missing-id
      // path before any nested bind is tried.
      View triangleTop = ViewBindings.findChildViewById(rootView, R.id.triangle_top);
      if (triangleTop == null) {
        break missingId;
      }
      // The nested binding is built after all other lookups here succeeded, just before
      // construction.
      TriangleTopBinding binding_triangleTop = TriangleTopBinding.bind(triangleTop);

      // Arguments must follow the constructor's parameter order; seeMore and
      // serviceResultContainer share a type, as do shortDescription and resultMessage, so swapping
      // either pair still compiles but assigns the wrong views.
      return new WhoIsWuBinding((RelativeLayout) rootView, arrow, closeButtonWrapper, detailsText,
          numberField, indIcon, learnNowButton, whoIsContainer, packageLayout, packageTitle,
          scrollView, seeMore, serviceResultContainer, shortDescription, resultMessage, topTitleBar,
          binding_triangleTop);
    }
    // Reached only through a break; getResourceName turns the int id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
