/*
 * Holds typed references to the views of the fragment_addon_main layout so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which builds the view tree from
 * the layout and hands it to bind, or by calling bind directly on a tree that is already inflated.
 * bind looks up each required child by id in a fixed order, wraps the toolbar child in its own
 * AddonToolbarBinding, and passes everything to the private constructor. If any lookup fails it
 * throws instead of returning a partial object. The fields are final, so a binding keeps pointing
 * at the tree it was created from.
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
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;

public final class AddonMainBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot. bind casts it to
   * RelativeLayout, so a tree whose root is another type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the nested binding built from the addon_toolbar child, not a View, so the toolbar's
   * own views are reached through this object.
   */
  @NonNull
  public final AddonToolbarBinding addonToolbar;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as BasicButtonView. The assignment from the generic lookup in bind checks that type, so
   * any other view class carrying this id fails with a ClassCastException.
   */
  @NonNull
  public final BasicButtonView buyButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final LinearLayout eligibleLayout;

  @NonNull
  public final ImageView invoiceCheckbox;

  @NonNull
  public final LinearLayout invoiceLayoutMain;

  @NonNull
  public final RelativeLayout invoiceOption;

  @NonNull
  public final TextView invoiceText;

  @NonNull
  public final LinearLayout notEligibleLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout priceContainer;

  @NonNull
  public final TextView priceInformative;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayout seeMore;

  @NonNull
  public final TextView withoutTaxText;

  private AddonMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AddonToolbarBinding addonToolbar, @NonNull ImageView arrow,
      @NonNull BasicButtonView buyButton, @NonNull TextView description,
      @NonNull TextView detailsText, @NonNull LinearLayout eligibleLayout,
      @NonNull ImageView invoiceCheckbox, @NonNull LinearLayout invoiceLayoutMain,
      @NonNull RelativeLayout invoiceOption, @NonNull TextView invoiceText,
      @NonNull LinearLayout notEligibleLayout, @NonNull TextView price,
      @NonNull RelativeLayout priceContainer, @NonNull TextView priceInformative,
      @NonNull ScrollView scroll, @NonNull LinearLayout seeMore, @NonNull TextView withoutTaxText) {
    // Stores each reference once with no checks of its own. bind has already confirmed that every
    // argument is non-null before calling here.
    this.rootView = rootView;
    this.addonToolbar = addonToolbar;
    this.arrow = arrow;
    this.buyButton = buyButton;
    this.description = description;
    this.detailsText = detailsText;
    this.eligibleLayout = eligibleLayout;
    this.invoiceCheckbox = invoiceCheckbox;
    this.invoiceLayoutMain = invoiceLayoutMain;
    this.invoiceOption = invoiceOption;
    this.invoiceText = invoiceText;
    this.notEligibleLayout = notEligibleLayout;
    this.price = price;
    this.priceContainer = priceContainer;
    this.priceInformative = priceInformative;
    this.scroll = scroll;
    this.seeMore = seeMore;
    this.withoutTaxText = withoutTaxText;
  }

  /**
   * Returns the same root on every call. Every other field is a view found beneath it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Parent-less form that delegates with null and false. The root gets no layout params from a
   * parent and is attached nowhere.
   */
  @NonNull
  public static AddonMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the call returns the layout root
    // itself rather than the parent. A given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_addon_main, parent, false);
    // Attaching is done by hand here. This needs a non-null parent whenever attachToParent is
    // true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout holding all seventeen ids below it. It either
   * returns a fully populated binding or throws.
   */
  @NonNull
  public static AddonMainBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // The labeled block lets every failed lookup jump to the single throw after it, instead of
    // repeating the throw seventeen times.
    missingId: {
      id = R.id.addon_toolbar;
      View addonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addonToolbar == null) {
        break missingId;
      }
      // Delegates to AddonToolbarBinding.bind on the found child. Any failure inside that call
      // surfaces before the arrow lookup runs.
      AddonToolbarBinding binding_addonToolbar = AddonToolbarBinding.bind(addonToolbar);

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.buy_button;
      BasicButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.eligible_layout;
      LinearLayout eligibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (eligibleLayout == null) {
        break missingId;
      }

      id = R.id.invoice_checkbox;
      ImageView invoiceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCheckbox == null) {
        break missingId;
      }

      id = R.id.invoice_layout_main;
      LinearLayout invoiceLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (invoiceLayoutMain == null) {
        break missingId;
      }

      id = R.id.invoice_option;
      RelativeLayout invoiceOption = ViewBindings.findChildViewById(rootView, id);
      if (invoiceOption == null) {
        break missingId;
      }

      id = R.id.invoice_text;
      TextView invoiceText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceText == null) {
        break missingId;
      }

      id = R.id.not_eligible_layout;
      LinearLayout notEligibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (notEligibleLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_container;
      RelativeLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.price_informative;
      TextView priceInformative = ViewBindings.findChildViewById(rootView, id);
      if (priceInformative == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.without_tax_text;
      TextView withoutTaxText = ViewBindings.findChildViewById(rootView, id);
      if (withoutTaxText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast happens here, after all children
      // have been found.
      return new AddonMainBinding((RelativeLayout) rootView, binding_addonToolbar, arrow, buyButton,
          description, detailsText, eligibleLayout, invoiceCheckbox, invoiceLayoutMain,
          invoiceOption, invoiceText, notEligibleLayout, price, priceContainer, priceInformative,
          scroll, seeMore, withoutTaxText);
    }
    // Example: if price_container were absent, the checks through price pass and id is left at
    // R.id.price_container. The message then ends with that id's full resource name as returned by
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
