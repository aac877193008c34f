/*
 * Binds the home screen layout: its recyclers, titles, back buttons, scroll and refresh
 * containers, three BannerBinding sub-bindings and a LoadingBinding2 sub-binding. inflate builds
 * R.layout.fragment_home and calls bind, which walks sixteen ids in declared order. For each
 * included layout, bind first finds the include's root by id and then passes that subtree to the
 * nested class's bind. Each nested binding therefore looks up its own ids only inside its own
 * subtree. A missing top-level id stops the walk and throws before the fragment binding exists,
 * and an exception from a nested bind propagates out of this method.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.binding.LoadingBinding2;
import gr.dorvovik.callingtunesv2.R;

public final class FragmentHomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final RecyclerView categoriesRecycler;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final View expandedBackButton;

  @NonNull
  public final TextView expandedTitle;

  /**
   * Three fields share the BannerBinding type, but each is bound to a different subtree, so their
   * children with the same names, such as titleText, are separate views.
   */
  @NonNull
  public final BannerBinding giftBanner;

  @NonNull
  public final RecyclerView homeRecycler;

  @NonNull
  public final BannerBinding migrationBanner;

  /**
   * Comes from app.binding rather than this package; bind below uses only its bind method.
   */
  @NonNull
  public final LoadingBinding2 progressLayout;

  @NonNull
  public final BannerBinding promoBanner;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView subCategoriesRecycler;

  @NonNull
  public final RecyclerView subCategoryGroupsRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RelativeLayout tracksLayout;

  @NonNull
  public final RecyclerView tracksRecycler;

  /**
   * Takes nested binding objects, not raw views, for the four included layouts; bind creates them
   * before it calls this.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton, @NonNull RecyclerView categoriesRecycler, @NonNull TextView categoryTitle, @NonNull View expandedBackButton, @NonNull TextView expandedTitle, @NonNull BannerBinding giftBanner, @NonNull RecyclerView homeRecycler, @NonNull BannerBinding migrationBanner, @NonNull LoadingBinding2 progressLayout, @NonNull BannerBinding promoBanner, @NonNull ScrollView scrollView, @NonNull RecyclerView subCategoriesRecycler, @NonNull RecyclerView subCategoryGroupsRecycler, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RelativeLayout tracksLayout, @NonNull RecyclerView tracksRecycler) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoriesRecycler = categoriesRecycler;
    this.categoryTitle = categoryTitle;
    this.expandedBackButton = expandedBackButton;
    this.expandedTitle = expandedTitle;
    this.giftBanner = giftBanner;
    this.homeRecycler = homeRecycler;
    this.migrationBanner = migrationBanner;
    this.progressLayout = progressLayout;
    this.promoBanner = promoBanner;
    this.scrollView = scrollView;
    this.subCategoriesRecycler = subCategoriesRecycler;
    this.subCategoryGroupsRecycler = subCategoryGroupsRecycler;
    this.swipeRefresh = swipeRefresh;
    this.tracksLayout = tracksLayout;
    this.tracksRecycler = tracksRecycler;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching happens below,
    // and only on request.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each top-level lookup, so the error names the first include root or
    // direct child that is absent. Failures inside a nested bind do not come through this path.
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.categoriesRecycler;
      RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.expandedBackButton;
      View expandedBackButton = ViewBindings.findChildViewById(rootView, id);
      if (expandedBackButton == null) {
        break missingId;
      }

      id = R.id.expandedTitle;
      TextView expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.giftBanner;
      View giftBanner = ViewBindings.findChildViewById(rootView, id);
      if (giftBanner == null) {
        break missingId;
      }
      // Only the include's root id is checked here. BannerBinding.bind then searches beneath that
      // root for its seven children and throws its own NullPointerException if one is missing, so
      // that message names the inner id, such as titleText, rather than giftBanner.
      BannerBinding binding_giftBanner = BannerBinding.bind(giftBanner);

      id = R.id.homeRecycler;
      RecyclerView homeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeRecycler == null) {
        break missingId;
      }

      id = R.id.migrationBanner;
      View migrationBanner = ViewBindings.findChildViewById(rootView, id);
      if (migrationBanner == null) {
        break missingId;
      }
      // Same two steps as for giftBanner. Because the lookups stay inside migrationBanner's
      // subtree, its titleText is a different view from the gift banner's.
      BannerBinding binding_migrationBanner = BannerBinding.bind(migrationBanner);

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The include root is handed to LoadingBinding2.bind; nothing here catches what it throws,
      // so any exception ends this bind at this point.
      LoadingBinding2 binding_progressLayout = LoadingBinding2.bind(progressLayout);

      id = R.id.promoBanner;
      View promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }
      // The third banner is bound the same way; the lookups for scrollView and the rest run only
      // if this nested bind returns normally.
      BannerBinding binding_promoBanner = BannerBinding.bind(promoBanner);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subCategoriesRecycler;
      RecyclerView subCategoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesRecycler == null) {
        break missingId;
      }

      id = R.id.subCategoryGroupsRecycler;
      RecyclerView subCategoryGroupsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryGroupsRecycler == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tracksLayout;
      RelativeLayout tracksLayout = ViewBindings.findChildViewById(rootView, id);
      if (tracksLayout == null) {
        break missingId;
      }

      id = R.id.tracksRecycler;
      RecyclerView tracksRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tracksRecycler == null) {
        break missingId;
      }

      // The include roots are passed on only inside their nested bindings, so callers reach
      // promoBanner.titleText instead of the bare include view, and each include root is available
      // through that binding's getRoot.
      return new FragmentHomeBinding((ConstraintLayout) rootView, backButton, categoriesRecycler, categoryTitle, expandedBackButton, expandedTitle, binding_giftBanner, homeRecycler, binding_migrationBanner, binding_progressLayout, binding_promoBanner, scrollView, subCategoriesRecycler, subCategoryGroupsRecycler, swipeRefresh, tracksLayout, tracksRecycler);
    }
    // Reached only by break, when a top-level lookup in this method returned null; id still holds
    // that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
