/*
 * Collects the views of the activity_box_main_offer layout into one object. Plain widgets are held
 * as typed fields, and four included sub-layouts (empty box, address toolbar, loading, empty
 * state) are held as their own binding objects. inflate turns the layout resource into a view tree
 * and hands its root to bind. bind looks up every required id in a fixed order and wraps each
 * included sub-layout by calling that layout's own bind. Only after all of that does it call the
 * private constructor, so no field of a built instance is null. A missing id, or a view of an
 * unexpected class, stops binding with an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxCuisineChooserView;
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxSearchView;
import androidx.viewbinding.ViewBindings;

public final class BoxMainOfferBinding {
  /**
   * The layout root, typed ConstraintLayout because bind casts the given view to it, and exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Wraps the view found at box_empty_layout. The views inside that included layout are reached
   * through this nested binding, not through fields of this class.
   */
  @NonNull
  public final EmptyBoxBinding boxEmptyLayout;

  @NonNull
  public final FrameLayout boxFilteringContainer;

  @NonNull
  public final FrameLayout boxFilteringFragment;

  /**
   * The four transparent frames, dummyView and the roots of the included layouts are looked up as
   * plain View. bind applies no cast to them, so any view class at those ids passes the check.
   */
  @NonNull
  public final View boxFilteringTransparentFrame;

  @NonNull
  public final FrameLayout boxHistoryContainer;

  @NonNull
  public final FrameLayout boxHistoryFragment;

  @NonNull
  public final View boxHistoryTransparentFrame;

  @NonNull
  public final FrameLayout boxInfoContainer;

  @NonNull
  public final FrameLayout boxInfoFragment;

  @NonNull
  public final View boxInfoTransparentFrame;

  @NonNull
  public final FrameLayout boxIntermediateContainer;

  @NonNull
  public final FrameLayout boxIntermediateFragment;

  @NonNull
  public final View boxIntermediateTransparentFrame;

  /**
   * Built by AddressToolbarBinding.bind on the view with id box_main_toolbar. A missing view
   * inside that toolbar throws from that nested call, before any of the ids after it here are
   * checked.
   */
  @NonNull
  public final AddressToolbarBinding boxMainToolbar;

  /**
   * BoxSearchView and BoxCuisineChooserView are app view classes. bind casts to them, so the
   * layout must hold that class or a subclass at these ids, or the cast throws ClassCastException.
   */
  @NonNull
  public final BoxSearchView boxSearchView;

  @NonNull
  public final RecyclerView boxShopList;

  @NonNull
  public final TextView categoriesViewLabel;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final BoxCuisineChooserView cuisineChooser;

  @NonNull
  public final ConstraintLayout cuisinesSection;

  @NonNull
  public final View dummyView;

  @NonNull
  public final RelativeLayout filterIcon;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Holds a LoadingBinding built from the view with id progressBar, not that view itself; reach
   * the inner views through this binding.
   */
  @NonNull
  public final LoadingBinding progressBar;

  @NonNull
  public final RelativeLayout returnArea;

  @NonNull
  public final ImageView returnIcon;

  /**
   * Wraps the view at search_empty_layout, like boxEmptyLayout, but with EmptyStateBinding instead
   * of EmptyBoxBinding.
   */
  @NonNull
  public final EmptyStateBinding searchEmptyLayout;

  @NonNull
  public final RelativeLayout searchIcon;

  @NonNull
  public final LinearLayout searchSection;

  @NonNull
  public final TextView shopAmounts;

  @NonNull
  public final RelativeLayout shopInformativeSection;

  @NonNull
  public final LinearLayout shopListArea;

  @NonNull
  public final TextView shopSearchGeneralLabel;

  @NonNull
  public final RelativeLayout shopToolsLayout;

  @NonNull
  public final RelativeLayout sortingInfoMessageArea;

  /**
   * Private and only assigns fields. bind is its single caller, so every argument has been
   * null-checked and every included sub-layout already bound before it runs.
   */
  private BoxMainOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EmptyBoxBinding boxEmptyLayout,
      @NonNull FrameLayout boxFilteringContainer, @NonNull FrameLayout boxFilteringFragment,
      @NonNull View boxFilteringTransparentFrame, @NonNull FrameLayout boxHistoryContainer,
      @NonNull FrameLayout boxHistoryFragment, @NonNull View boxHistoryTransparentFrame,
      @NonNull FrameLayout boxInfoContainer, @NonNull FrameLayout boxInfoFragment,
      @NonNull View boxInfoTransparentFrame, @NonNull FrameLayout boxIntermediateContainer,
      @NonNull FrameLayout boxIntermediateFragment,
      @NonNull View boxIntermediateTransparentFrame, @NonNull AddressToolbarBinding boxMainToolbar,
      @NonNull BoxSearchView boxSearchView, @NonNull RecyclerView boxShopList,
      @NonNull TextView categoriesViewLabel,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull BoxCuisineChooserView cuisineChooser,
      @NonNull ConstraintLayout cuisinesSection, @NonNull View dummyView,
      @NonNull RelativeLayout filterIcon, @NonNull ImageView infoIcon,
      @NonNull LoadingBinding progressBar, @NonNull RelativeLayout returnArea,
      @NonNull ImageView returnIcon, @NonNull EmptyStateBinding searchEmptyLayout,
      @NonNull RelativeLayout searchIcon, @NonNull LinearLayout searchSection,
      @NonNull TextView shopAmounts, @NonNull RelativeLayout shopInformativeSection,
      @NonNull LinearLayout shopListArea, @NonNull TextView shopSearchGeneralLabel,
      @NonNull RelativeLayout shopToolsLayout, @NonNull RelativeLayout sortingInfoMessageArea) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.boxEmptyLayout = boxEmptyLayout;
    this.boxFilteringContainer = boxFilteringContainer;
    this.boxFilteringFragment = boxFilteringFragment;
    this.boxFilteringTransparentFrame = boxFilteringTransparentFrame;
    this.boxHistoryContainer = boxHistoryContainer;
    this.boxHistoryFragment = boxHistoryFragment;
    this.boxHistoryTransparentFrame = boxHistoryTransparentFrame;
    this.boxInfoContainer = boxInfoContainer;
    this.boxInfoFragment = boxInfoFragment;
    this.boxInfoTransparentFrame = boxInfoTransparentFrame;
    this.boxIntermediateContainer = boxIntermediateContainer;
    this.boxIntermediateFragment = boxIntermediateFragment;
    this.boxIntermediateTransparentFrame = boxIntermediateTransparentFrame;
    this.boxMainToolbar = boxMainToolbar;
    this.boxSearchView = boxSearchView;
    this.boxShopList = boxShopList;
    this.categoriesViewLabel = categoriesViewLabel;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinator = coordinator;
    this.cuisineChooser = cuisineChooser;
    this.cuisinesSection = cuisinesSection;
    this.dummyView = dummyView;
    this.filterIcon = filterIcon;
    this.infoIcon = infoIcon;
    this.progressBar = progressBar;
    this.returnArea = returnArea;
    this.returnIcon = returnIcon;
    this.searchEmptyLayout = searchEmptyLayout;
    this.searchIcon = searchIcon;
    this.searchSection = searchSection;
    this.shopAmounts = shopAmounts;
    this.shopInformativeSection = shopInformativeSection;
    this.shopListArea = shopListArea;
    this.shopSearchGeneralLabel = shopSearchGeneralLabel;
    this.shopToolsLayout = shopToolsLayout;
    this.sortingInfoMessageArea = sortingInfoMessageArea;
  }

  /**
   * Returns the same object that was passed to bind, now typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxMainOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxMainOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is done by addView
    // below, so attachToParent true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_box_main_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxMainOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Ids are checked in this fixed order, and the first one absent is reported. For example, if
    // both appBarLayout and coordinator are missing, the exception names appBarLayout, because it
    // is checked first.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.box_empty_layout;
      View boxEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxEmptyLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found. A view missing inside the empty box
      // layout therefore throws from EmptyBoxBinding before box_filtering_container is even looked
      // for.
      EmptyBoxBinding binding_boxEmptyLayout = EmptyBoxBinding.bind(boxEmptyLayout);

      id = R.id.box_filtering_container;
      // The lookup searches the tree under rootView. The cast throws ClassCastException if the
      // view found there is not a FrameLayout, so a wrong view class and a missing view fail in
      // different ways.
      FrameLayout boxFilteringContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxFilteringContainer == null) {
        break missingId;
      }

      id = R.id.box_filtering_fragment;
      FrameLayout boxFilteringFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxFilteringFragment == null) {
        break missingId;
      }

      id = R.id.box_filtering_transparent_frame;
      View boxFilteringTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (boxFilteringTransparentFrame == null) {
        break missingId;
      }

      id = R.id.box_history_container;
      FrameLayout boxHistoryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxHistoryContainer == null) {
        break missingId;
      }

      id = R.id.box_history_fragment;
      FrameLayout boxHistoryFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxHistoryFragment == null) {
        break missingId;
      }

      id = R.id.box_history_transparent_frame;
      View boxHistoryTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (boxHistoryTransparentFrame == null) {
        break missingId;
      }

      id = R.id.box_info_container;
      FrameLayout boxInfoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxInfoContainer == null) {
        break missingId;
      }

      id = R.id.box_info_fragment;
      FrameLayout boxInfoFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxInfoFragment == null) {
        break missingId;
      }

      id = R.id.box_info_transparent_frame;
      View boxInfoTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoTransparentFrame == null) {
        break missingId;
      }

      id = R.id.box_intermediate_container;
      FrameLayout boxIntermediateContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxIntermediateContainer == null) {
        break missingId;
      }

      id = R.id.box_intermediate_fragment;
      FrameLayout boxIntermediateFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxIntermediateFragment == null) {
        break missingId;
      }

      id = R.id.box_intermediate_transparent_frame;
      View boxIntermediateTransparentFrame = ViewBindings.findChildViewById(rootView, id);
      if (boxIntermediateTransparentFrame == null) {
        break missingId;
      }

      id = R.id.box_main_toolbar;
      View boxMainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (boxMainToolbar == null) {
        break missingId;
      }
      AddressToolbarBinding binding_boxMainToolbar = AddressToolbarBinding.bind(boxMainToolbar);

      // A few resource ids here are camelCase (boxSearchView, collapsingToolbarLayout,
      // coordinator, dummyView, progressBar) while most are snake_case. The fields are camelCase
      // throughout, so match ids by the R.id name, not by the field name.
      id = R.id.boxSearchView;
      BoxSearchView boxSearchView = (BoxSearchView) ViewBindings.findChildViewById(rootView, id);
      if (boxSearchView == null) {
        break missingId;
      }

      id = R.id.box_shop_list;
      RecyclerView boxShopList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (boxShopList == null) {
        break missingId;
      }

      id = R.id.categories_view_label;
      TextView categoriesViewLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoriesViewLabel == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.cuisine_chooser;
      BoxCuisineChooserView cuisineChooser = (BoxCuisineChooserView) ViewBindings.findChildViewById(rootView, id);
      if (cuisineChooser == null) {
        break missingId;
      }

      id = R.id.cuisines_section;
      ConstraintLayout cuisinesSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cuisinesSection == null) {
        break missingId;
      }

      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      RelativeLayout filterIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The progressBar id is also bound in PareMoiraseBinding. Each lookup searches only the tree
      // under its own root, so the shared id resolves separately in each layout.
      LoadingBinding binding_progressBar = LoadingBinding.bind(progressBar);

      id = R.id.return_area;
      RelativeLayout returnArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (returnArea == null) {
        break missingId;
      }

      id = R.id.return_icon;
      ImageView returnIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (returnIcon == null) {
        break missingId;
      }

      id = R.id.search_empty_layout;
      View searchEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyLayout == null) {
        break missingId;
      }
      // Last of the four nested bindings. Like the others, it is created before the remaining
      // plain views are checked, so its own missing-view error takes precedence over theirs.
      EmptyStateBinding binding_searchEmptyLayout = EmptyStateBinding.bind(searchEmptyLayout);

      id = R.id.search_icon;
      RelativeLayout searchIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_section;
      LinearLayout searchSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchSection == null) {
        break missingId;
      }

      id = R.id.shop_amounts;
      TextView shopAmounts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shopAmounts == null) {
        break missingId;
      }

      id = R.id.shop_informative_section;
      RelativeLayout shopInformativeSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopInformativeSection == null) {
        break missingId;
      }

      id = R.id.shop_list_area;
      LinearLayout shopListArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopListArea == null) {
        break missingId;
      }

      id = R.id.shop_search_general_label;
      TextView shopSearchGeneralLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shopSearchGeneralLabel == null) {
        break missingId;
      }

      id = R.id.shop_tools_layout;
      RelativeLayout shopToolsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopToolsLayout == null) {
        break missingId;
      }

      // The last check; once this passes, every required id has been found and every cast has
      // succeeded.
      id = R.id.sorting_info_message_area;
      RelativeLayout sortingInfoMessageArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortingInfoMessageArea == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The four included sub-layouts
      // go in as their binding objects (the binding_ locals), not as the raw views found above.
      // The root cast to ConstraintLayout happens only here, after all child checks have passed.
      return new BoxMainOfferBinding((ConstraintLayout) rootView, appBarLayout,
          binding_boxEmptyLayout, boxFilteringContainer, boxFilteringFragment,
          boxFilteringTransparentFrame, boxHistoryContainer, boxHistoryFragment,
          boxHistoryTransparentFrame, boxInfoContainer, boxInfoFragment,
          boxInfoTransparentFrame, boxIntermediateContainer, boxIntermediateFragment,
          boxIntermediateTransparentFrame, binding_boxMainToolbar, boxSearchView, boxShopList,
          categoriesViewLabel, collapsingToolbarLayout, coordinator, cuisineChooser, cuisinesSection,
          dummyView, filterIcon, infoIcon, binding_progressBar, returnArea, returnIcon,
          binding_searchEmptyLayout, searchIcon, searchSection, shopAmounts, shopInformativeSection,
          shopListArea, shopSearchGeneralLabel, shopToolsLayout, sortingInfoMessageArea);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName gives
    // the readable id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
