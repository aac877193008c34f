/*
 * Binds the geolocation package screen: texts, images, containers, the primary button, four
 * included layouts and the nine step views. bind resolves the required views in a fixed order
 * inside a labelled block and wraps each included layout in its own binding. It throws, naming the
 * first id not found. The step views are looked up afterwards with plain findViewById and are not
 * required, so they stay null when the layout lacks them; they are public mutable fields set after
 * construction. Both inflate overloads end in bind, and the root must be a ConstraintLayout.
 */
package databinding;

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

import app.binding.GeoEventRedirectionBannerBinding;
import app.binding.LoadingBinding2;
import app.binding.MapRedirectionBinding;
import app.binding.ToolbarBinding3;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

public final class GeolocationPackageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View calibrationCountdown;

  @NonNull
  public final View calibrationView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View detailsButton;

  @NonNull
  public final RelativeLayout durationContainer;

  @NonNull
  public final TextView durationText;

  /**
   * A nested binding, not a view; bind builds it from the included layout's view.
   */
  @NonNull
  public final GeoEventRedirectionBannerBinding geoEventBanner;

  @NonNull
  public final RelativeLayout informationContainer;

  @NonNull
  public final View informationOverlay;

  @NonNull
  public final RelativeLayout informationPanel;

  /**
   * Also a nested binding built from an included layout, like mapRedirection and toolbarBinding.
   */
  @NonNull
  public final LoadingBinding2 loadingBinding;

  @NonNull
  public final View locationSelectionButton;

  @NonNull
  public final MapRedirectionBinding mapRedirection;

  @NonNull
  public final TextView offLocationMessage;

  @NonNull
  public final TextView onLocationMessage;

  /**
   * Typed as the app's own button view class, so the layout must use that class under this id.
   */
  @NonNull
  public final BasicDarkButtonView primaryButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView storeImage;

  @NonNull
  public final ToolbarBinding3 toolbarBinding;

  /** The three steps (consent, location, GPS): each a ring with a check or a warning mark in it. */
  public View consentCircle, consentCheck, consentWarning, locationCircle, locationCheck, locationWarning, gpsCircle, gpsCheck, gpsWarning;

  /**
   * Takes only the required views; bind fills in the step fields after this returns.
   */
  private GeolocationPackageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionButton, @NonNull View calibrationCountdown, @NonNull View calibrationView, @NonNull RelativeLayout contentLayout, @NonNull TextView descriptionText, @NonNull View detailsButton, @NonNull RelativeLayout durationContainer, @NonNull TextView durationText, @NonNull GeoEventRedirectionBannerBinding geoEventBanner, @NonNull RelativeLayout informationContainer, @NonNull View informationOverlay, @NonNull RelativeLayout informationPanel, @NonNull LoadingBinding2 loadingBinding, @NonNull View locationSelectionButton, @NonNull MapRedirectionBinding mapRedirection, @NonNull TextView offLocationMessage, @NonNull TextView onLocationMessage, @NonNull BasicDarkButtonView primaryButton, @NonNull ImageView statusImage, @NonNull TextView statusText, @NonNull ImageView storeImage, @NonNull ToolbarBinding3 toolbarBinding) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.calibrationCountdown = calibrationCountdown;
    this.calibrationView = calibrationView;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.detailsButton = detailsButton;
    this.durationContainer = durationContainer;
    this.durationText = durationText;
    this.geoEventBanner = geoEventBanner;
    this.informationContainer = informationContainer;
    this.informationOverlay = informationOverlay;
    this.informationPanel = informationPanel;
    this.loadingBinding = loadingBinding;
    this.locationSelectionButton = locationSelectionButton;
    this.mapRedirection = mapRedirection;
    this.offLocationMessage = offLocationMessage;
    this.onLocationMessage = onLocationMessage;
    this.primaryButton = primaryButton;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.storeImage = storeImage;
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * The root, already cast to ConstraintLayout in bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeolocationPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeolocationPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root, and it is added to parent
    // afterwards; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.geolocation_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeolocationPackageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so a break leaves id on the missing view. Views are
    // checked in the order below, and the first absent one ends the search.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.calibration_countdown;
      View calibrationCountdown = ViewBindings.findChildViewById(rootView, id);
      if (calibrationCountdown == null) {
        break missingId;
      }

      id = R.id.calibration_view;
      View calibrationView = ViewBindings.findChildViewById(rootView, id);
      if (calibrationView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.details_button;
      View detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.duration_container;
      RelativeLayout durationContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.geo_event_banner;
      View geoEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (geoEventBanner == null) {
        break missingId;
      }
      // Included layouts are found as plain views and handed to their own binding class; loading,
      // map and toolbar below follow the same pattern.
      GeoEventRedirectionBannerBinding binding_geoEventBanner = GeoEventRedirectionBannerBinding.bind(geoEventBanner);

      id = R.id.information_container;
      RelativeLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.information_overlay;
      View informationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (informationOverlay == null) {
        break missingId;
      }

      id = R.id.information_panel;
      RelativeLayout informationPanel = ViewBindings.findChildViewById(rootView, id);
      if (informationPanel == null) {
        break missingId;
      }

      id = R.id.loading_binding;
      View loadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (loadingBinding == null) {
        break missingId;
      }
      LoadingBinding2 binding_loadingBinding = LoadingBinding2.bind(loadingBinding);

      id = R.id.location_selection_button;
      View locationSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectionButton == null) {
        break missingId;
      }

      id = R.id.map_redirection;
      View mapRedirection = ViewBindings.findChildViewById(rootView, id);
      if (mapRedirection == null) {
        break missingId;
      }
      MapRedirectionBinding binding_mapRedirection = MapRedirectionBinding.bind(mapRedirection);

      id = R.id.off_location_message;
      TextView offLocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (offLocationMessage == null) {
        break missingId;
      }

      id = R.id.on_location_message;
      TextView onLocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (onLocationMessage == null) {
        break missingId;
      }

      // The id must name a BasicDarkButtonView in the layout, since the result is assigned to that
      // type.
      id = R.id.primary_button;
      BasicDarkButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.store_image;
      ImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.toolbar_binding;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The toolbar is the last required lookup; past this point every required view exists.
      ToolbarBinding3 binding_toolbarBinding = ToolbarBinding3.bind(toolbarBinding);

      // All required views are present here; the step views are assigned on the new instance
      // before it is returned.
      GeolocationPackageBinding binding = new GeolocationPackageBinding((ConstraintLayout) rootView, actionButton, calibrationCountdown, calibrationView, contentLayout, descriptionText, detailsButton, durationContainer, durationText, binding_geoEventBanner, informationContainer, informationOverlay, informationPanel, binding_loadingBinding, locationSelectionButton, binding_mapRedirection, offLocationMessage, onLocationMessage, primaryButton, statusImage, statusText, storeImage, binding_toolbarBinding);
      // findViewById returns null when an id is absent instead of throwing, so any of these nine
      // may be null, and code that uses them must check.
      binding.consentCircle = rootView.findViewById(R.id.consent_circle);
      binding.consentCheck = rootView.findViewById(R.id.consent_check);
      binding.consentWarning = rootView.findViewById(R.id.consent_warning);
      binding.locationCircle = rootView.findViewById(R.id.location_circle);
      binding.locationCheck = rootView.findViewById(R.id.location_check);
      binding.locationWarning = rootView.findViewById(R.id.location_warning);
      binding.gpsCircle = rootView.findViewById(R.id.gps_circle);
      binding.gpsCheck = rootView.findViewById(R.id.gps_check);
      binding.gpsWarning = rootView.findViewById(R.id.gps_warning);
      return binding;
    }
    // The id's full resource name goes into the NullPointerException message, so the failure names
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
