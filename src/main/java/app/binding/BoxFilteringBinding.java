/*
 * Gives typed access to the views of the fragment_box_filtering layout: a sort section, a delivery
 * filter section, an apply button and an included toolbar. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up each required child by id and passes
 * all of them to the private constructor, so a BoxFilteringBinding exists only when every child
 * was found. The object keeps no state beyond final view references set once at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class BoxFilteringBinding {
  /**
   * Root of the layout, kept private and returned by getRoot. bind casts it to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BasicButtonView applyButton;

  @NonNull
  public final RelativeLayout deliveryFiltersContainer;

  @NonNull
  public final ConstraintLayout deliveryFiltersHeader;

  @NonNull
  public final LinearLayout deliveryFiltersSection;

  @NonNull
  public final ImageView deliverySectionIcon;

  @NonNull
  public final RadioButton filterDeliveryTime;

  @NonNull
  public final RadioButton filterMinOrder;

  @NonNull
  public final RadioButton filterRatings;

  @NonNull
  public final RadioButton filterRecommended;

  @NonNull
  public final CheckBox filterTakeaway;

  /**
   * Not a view but the binding of the included toolbar layout, built in bind from the view with id
   * main_toolbar. Reach the toolbar's own children through it.
   */
  @NonNull
  public final ToolbarBinding4 mainToolbar;

  @NonNull
  public final ImageView sectionImage;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout sortingFilters;

  @NonNull
  public final RadioGroup sortingFiltersContainer;

  @NonNull
  public final ConstraintLayout sortingFiltersHeader;

  /**
   * Stores the references exactly as given and checks none of them. bind is the only caller and
   * passes only references it has already tested for null.
   */
  private BoxFilteringBinding(@NonNull LinearLayout rootView, @NonNull BasicButtonView applyButton,
      @NonNull RelativeLayout deliveryFiltersContainer,
      @NonNull ConstraintLayout deliveryFiltersHeader, @NonNull LinearLayout deliveryFiltersSection,
      @NonNull ImageView deliverySectionIcon, @NonNull RadioButton filterDeliveryTime,
      @NonNull RadioButton filterMinOrder, @NonNull RadioButton filterRatings,
      @NonNull RadioButton filterRecommended, @NonNull CheckBox filterTakeaway,
      @NonNull ToolbarBinding4 mainToolbar, @NonNull ImageView sectionImage,
      @NonNull TextView sectionTitle, @NonNull LinearLayout sortingFilters,
      @NonNull RadioGroup sortingFiltersContainer,
      @NonNull ConstraintLayout sortingFiltersHeader) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.deliveryFiltersContainer = deliveryFiltersContainer;
    this.deliveryFiltersHeader = deliveryFiltersHeader;
    this.deliveryFiltersSection = deliveryFiltersSection;
    this.deliverySectionIcon = deliverySectionIcon;
    this.filterDeliveryTime = filterDeliveryTime;
    this.filterMinOrder = filterMinOrder;
    this.filterRatings = filterRatings;
    this.filterRecommended = filterRecommended;
    this.filterTakeaway = filterTakeaway;
    this.mainToolbar = mainToolbar;
    this.sectionImage = sectionImage;
    this.sectionTitle = sectionTitle;
    this.sortingFilters = sortingFilters;
    this.sortingFiltersContainer = sortingFiltersContainer;
    this.sortingFiltersHeader = sortingFiltersHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false even when asked to attach, so the parent only supplies
   * layout parameters. When attachToParent is true the root is then added with addView, which
   * needs a non-null parent. This class has no single-argument inflate.
   */
  @NonNull
  public static BoxFilteringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_box_filtering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all sixteen lookups succeed; otherwise it throws
   * NullPointerException naming the first id not found.
   */
  @NonNull
  public static BoxFilteringBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if only filter_ratings is absent, the first seven lookups pass and the error
      // names filter_ratings.
      id = R.id.apply_button;
      // findChildViewById searches the views below rootView and returns null when no view has the
      // id. The result is cast to the variable's type, so a view of another class under this id
      // fails with ClassCastException.
      BasicButtonView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.delivery_filters_container;
      RelativeLayout deliveryFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFiltersContainer == null) {
        break missingId;
      }

      id = R.id.delivery_filters_header;
      ConstraintLayout deliveryFiltersHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFiltersHeader == null) {
        break missingId;
      }

      id = R.id.delivery_filters_section;
      LinearLayout deliveryFiltersSection = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFiltersSection == null) {
        break missingId;
      }

      id = R.id.delivery_section_icon;
      ImageView deliverySectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliverySectionIcon == null) {
        break missingId;
      }

      id = R.id.filter_delivery_time;
      RadioButton filterDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (filterDeliveryTime == null) {
        break missingId;
      }

      id = R.id.filter_min_order;
      RadioButton filterMinOrder = ViewBindings.findChildViewById(rootView, id);
      if (filterMinOrder == null) {
        break missingId;
      }

      id = R.id.filter_ratings;
      RadioButton filterRatings = ViewBindings.findChildViewById(rootView, id);
      if (filterRatings == null) {
        break missingId;
      }

      id = R.id.filter_recommended;
      RadioButton filterRecommended = ViewBindings.findChildViewById(rootView, id);
      if (filterRecommended == null) {
        break missingId;
      }

      id = R.id.filter_takeaway;
      CheckBox filterTakeaway = ViewBindings.findChildViewById(rootView, id);
      if (filterTakeaway == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Looked up as a plain View because only its presence is checked here. The toolbar binding
      // then resolves the children inside it.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Built right after the null check and before the later lookups. If ToolbarBinding4.bind
      // throws, the remaining ids are never checked.
      ToolbarBinding4 binding_mainToolbar = ToolbarBinding4.bind(mainToolbar);

      id = R.id.sectionImage;
      ImageView sectionImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionImage == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.sorting_filters;
      LinearLayout sortingFilters = ViewBindings.findChildViewById(rootView, id);
      if (sortingFilters == null) {
        break missingId;
      }

      id = R.id.sorting_filters_container;
      RadioGroup sortingFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortingFiltersContainer == null) {
        break missingId;
      }

      id = R.id.sorting_filters_header;
      ConstraintLayout sortingFiltersHeader = ViewBindings.findChildViewById(rootView, id);
      if (sortingFiltersHeader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. bind called on any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new BoxFilteringBinding((LinearLayout) rootView, applyButton,
          deliveryFiltersContainer, deliveryFiltersHeader, deliveryFiltersSection,
          deliverySectionIcon, filterDeliveryTime, filterMinOrder, filterRatings,
          filterRecommended, filterTakeaway, binding_mainToolbar, sectionImage, sectionTitle,
          sortingFilters, sortingFiltersContainer, sortingFiltersHeader);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
