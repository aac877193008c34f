/*
 * Binds the activity_pare_moirase layout into one object. It holds a scroll view, two section
 * titles, a RecyclerView, a NonScrollListView, detail and error text, a see-more row, a share
 * button, and two included layouts (loading and toolbar) kept as nested bindings. inflate turns
 * the layout resource into a view tree and passes its root to bind. bind finds each of the
 * thirteen required ids in turn and binds the included layouts as it reaches them. It builds the
 * instance only when every lookup succeeds, and otherwise throws naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.NonScrollListView;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import androidx.viewbinding.ViewBindings;

public final class PareMoiraseBinding {
  /**
   * RelativeLayout because bind casts the given root to it. A different root class fails there
   * with ClassCastException, after all child checks have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView bfList;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final NonScrollListView friendsList;

  /**
   * Holds a LoadingBinding built from the view at progressBar, not the view itself.
   */
  @NonNull
  public final LoadingBinding progressBar;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView secondSectionTitle;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout seeMore;

  /**
   * BasicDarkButtonView is an app view class. The cast in bind requires that class or a subclass
   * at share_button.
   */
  @NonNull
  public final BasicDarkButtonView shareButton;

  @NonNull
  public final LinearLayout successLayout;

  /**
   * A ToolbarLayoutBinding built from the view at toolbar_layout, so the toolbar's inner views are
   * reached through it.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  /**
   * Private; bind is the only caller and passes nothing unchecked.
   */
  private PareMoiraseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RecyclerView bfList, @NonNull TextView detailsText,
      @NonNull TextView errorMessageText, @NonNull NonScrollListView friendsList,
      @NonNull LoadingBinding progressBar, @NonNull ScrollView scroll,
      @NonNull TextView secondSectionTitle, @NonNull TextView sectionTitle,
      @NonNull LinearLayout seeMore, @NonNull BasicDarkButtonView shareButton,
      @NonNull LinearLayout successLayout, @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bfList = bfList;
    this.detailsText = detailsText;
    this.errorMessageText = errorMessageText;
    this.friendsList = friendsList;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.secondSectionTitle = secondSectionTitle;
    this.sectionTitle = sectionTitle;
    this.seeMore = seeMore;
    this.shareButton = shareButton;
    this.successLayout = successLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PareMoiraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PareMoiraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pare_moirase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PareMoiraseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Ids are checked alphabetically by resource name, from arrow to toolbar_layout, and the
    // earliest missing one is reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bf_list;
      RecyclerView bfList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bfList == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.error_message_text;
      TextView errorMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.friends_list;
      // NonScrollListView is an app class; this cast throws ClassCastException if the layout holds
      // a different list class at friends_list.
      NonScrollListView friendsList = (NonScrollListView) ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }

      // The same progressBar id is bound in BoxMainOfferBinding. The lookup is confined to this
      // root, so each layout resolves the id on its own.
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The nested bind runs right away, so a view missing inside the loading layout throws before
      // scroll is checked.
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.second_section_title;
      TextView secondSectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondSectionTitle == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.share_button;
      BasicDarkButtonView shareButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.success_layout;
      LinearLayout successLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Bound last. A failure inside the toolbar layout surfaces only after every other id here
      // has been found.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The two nested bindings are passed in place of the raw views found for progressBar and
      // toolbar_layout.
      return new PareMoiraseBinding((RelativeLayout) rootView, arrow, bfList, detailsText,
          errorMessageText, friendsList, binding_progressBar, scroll, secondSectionTitle,
          sectionTitle, seeMore, shareButton, successLayout, binding_toolbarLayout);
    }
    // Reached only through a break. The resource name of the failed id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
