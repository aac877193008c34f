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
 * Binding for the location services selection screen. It holds two parallel choice groups, geo and
 * geo-deals, each with accept and reject items, checkboxes, info icon, text and container. It also
 * holds two sets of accept, reject and save-changes buttons of different classes. All 23 child
 * views plus the included toolbar are required.
 */
public final class LocationServicesSelectionBinding {
  private final RelativeLayout rootView;

  public final BasicButtonView acceptButton;

  public final View divider;

  public final ImageView geoAcceptCheckbox;

  public final LinearLayout geoAcceptItem;

  public final ImageView geoDealsAcceptCheckbox;

  public final LinearLayout geoDealsAcceptItem;

  public final ImageView geoDealsInfo;

  public final RelativeLayout geoDealsLayout;

  public final ImageView geoDealsRejectCheckbox;

  public final LinearLayout geoDealsRejectItem;

  public final TextView geoDealsText;

  public final ImageView geoInfo;

  public final ImageView geoRejectCheckbox;

  public final LinearLayout geoRejectItem;

  public final TextView geoText;

  public final RelativeLayout geolocationLayout;

  public final SecondaryButtonView privacyAcceptButton;

  public final SecondaryButtonView privacyRejectButton;

  public final SecondaryButtonView privacySaveChangesButton;

  public final BasicButtonView rejectButton;

  public final BasicButtonView saveChangesButton;

  public final ScrollView scroll;

  public final TextView sectionTitle;

  public final ToolbarBinding toolbar;

  private LocationServicesSelectionBinding(RelativeLayout rootView,
      BasicButtonView acceptButton, View divider,
      ImageView geoAcceptCheckbox, LinearLayout geoAcceptItem,
      ImageView geoDealsAcceptCheckbox, LinearLayout geoDealsAcceptItem,
      ImageView geoDealsInfo, RelativeLayout geoDealsLayout,
      ImageView geoDealsRejectCheckbox, LinearLayout geoDealsRejectItem,
      TextView geoDealsText, ImageView geoInfo,
      ImageView geoRejectCheckbox, LinearLayout geoRejectItem,
      TextView geoText, RelativeLayout geolocationLayout,
      SecondaryButtonView privacyAcceptButton,
      SecondaryButtonView privacyRejectButton,
      SecondaryButtonView privacySaveChangesButton,
      BasicButtonView rejectButton, BasicButtonView saveChangesButton,
      ScrollView scroll, TextView sectionTitle,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.divider = divider;
    this.geoAcceptCheckbox = geoAcceptCheckbox;
    this.geoAcceptItem = geoAcceptItem;
    this.geoDealsAcceptCheckbox = geoDealsAcceptCheckbox;
    this.geoDealsAcceptItem = geoDealsAcceptItem;
    this.geoDealsInfo = geoDealsInfo;
    this.geoDealsLayout = geoDealsLayout;
    this.geoDealsRejectCheckbox = geoDealsRejectCheckbox;
    this.geoDealsRejectItem = geoDealsRejectItem;
    this.geoDealsText = geoDealsText;
    this.geoInfo = geoInfo;
    this.geoRejectCheckbox = geoRejectCheckbox;
    this.geoRejectItem = geoRejectItem;
    this.geoText = geoText;
    this.geolocationLayout = geolocationLayout;
    this.privacyAcceptButton = privacyAcceptButton;
    this.privacyRejectButton = privacyRejectButton;
    this.privacySaveChangesButton = privacySaveChangesButton;
    this.rejectButton = rejectButton;
    this.saveChangesButton = saveChangesButton;
    this.scroll = scroll;
    this.sectionTitle = sectionTitle;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so the root is not attached and gets no parent-derived layout
   * params.
   */
  public static LocationServicesSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocationServicesSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so bind receives the layout root. With attachToParent true
    // the root is added afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_location_services_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationServicesSelectionBinding bind(View rootView) {
    int id;
    // Lookups run in alphabetical order of id name. If several views are missing, the error
    // reports only the first one in this sequence.
    missingId: {
      // Each step assigns id before its lookup. Dropping an assignment would make the error name
      // the previously checked view.
      id = R.id.accept_button;
      // acceptButton, rejectButton and saveChangesButton are cast to BasicButtonView, while the
      // privacy* buttons are SecondaryButtonView. Swapping ids between the two sets in the layout
      // fails with ClassCastException.
      BasicButtonView acceptButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.accept_button);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is applied here, so any view class is accepted at this id.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.geo_accept_checkbox;
      // The checkboxes are ImageViews, not CheckBox widgets, so the checked state is not kept by
      // these views themselves.
      ImageView geoAcceptCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_accept_checkbox);
      if (geoAcceptCheckbox == null) {
        break missingId;
      }

