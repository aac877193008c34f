package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.binding.LoadingBinding;
import gr.dorvovik.callingtunesv2.R;

public final class FragmentHomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerBinding giftBanner;

  @NonNull
  public final BannerBinding migrationBanner;

  @NonNull
  public final LoadingBinding progressLayout;

  @NonNull
  public final BannerBinding promoBanner;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull BannerBinding giftBanner, @NonNull BannerBinding migrationBanner, @NonNull LoadingBinding progressLayout, @NonNull BannerBinding promoBanner) {
    this.rootView = rootView;
    this.giftBanner = giftBanner;
    this.migrationBanner = migrationBanner;
    this.progressLayout = progressLayout;
    this.promoBanner = promoBanner;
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
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giftBanner;
      View giftBanner = ViewBindings.findChildViewById(rootView, id);
      if (giftBanner == null) {
        break missingId;
      }
      BannerBinding binding_giftBanner = BannerBinding.bind(giftBanner);

      id = R.id.migrationBanner;
      View migrationBanner = ViewBindings.findChildViewById(rootView, id);
      if (migrationBanner == null) {
        break missingId;
      }
      BannerBinding binding_migrationBanner = BannerBinding.bind(migrationBanner);

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      LoadingBinding binding_progressLayout = LoadingBinding.bind(progressLayout);

      id = R.id.promoBanner;
      View promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }
      BannerBinding binding_promoBanner = BannerBinding.bind(promoBanner);

      return new FragmentHomeBinding((ConstraintLayout) rootView, binding_giftBanner, binding_migrationBanner, binding_progressLayout, binding_promoBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
