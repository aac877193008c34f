/*
 * Binds the activity_location_services_selection screen: either inflate overload builds the view
 * tree and passes its root to bind. bind runs twenty-four lookups in a fixed order and stores the
 * results in public final fields. The last lookup finds the included toolbar root, which becomes a
 * nested ToolbarBinding. The screen has two sets of accept, reject and save buttons of different
 * view classes, plus paired accept and reject items with icons under the geo_ and geo_deals_ IDs.
 * Binding stops at the first missing ID and reports it by name in a NullPointerException.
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

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * a binding exists.
 */
public final class LocationServicesSelectionBinding {
  /**
   * This is the view handed to bind, cast to RelativeLayout, and is distinct from the children
   * found by ID beneath it.
   */
  private final RelativeLayout rootView;

  public final BasicButtonView primaryAcceptAllButton;

  /**
   * Typed as a plain View, so the layout may use any view class for divider without failing a
   * cast.
   */
  public final View divider;

  /**
   * Bound to geo_accept_checkbox, and paired with universityOnOption on geo_accept_item.
   * universityOffIcon and universityOffOption hold the matching geo_reject_ views.
   */
  public final ImageView universityOnIcon;

  public final LinearLayout universityOnOption;

  /**
   * Bound to geo_deals_accept_checkbox. geodeOffIcon and geodeOffOption hold the matching
   * geo_deals_reject_ views.
   */
  public final ImageView geodeOnIcon;

  public final LinearLayout geodeOnOption;

  public final ImageView geoDealsInfoButton;

  public final RelativeLayout geoDealsLayout;

  public final ImageView geodeOffIcon;

  public final LinearLayout geodeOffOption;

  public final TextView geoDealsText;

  public final ImageView geolocationInfoButton;

  public final ImageView universityOffIcon;

  public final LinearLayout universityOffOption;

  public final TextView geoText;

  public final RelativeLayout geolocationLayout;

  /**
   * The three SecondaryButtonView fields come from the privacy_ IDs. The three BasicButtonView
   * fields come from accept_button, reject_button and save_changes_button.
   */
  public final SecondaryButtonView secondaryAcceptAllButton;

  public final SecondaryButtonView secondaryRejectAllButton;

  public final SecondaryButtonView secondarySaveButton;

  public final BasicButtonView primaryRejectAllButton;

  public final BasicButtonView primarySaveButton;

  public final ScrollView scroll;

  public final TextView sectionTitle;

  /**
   * A nested binding built by ToolbarBinding.bind from the toolbar_layout view, not a view itself.
   */
  public final ToolbarBinding toolbar;

  /**
   * Only stores the arguments and performs no checks, so bind alone ensures that each view is
   * present and of the right class.
   */
  private LocationServicesSelectionBinding(RelativeLayout rootView,
      BasicButtonView primaryAcceptAllButton, View divider,
      ImageView universityOnIcon, LinearLayout universityOnOption,
      ImageView geodeOnIcon, LinearLayout geodeOnOption,
      ImageView geoDealsInfoButton, RelativeLayout geoDealsLayout,
      ImageView geodeOffIcon, LinearLayout geodeOffOption,
      TextView geoDealsText, ImageView geolocationInfoButton,
      ImageView universityOffIcon, LinearLayout universityOffOption,
      TextView geoText, RelativeLayout geolocationLayout,
      SecondaryButtonView secondaryAcceptAllButton,
      SecondaryButtonView secondaryRejectAllButton,
      SecondaryButtonView secondarySaveButton,
      BasicButtonView primaryRejectAllButton, BasicButtonView primarySaveButton,
      ScrollView scroll, TextView sectionTitle,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.primaryAcceptAllButton = primaryAcceptAllButton;
    this.divider = divider;
    this.universityOnIcon = universityOnIcon;
    this.universityOnOption = universityOnOption;
    this.geodeOnIcon = geodeOnIcon;
    this.geodeOnOption = geodeOnOption;
    this.geoDealsInfoButton = geoDealsInfoButton;
    this.geoDealsLayout = geoDealsLayout;
    this.geodeOffIcon = geodeOffIcon;
    this.geodeOffOption = geodeOffOption;
    this.geoDealsText = geoDealsText;
    this.geolocationInfoButton = geolocationInfoButton;
    this.universityOffIcon = universityOffIcon;
    this.universityOffOption = universityOffOption;
    this.geoText = geoText;
    this.geolocationLayout = geolocationLayout;
    this.secondaryAcceptAllButton = secondaryAcceptAllButton;
    this.secondaryRejectAllButton = secondaryRejectAllButton;
    this.secondarySaveButton = secondarySaveButton;
    this.primaryRejectAllButton = primaryRejectAllButton;
    this.primarySaveButton = primarySaveButton;
    this.scroll = scroll;
    this.sectionTitle = sectionTitle;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is left
   * unattached for the caller to place.
   */
  public static LocationServicesSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocationServicesSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a given parent only supplies layout params. addView does
    // the attaching, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_location_services_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationServicesSelectionBinding bind(View rootView) {
    int id;
    // Each step stores the ID in id before looking it up, and the first null breaks out with id
    // still naming the absent view. The order below therefore decides which ID is reported when
    // several are absent.
    missingId: {
      id = R.id.accept_button;
      // primaryAcceptAllButton, primaryRejectAllButton and primarySaveButton are cast to BasicButtonView, while the
      // privacy* buttons are SecondaryButtonView. Swapping ids between the two sets in the layout
      // fails with ClassCastException.
      BasicButtonView primaryAcceptAllButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.accept_button);
      if (primaryAcceptAllButton == null) {
        break missingId;
      }

      // There is no cast here, so only absence can fail this step.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.geo_accept_checkbox;
      ImageView universityOnIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_accept_checkbox);
      if (universityOnIcon == null) {
        break missingId;
      }

