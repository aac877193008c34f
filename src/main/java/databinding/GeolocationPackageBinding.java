package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.binding.GeoEventRedirectionBannerBinding;
import app.binding.LoadingBinding;
import app.binding.MapRedirectionBinding;
import app.binding.ToolbarBinding3;
import gr.dorvovik.whatsup.R;

public final class GeolocationPackageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GeoEventRedirectionBannerBinding geoEventBanner;

  @NonNull
  public final LoadingBinding loadingBinding;

  @NonNull
  public final MapRedirectionBinding mapRedirection;

  @NonNull
  public final ToolbarBinding3 toolbarBinding;

  private GeolocationPackageBinding(@NonNull ConstraintLayout rootView, @NonNull GeoEventRedirectionBannerBinding geoEventBanner, @NonNull LoadingBinding loadingBinding, @NonNull MapRedirectionBinding mapRedirection, @NonNull ToolbarBinding3 toolbarBinding) {
    this.rootView = rootView;
    this.geoEventBanner = geoEventBanner;
    this.loadingBinding = loadingBinding;
    this.mapRedirection = mapRedirection;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeolocationPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeolocationPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.geolocation_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeolocationPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.geo_event_banner;
      View geoEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (geoEventBanner == null) {
        break missingId;
      }
      GeoEventRedirectionBannerBinding binding_geoEventBanner = GeoEventRedirectionBannerBinding.bind(geoEventBanner);

      id = R.id.loading_binding;
      View loadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (loadingBinding == null) {
        break missingId;
      }
      LoadingBinding binding_loadingBinding = LoadingBinding.bind(loadingBinding);

      id = R.id.map_redirection;
      View mapRedirection = ViewBindings.findChildViewById(rootView, id);
      if (mapRedirection == null) {
        break missingId;
      }
      MapRedirectionBinding binding_mapRedirection = MapRedirectionBinding.bind(mapRedirection);

      id = R.id.toolbar_binding;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      ToolbarBinding3 binding_toolbarBinding = ToolbarBinding3.bind(toolbarBinding);

      return new GeolocationPackageBinding((ConstraintLayout) rootView, binding_geoEventBanner, binding_loadingBinding, binding_mapRedirection, binding_toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
