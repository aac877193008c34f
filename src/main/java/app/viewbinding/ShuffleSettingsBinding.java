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
import net.cachapa.expandablelayout.ExpandableLayout;

public final class ShuffleSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableLayout contactsExpandable;

  @NonNull
  public final LoadingBinding loadingLayout;

  @NonNull
  public final ExpandableLayout scheduleExpandable;

  @NonNull
  public final ScheduleLayoutBinding scheduleLayout;

  private ShuffleSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ExpandableLayout contactsExpandable, @NonNull LoadingBinding loadingLayout, @NonNull ExpandableLayout scheduleExpandable, @NonNull ScheduleLayoutBinding scheduleLayout) {
    this.rootView = rootView;
    this.contactsExpandable = contactsExpandable;
    this.loadingLayout = loadingLayout;
    this.scheduleExpandable = scheduleExpandable;
    this.scheduleLayout = scheduleLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuffleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuffleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shuffle_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuffleSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactsExpandable;
      ExpandableLayout contactsExpandable = ViewBindings.findChildViewById(rootView, id);
      if (contactsExpandable == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingBinding binding_loadingLayout = LoadingBinding.bind(loadingLayout);

      id = R.id.scheduleExpandable;
      ExpandableLayout scheduleExpandable = ViewBindings.findChildViewById(rootView, id);
      if (scheduleExpandable == null) {
        break missingId;
      }

      id = R.id.scheduleLayout;
      View scheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLayout == null) {
        break missingId;
      }
      ScheduleLayoutBinding binding_scheduleLayout = ScheduleLayoutBinding.bind(scheduleLayout);

      return new ShuffleSettingsBinding((ConstraintLayout) rootView, contactsExpandable, binding_loadingLayout, scheduleExpandable, binding_scheduleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
