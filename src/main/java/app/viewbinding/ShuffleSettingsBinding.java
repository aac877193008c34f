/*
 * Binds the shuffle settings screen, resolving twenty-six child references under a
 * ConstraintLayout root. Two of them are sub-layouts that are wrapped in their own binding classes
 * rather than stored as views. inflate creates the screen from its layout and passes the root to
 * bind. bind looks up each ID in field order and builds any nested binding as soon as its
 * container is found. A missing ID stops the process and throws a NullPointerException naming that
 * ID, so an instance exists only when every reference resolved.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.LoadingBinding2;
import gr.dorvovik.callingtunesv2.R;
import net.cachapa.expandablelayout.ExpandableLayout;

public final class ShuffleSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backButton;

  /**
   * An ExpandableLayout from the expandable layout library; the element under this ID must be of
   * that class, and scheduleExpandable is typed the same way.
   */
  @NonNull
  public final ExpandableLayout contactsExpandable;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final RelativeLayout daysSection;

  @NonNull
  public final TextView daysTitle;

  /**
   * Holds a LoadingBinding2, imported from the app.binding package rather than this one, wrapping
   * the view found under loadingLayout.
   */
  @NonNull
  public final LoadingBinding2 loadingLayout;

  /**
   * Check views and option views come in pairs for the custom, off and on presets and for the
   * always and custom schedules; each is a plain View, so any view class under the ID is accepted.
   */
  @NonNull
  public final View presetCustomCheck;

  @NonNull
  public final View presetCustomOption;

  @NonNull
  public final View presetOffCheck;

  @NonNull
  public final View presetOffOption;

  @NonNull
  public final View presetOnCheck;

  @NonNull
  public final View presetOnOption;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final View scheduleAlwaysCheck;

  @NonNull
  public final View scheduleAlwaysOption;

  @NonNull
  public final View scheduleCustomCheck;

  @NonNull
  public final View scheduleCustomOption;

  @NonNull
  public final ExpandableLayout scheduleExpandable;

  /**
   * A nested ScheduleLayoutBinding built from the view under scheduleLayout, not the view itself.
   */
  @NonNull
  public final ScheduleLayoutBinding scheduleLayout;

  @NonNull
  public final View subscriptionBanner;

  @NonNull
  public final TextView subscriptionLabel;

  @NonNull
  public final RelativeLayout timeSection;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final RecyclerView tracksList;

  @NonNull
  public final RelativeLayout tracksSection;

  @NonNull
  public final TextView tracksTitle;

  /**
   * Private, so only bind can create an instance, and only after all twenty-six references were
   * resolved.
   */
  private ShuffleSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton, @NonNull ExpandableLayout contactsExpandable, @NonNull RecyclerView contactsList, @NonNull RelativeLayout daysSection, @NonNull TextView daysTitle, @NonNull LoadingBinding2 loadingLayout, @NonNull View presetCustomCheck, @NonNull View presetCustomOption, @NonNull View presetOffCheck, @NonNull View presetOffOption, @NonNull View presetOnCheck, @NonNull View presetOnOption, @NonNull TextView saveButton, @NonNull View scheduleAlwaysCheck, @NonNull View scheduleAlwaysOption, @NonNull View scheduleCustomCheck, @NonNull View scheduleCustomOption, @NonNull ExpandableLayout scheduleExpandable, @NonNull ScheduleLayoutBinding scheduleLayout, @NonNull View subscriptionBanner, @NonNull TextView subscriptionLabel, @NonNull RelativeLayout timeSection, @NonNull TextView timeTitle, @NonNull RecyclerView tracksList, @NonNull RelativeLayout tracksSection, @NonNull TextView tracksTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contactsExpandable = contactsExpandable;
    this.contactsList = contactsList;
    this.daysSection = daysSection;
    this.daysTitle = daysTitle;
    this.loadingLayout = loadingLayout;
    this.presetCustomCheck = presetCustomCheck;
    this.presetCustomOption = presetCustomOption;
    this.presetOffCheck = presetOffCheck;
    this.presetOffOption = presetOffOption;
    this.presetOnCheck = presetOnCheck;
    this.presetOnOption = presetOnOption;
    this.saveButton = saveButton;
    this.scheduleAlwaysCheck = scheduleAlwaysCheck;
    this.scheduleAlwaysOption = scheduleAlwaysOption;
    this.scheduleCustomCheck = scheduleCustomCheck;
    this.scheduleCustomOption = scheduleCustomOption;
    this.scheduleExpandable = scheduleExpandable;
    this.scheduleLayout = scheduleLayout;
    this.subscriptionBanner = subscriptionBanner;
    this.subscriptionLabel = subscriptionLabel;
    this.timeSection = timeSection;
    this.timeTitle = timeTitle;
    this.tracksList = tracksList;
    this.tracksSection = tracksSection;
    this.tracksTitle = tracksTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuffleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the screen root is created detached, with no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuffleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the screen root is returned; a non-null parent only provides layout
    // params for it here.
    View root = inflater.inflate(R.layout.shuffle_settings, parent, false);
    // When the flag is true the parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuffleSettingsBinding bind(@NonNull View rootView) {
    // Held outside the labelled block so the failure path can report the ID that was being looked
    // up.
    int id;
    // Each lookup runs only if all earlier ones succeeded. For example, with daysTitle absent, id
    // holds R.id.daysTitle at the break, and neither the loading binding nor any later view is
    // touched.
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contactsExpandable;
      ExpandableLayout contactsExpandable = ViewBindings.findChildViewById(rootView, id);
      if (contactsExpandable == null) {
        break missingId;
      }

      id = R.id.contactsList;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.daysSection;
      RelativeLayout daysSection = ViewBindings.findChildViewById(rootView, id);
      if (daysSection == null) {
        break missingId;
      }

      id = R.id.daysTitle;
      TextView daysTitle = ViewBindings.findChildViewById(rootView, id);
      if (daysTitle == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Found as a plain View first so a missing container is reported by its own ID before any
      // nested binding is attempted.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Anything LoadingBinding2.bind throws is not caught and propagates out of this method,
      // ahead of all the preset and schedule lookups.
      LoadingBinding2 binding_loadingLayout = LoadingBinding2.bind(loadingLayout);

      id = R.id.presetCustomCheck;
      View presetCustomCheck = ViewBindings.findChildViewById(rootView, id);
      if (presetCustomCheck == null) {
        break missingId;
      }

      // This ID is spelled preset_custom_option while the field is presetCustomOption, and the
      // other four option IDs follow the same underscored spelling. A failure message therefore
      // names the underscored resource rather than the field.
      id = R.id.preset_custom_option;
      View presetCustomOption = ViewBindings.findChildViewById(rootView, id);
      if (presetCustomOption == null) {
        break missingId;
      }

      id = R.id.presetOffCheck;
      View presetOffCheck = ViewBindings.findChildViewById(rootView, id);
      if (presetOffCheck == null) {
        break missingId;
      }

      id = R.id.preset_off_option;
      View presetOffOption = ViewBindings.findChildViewById(rootView, id);
      if (presetOffOption == null) {
        break missingId;
      }

      id = R.id.presetOnCheck;
      View presetOnCheck = ViewBindings.findChildViewById(rootView, id);
      if (presetOnCheck == null) {
        break missingId;
      }

      id = R.id.preset_on_option;
      View presetOnOption = ViewBindings.findChildViewById(rootView, id);
      if (presetOnOption == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scheduleAlwaysCheck;
      View scheduleAlwaysCheck = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAlwaysCheck == null) {
        break missingId;
      }

      id = R.id.schedule_always_option;
      View scheduleAlwaysOption = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAlwaysOption == null) {
        break missingId;
      }

      id = R.id.scheduleCustomCheck;
      View scheduleCustomCheck = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCustomCheck == null) {
        break missingId;
      }

      id = R.id.schedule_custom_option;
      View scheduleCustomOption = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCustomOption == null) {
        break missingId;
      }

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
      // As with the loading layout, the nested ScheduleLayoutBinding.bind runs here, before
      // subscriptionBanner and the remaining sections are looked up, and any exception it throws
      // passes through.
      ScheduleLayoutBinding binding_scheduleLayout = ScheduleLayoutBinding.bind(scheduleLayout);

      id = R.id.subscriptionBanner;
      View subscriptionBanner = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBanner == null) {
        break missingId;
      }

      id = R.id.subscriptionLabel;
      TextView subscriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLabel == null) {
        break missingId;
      }

      id = R.id.timeSection;
      RelativeLayout timeSection = ViewBindings.findChildViewById(rootView, id);
      if (timeSection == null) {
        break missingId;
      }

      id = R.id.timeTitle;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.tracksList;
      RecyclerView tracksList = ViewBindings.findChildViewById(rootView, id);
      if (tracksList == null) {
        break missingId;
      }

      id = R.id.tracksSection;
      RelativeLayout tracksSection = ViewBindings.findChildViewById(rootView, id);
      if (tracksSection == null) {
        break missingId;
      }

      id = R.id.tracksTitle;
      TextView tracksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tracksTitle == null) {
        break missingId;
      }

      // All lookups and both nested binds succeeded. The root is cast to ConstraintLayout, and the
      // two wrapper bindings take the places of their container views in the argument list.
      return new ShuffleSettingsBinding((ConstraintLayout) rootView, backButton, contactsExpandable, contactsList, daysSection, daysTitle, binding_loadingLayout, presetCustomCheck, presetCustomOption, presetOffCheck, presetOffOption, presetOnCheck, presetOnOption, saveButton, scheduleAlwaysCheck, scheduleAlwaysOption, scheduleCustomCheck, scheduleCustomOption, scheduleExpandable, binding_scheduleLayout, subscriptionBanner, subscriptionLabel, timeSection, timeTitle, tracksList, tracksSection, tracksTitle);
    }
    // Only reached by a break; getResourceName gives the full name of the stored ID, which is
    // concatenated into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
