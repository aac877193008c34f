package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.callingtunesv2.R;

public final class SearchFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerBinding banner;

  @NonNull
  public final BannerItemBinding promoBanner;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull BannerBinding banner, @NonNull BannerItemBinding promoBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.promoBanner = promoBanner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      BannerBinding binding_banner = BannerBinding.bind(banner);

      id = R.id.promoBanner;
      View promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }
      BannerItemBinding binding_promoBanner = BannerItemBinding.bind(promoBanner);

      return new SearchFragmentBinding((ConstraintLayout) rootView, binding_banner, binding_promoBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
