/*
 * Binds the search screen's root layout, collecting fifteen child references: plain views, two
 * RecyclerViews, an EditText and two sub-layouts that are wrapped in their own binding classes.
 * inflate creates the screen from its layout and delegates to bind; bind can also take a root the
 * caller already has. Lookups run in a fixed order and stop at the first absent ID, which is then
 * reported by resource name in a NullPointerException. A nested binding is built as soon as its
 * container view is found, before the remaining lookups run.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class SearchFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backButton;

  /**
   * Holds a wrapper binding for the included banner layout, not the banner view itself; the view
   * is reached through that binding.
   */
  @NonNull
  public final BannerBinding banner;

  @NonNull
  public final TextView categoryButton;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final View clearButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final RelativeLayout defaultContent;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final RelativeLayout filterPanel;

  @NonNull
  public final View loadingView;

  @NonNull
  public final RelativeLayout noResultsLayout;

  @NonNull
  public final View noResultsMessage;

  @NonNull
  public final BannerItemBinding promoBanner;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView trackList;

  /**
   * Private, so every instance comes from bind with all fifteen references already resolved and
   * non-null.
   */
  private SearchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton, @NonNull BannerBinding banner, @NonNull TextView categoryButton, @NonNull RecyclerView categoryList, @NonNull View clearButton, @NonNull View closeButton, @NonNull RelativeLayout defaultContent, @NonNull TextView filterButton, @NonNull RelativeLayout filterPanel, @NonNull View loadingView, @NonNull RelativeLayout noResultsLayout, @NonNull View noResultsMessage, @NonNull BannerItemBinding promoBanner, @NonNull EditText searchInput, @NonNull RecyclerView trackList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.banner = banner;
    this.categoryButton = categoryButton;
    this.categoryList = categoryList;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.defaultContent = defaultContent;
    this.filterButton = filterButton;
    this.filterPanel = filterPanel;
    this.loadingView = loadingView;
    this.noResultsLayout = noResultsLayout;
    this.noResultsMessage = noResultsMessage;
    this.promoBanner = promoBanner;
    this.searchInput = searchInput;
    this.trackList = trackList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is created detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so this call returns the new root rather than the parent;
    // attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Keeps the most recently tried ID alive past the labelled block so the failure message can
    // name it.
    int id;
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner;
      // Looked up as a plain View because the field stores a wrapper binding; the null check still
      // runs first, so an absent banner is reported by its own ID.
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // Any exception thrown by BannerBinding.bind is not caught here and leaves this method
      // unchanged. Because it runs before categoryButton and the rest are looked up, a fault
      // inside the banner surfaces even when later IDs are also absent.
      BannerBinding binding_banner = BannerBinding.bind(banner);

      id = R.id.categoryButton;
      TextView categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.clearButton;
      View clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.defaultContent;
      RelativeLayout defaultContent = ViewBindings.findChildViewById(rootView, id);
      if (defaultContent == null) {
        break missingId;
      }

      id = R.id.filterButton;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterPanel;
      RelativeLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.noResultsLayout;
      RelativeLayout noResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultsLayout == null) {
        break missingId;
      }

      id = R.id.noResultsMessage;
      View noResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultsMessage == null) {
        break missingId;
      }

      id = R.id.promoBanner;
      View promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }
      // Same pattern as the banner: the found view is wrapped by BannerItemBinding.bind before
      // searchInput and trackList are looked up.
      BannerItemBinding binding_promoBanner = BannerItemBinding.bind(promoBanner);

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.trackList;
      RecyclerView trackList = ViewBindings.findChildViewById(rootView, id);
      if (trackList == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds succeed; the root is not searched for
      // but cast to ConstraintLayout, which throws if the layout's top element is another class.
      return new SearchFragmentBinding((ConstraintLayout) rootView, backButton, binding_banner, categoryButton, categoryList, clearButton, closeButton, defaultContent, filterButton, filterPanel, loadingView, noResultsLayout, noResultsMessage, binding_promoBanner, searchInput, trackList);
    }
    // Only reached through a break. For example, an absent filterPanel leaves id set to
    // R.id.filterPanel, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
