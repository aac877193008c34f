/*
 * Binds the students_form_intro layout by resolving 14 required children by ID under a
 * ConstraintLayout root, among them a BasicDarkButtonView, a RecyclerView and a RadioGroup. The
 * toolbar child is an include: bind finds its view, then hands it to
 * StudentsFormToolbarBinding.bind, so this binding owns a nested toolbar binding. A missing ID
 * stops binding at the first gap in lookup order and throws a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

public final class StudentsFormIntroBinding {
  /**
   * Private; callers reach the whole tree through getRoot and single children through the public
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView footer;

  @NonNull
  public final RecyclerView giftItems;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView longDescription;

  @NonNull
  public final BasicDarkButtonView mainButton;

  /**
   * optionalView1 and optionalView2 are required like every other child: bind throws if either ID
   * is absent.
   */
  @NonNull
  public final View optionalView1;

  @NonNull
  public final View optionalView2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView studentOption;

  /**
   * Nested binding for the included toolbar layout; its views are reached as toolbar.toolbarClose
   * and so on, and toolbar.getRoot() is the view found under R.id.toolbar.
   */
  @NonNull
  public final StudentsFormToolbarBinding toolbar;

  @NonNull
  public final TextView uniOption;

  /**
   * Private, so only bind supplies the arguments, each already null-checked.
   */
  private StudentsFormIntroBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descriptionTitle, @NonNull TextView errorView, @NonNull TextView footer, @NonNull RecyclerView giftItems, @NonNull View header, @NonNull ImageView logo, @NonNull TextView longDescription, @NonNull BasicDarkButtonView mainButton, @NonNull View optionalView1, @NonNull View optionalView2, @NonNull RadioGroup radioGroup, @NonNull TextView studentOption, @NonNull StudentsFormToolbarBinding toolbar, @NonNull TextView uniOption) {
    this.rootView = rootView;
    this.descriptionTitle = descriptionTitle;
    this.errorView = errorView;
    this.footer = footer;
    this.giftItems = giftItems;
    this.header = header;
    this.logo = logo;
    this.longDescription = longDescription;
    this.mainButton = mainButton;
    this.optionalView1 = optionalView1;
    this.optionalView2 = optionalView2;
    this.radioGroup = radioGroup;
    this.studentOption = studentOption;
    this.toolbar = toolbar;
    this.uniOption = uniOption;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentsFormIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentsFormIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.students_form_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentsFormIntroBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing child.
    int id;
    missingId: {
      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.gift_items;
      RecyclerView giftItems = ViewBindings.findChildViewById(rootView, id);
      if (giftItems == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.long_description;
      TextView longDescription = ViewBindings.findChildViewById(rootView, id);
      if (longDescription == null) {
        break missingId;
      }

      id = R.id.main_button;
      // The cast to the custom button class happens on assignment, so a plain view with the
      // main_button ID throws ClassCastException here instead of breaking out.
      BasicDarkButtonView mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.optional_view1;
      View optionalView1 = ViewBindings.findChildViewById(rootView, id);
      if (optionalView1 == null) {
        break missingId;
      }

      id = R.id.optional_view2;
      View optionalView2 = ViewBindings.findChildViewById(rootView, id);
      if (optionalView2 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.student_option;
      TextView studentOption = ViewBindings.findChildViewById(rootView, id);
      if (studentOption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // StudentsFormToolbarBinding.bind needs the included root to be a ConstraintLayout holding
      // toolbar_close, toolbar_icon and toolbar_title; if one is missing it throws its own
      // NullPointerException naming that inner ID, not R.id.toolbar.
      StudentsFormToolbarBinding binding_toolbar = StudentsFormToolbarBinding.bind(toolbar);

      id = R.id.uni_option;
      TextView uniOption = ViewBindings.findChildViewById(rootView, id);
      if (uniOption == null) {
        break missingId;
      }

      // Reached only when all 14 lookups and the nested toolbar bind succeed; the root cast here
      // can still throw ClassCastException.
      return new StudentsFormIntroBinding((ConstraintLayout) rootView, descriptionTitle, errorView, footer, giftItems, header, logo, longDescription, mainButton, optionalView1, optionalView2, radioGroup, studentOption, binding_toolbar, uniOption);
    }
    // Example: with description_title through student_option all present but the toolbar view
    // absent, id is R.id.toolbar here and the message ends with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
