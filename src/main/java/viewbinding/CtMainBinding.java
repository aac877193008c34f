/*
 * Binds the ct_main layout to typed fields. inflate builds the view tree, and bind looks up each
 * required child by its id and fails as a whole if any is absent. The instance holds references
 * found once at bind time, so its views are those of the tree it was bound to. The banner child is
 * wrapped in its own BannerBinding. Callers use inflate for a new tree or bind for a tree that
 * already exists, then read getRoot and the fields.
 */
package viewbinding;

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
import androidx.viewpager.widget.ViewPager;

import app.viewbinding.BannerBinding;
import gr.dorvovik.whatsup.R;

/**
 * Every public field is final and set once by the private constructor, so a new tree needs a new
 * binding.
 */
public final class CtMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerBinding banner;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final ImageView chartsIcon;

  @NonNull
  public final TextView chartsLabel;

  @NonNull
  public final View chartsTab;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeLabel;

  @NonNull
  public final View homeTab;

  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView myTunesIcon;

  @NonNull
  public final TextView myTunesLabel;

  @NonNull
  public final View myTunesTab;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchLabel;

  @NonNull
  public final View searchTab;

  @NonNull
  public final View shuffleProgress;

  @NonNull
  public final View termsProgress;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RelativeLayout whatsNewContainer;

  /**
   * Only bind creates instances, and only after every lookup has succeeded, so no field is ever
   * null.
   */
  private CtMainBinding(@NonNull ConstraintLayout rootView, @NonNull BannerBinding banner, @NonNull RelativeLayout bannerContainer, @NonNull ImageView chartsIcon, @NonNull TextView chartsLabel, @NonNull View chartsTab, @NonNull ImageView homeIcon, @NonNull TextView homeLabel, @NonNull View homeTab, @NonNull View indicator, @NonNull ImageView myTunesIcon, @NonNull TextView myTunesLabel, @NonNull View myTunesTab, @NonNull View overlay, @NonNull ImageView searchIcon, @NonNull TextView searchLabel, @NonNull View searchTab, @NonNull View shuffleProgress, @NonNull View termsProgress, @NonNull ViewPager viewPager, @NonNull RelativeLayout whatsNewContainer) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.chartsIcon = chartsIcon;
    this.chartsLabel = chartsLabel;
    this.chartsTab = chartsTab;
    this.homeIcon = homeIcon;
    this.homeLabel = homeLabel;
    this.homeTab = homeTab;
    this.indicator = indicator;
    this.myTunesIcon = myTunesIcon;
    this.myTunesLabel = myTunesLabel;
    this.myTunesTab = myTunesTab;
    this.overlay = overlay;
    this.searchIcon = searchIcon;
    this.searchLabel = searchLabel;
    this.searchTab = searchTab;
    this.shuffleProgress = shuffleProgress;
    this.termsProgress = termsProgress;
    this.viewPager = viewPager;
    this.whatsNewContainer = whatsNewContainer;
  }

  /**
   * Returns the ConstraintLayout that bind was given.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so parent must be non-null
    // whenever attachToParent is true. With false, parent is used only to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.ct_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the view that was not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      BannerBinding binding_banner = BannerBinding.bind(banner);

      id = R.id.banner_container;
      // The found view is taken as a RelativeLayout; a view of another class under this id fails
      // with a class cast rather than with the missing-view error.
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.charts_icon;
      ImageView chartsIcon = ViewBindings.findChildViewById(rootView, id);
      if (chartsIcon == null) {
        break missingId;
      }

      id = R.id.charts_label;
      TextView chartsLabel = ViewBindings.findChildViewById(rootView, id);
      if (chartsLabel == null) {
        break missingId;
      }

      id = R.id.charts_tab;
      View chartsTab = ViewBindings.findChildViewById(rootView, id);
      if (chartsTab == null) {
        break missingId;
      }

      id = R.id.home_icon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.home_label;
      TextView homeLabel = ViewBindings.findChildViewById(rootView, id);
      if (homeLabel == null) {
        break missingId;
      }

      id = R.id.home_tab;
      View homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.my_tunes_icon;
      ImageView myTunesIcon = ViewBindings.findChildViewById(rootView, id);
      if (myTunesIcon == null) {
        break missingId;
      }

      id = R.id.my_tunes_label;
      TextView myTunesLabel = ViewBindings.findChildViewById(rootView, id);
      if (myTunesLabel == null) {
        break missingId;
      }

      id = R.id.my_tunes_tab;
      View myTunesTab = ViewBindings.findChildViewById(rootView, id);
      if (myTunesTab == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_label;
      TextView searchLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchLabel == null) {
        break missingId;
      }

      id = R.id.search_tab;
      View searchTab = ViewBindings.findChildViewById(rootView, id);
      if (searchTab == null) {
        break missingId;
      }

      id = R.id.shuffle_progress;
      View shuffleProgress = ViewBindings.findChildViewById(rootView, id);
      if (shuffleProgress == null) {
        break missingId;
      }

      id = R.id.terms_progress;
      View termsProgress = ViewBindings.findChildViewById(rootView, id);
      if (termsProgress == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.whats_new_container;
      RelativeLayout whatsNewContainer = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewContainer == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so bind expects a ConstraintLayout root such
      // as ct_main's.
      return new CtMainBinding((ConstraintLayout) rootView, binding_banner, bannerContainer, chartsIcon, chartsLabel, chartsTab, homeIcon, homeLabel, homeTab, indicator, myTunesIcon, myTunesLabel, myTunesTab, overlay, searchIcon, searchLabel, searchTab, shuffleProgress, termsProgress, viewPager, whatsNewContainer);
    }
    // getResourceName gives the full package:type/entry name, so a missing search label produces
    // "Missing required view with ID: " followed by the package and ":id/search_label".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a binding with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