      id = R.id.geo_accept_item;
      LinearLayout geoAcceptItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.geo_accept_item);
      if (geoAcceptItem == null) {
        break missingId;
      }

      id = R.id.geo_deals_accept_checkbox;
      ImageView geoDealsAcceptCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_deals_accept_checkbox);
      if (geoDealsAcceptCheckbox == null) {
        break missingId;
      }

      id = R.id.geo_deals_accept_item;
      LinearLayout geoDealsAcceptItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.geo_deals_accept_item);
      if (geoDealsAcceptItem == null) {
        break missingId;
      }

      id = R.id.geo_deals_info;
      ImageView geoDealsInfo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_deals_info);
      if (geoDealsInfo == null) {
        break missingId;
      }

      id = R.id.geo_deals_layout;
      RelativeLayout geoDealsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.geo_deals_layout);
      if (geoDealsLayout == null) {
        break missingId;
      }

      id = R.id.geo_deals_reject_checkbox;
      ImageView geoDealsRejectCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_deals_reject_checkbox);
      if (geoDealsRejectCheckbox == null) {
        break missingId;
      }

      id = R.id.geo_deals_reject_item;
      LinearLayout geoDealsRejectItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.geo_deals_reject_item);
      if (geoDealsRejectItem == null) {
        break missingId;
      }

      id = R.id.geo_deals_text;
      TextView geoDealsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.geo_deals_text);
      if (geoDealsText == null) {
        break missingId;
      }

      id = R.id.geo_info;
      ImageView geoInfo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_info);
      if (geoInfo == null) {
        break missingId;
      }

      id = R.id.geo_reject_checkbox;
      ImageView geoRejectCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, R.id.geo_reject_checkbox);
      if (geoRejectCheckbox == null) {
        break missingId;
      }

      id = R.id.geo_reject_item;
      LinearLayout geoRejectItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.geo_reject_item);
      if (geoRejectItem == null) {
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
      SecondaryButtonView privacyAcceptButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, R.id.privacy_accept_button);
      if (privacyAcceptButton == null) {
        break missingId;
      }

      id = R.id.privacy_reject_button;
      SecondaryButtonView privacyRejectButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, R.id.privacy_reject_button);
      if (privacyRejectButton == null) {
        break missingId;
      }

      id = R.id.privacy_save_changes_button;
      SecondaryButtonView privacySaveChangesButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, R.id.privacy_save_changes_button);
      if (privacySaveChangesButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      BasicButtonView rejectButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.reject_button);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.save_changes_button;
      BasicButtonView saveChangesButton = (BasicButtonView) ViewBindings.findChildViewById(rootView, R.id.save_changes_button);
      if (saveChangesButton == null) {
        break missingId;
      }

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

      // The toolbar is an included layout. A found include root can still fail inside
      // ToolbarBinding.bind, which then reports its own missing child.
      id = R.id.toolbar_layout;
      View toolbarRoot = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (toolbarRoot == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarRoot);

      // Arguments must follow the constructor's parameter order. Six are ImageViews and four are
      // LinearLayouts, so a swapped pair of the same type compiles and silently binds views to the
      // wrong fields.
      return new LocationServicesSelectionBinding((RelativeLayout) rootView, acceptButton, divider,
          geoAcceptCheckbox, geoAcceptItem, geoDealsAcceptCheckbox, geoDealsAcceptItem,
          geoDealsInfo, geoDealsLayout, geoDealsRejectCheckbox, geoDealsRejectItem, geoDealsText,
          geoInfo, geoRejectCheckbox, geoRejectItem, geoText, geolocationLayout,
          privacyAcceptButton, privacyRejectButton, privacySaveChangesButton, rejectButton,
          saveChangesButton, scroll, sectionTitle, toolbar);
    }
    // The resource name of the last assigned id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