      id = R.id.geo_accept_item;
      LinearLayout universityOnOption = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.geo_accept_item);
      if (universityOnOption == null) {
        break missingId;
      }

      id = R.id.geo_deals_accept_checkbox;
      ImageView geodeOnIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_deals_accept_checkbox);
      if (geodeOnIcon == null) {
        break missingId;
      }

      id = R.id.geo_deals_accept_item;
      LinearLayout geodeOnOption = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.geo_deals_accept_item);
      if (geodeOnOption == null) {
        break missingId;
      }

      id = R.id.geo_deals_info;
      ImageView geoDealsInfoButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_deals_info);
      if (geoDealsInfoButton == null) {
        break missingId;
      }

      // geo_deals_layout must be a RelativeLayout; any other ViewGroup class there throws
      // ClassCastException rather than the NullPointerException used for absent views.
      id = R.id.geo_deals_layout;
      RelativeLayout geoDealsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.geo_deals_layout);
      if (geoDealsLayout == null) {
        break missingId;
      }

      id = R.id.geo_deals_reject_checkbox;
      ImageView geodeOffIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_deals_reject_checkbox);
      if (geodeOffIcon == null) {
        break missingId;
      }

      id = R.id.geo_deals_reject_item;
      LinearLayout geodeOffOption = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.geo_deals_reject_item);
      if (geodeOffOption == null) {
        break missingId;
      }

      id = R.id.geo_deals_text;
      TextView geoDealsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.geo_deals_text);
      if (geoDealsText == null) {
        break missingId;
      }

      id = R.id.geo_info;
      // geo_info, like geo_deals_info, is cast to ImageView, so the layout must declare an
      // ImageView or a subclass for it.
      ImageView geolocationInfoButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_info);
      if (geolocationInfoButton == null) {
        break missingId;
      }

      id = R.id.geo_reject_checkbox;
      ImageView universityOffIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_reject_checkbox);
      if (universityOffIcon == null) {
        break missingId;
      }

      id = R.id.geo_reject_item;
      LinearLayout universityOffOption = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.geo_reject_item);
      if (universityOffOption == null) {
        break missingId;
      }

      id = R.id.geo_text;
      TextView geoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.geo_text);
      if (geoText == null) {
        break missingId;
      }

      id = R.id.geolocation_layout;
      RelativeLayout geolocationLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.geolocation_layout);
      if (geolocationLayout == null) {
        break missingId;
      }

      id = R.id.privacy_accept_button;
      SecondaryButtonView secondaryAcceptAllButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, R.id.privacy_accept_button);
      if (secondaryAcceptAllButton == null) {
        break missingId;
      }

      id = R.id.privacy_reject_button;
      SecondaryButtonView secondaryRejectAllButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, R.id.privacy_reject_button);
      if (secondaryRejectAllButton == null) {
        break missingId;
      }

      id = R.id.privacy_save_changes_button;
      SecondaryButtonView secondarySaveButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, R.id.privacy_save_changes_button);
      if (secondarySaveButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      BasicButtonView primaryRejectAllButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.reject_button);
      if (primaryRejectAllButton == null) {
        break missingId;
      }

      id = R.id.save_changes_button;
      BasicButtonView primarySaveButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.save_changes_button);
      if (primarySaveButton == null) {
        break missingId;
      }

      // scroll and toolbar_layout reuse IDs that other layouts also use. Each lookup searches only
      // under this root, so the shared IDs do not collide.
      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.section_title);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarRoot = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (toolbarRoot == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs only after every other child has been found, so any exception it
      // throws appears only when the rest of the screen is complete.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarRoot);

      // The argument order must match the constructor's parameter list. Many neighbouring
      // arguments share a type, so a swap would still compile and bind the wrong views to the
      // fields.
      return new LocationServicesSelectionBinding((RelativeLayout) rootView, primaryAcceptAllButton, divider,
          universityOnIcon, universityOnOption, geodeOnIcon, geodeOnOption,
          geoDealsInfoButton, geoDealsLayout, geodeOffIcon, geodeOffOption, geoDealsText,
          geolocationInfoButton, universityOffIcon, universityOffOption, geoText, geolocationLayout,
          secondaryAcceptAllButton, secondaryRejectAllButton, secondarySaveButton, primaryRejectAllButton,
          primarySaveButton, scroll, sectionTitle, toolbar);
    }
    // Turns the int ID into its full resource name; for example, a missing geo_text gives a
    // message ending in id/geo_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
