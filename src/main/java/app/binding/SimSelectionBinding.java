/*
 * Binds the fragment_sim_selection layout: inflate builds it, and bind resolves nine required
 * children into public final fields. These include two radio buttons, their radio group, a price
 * row and a BasicDarkButtonView. Binding fails fast with a NullPointerException that names the
 * first absent ID. The holder only keeps references and sets no listeners or state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;

import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind through the private constructor. It keeps strong references to every bound
 * view for as long as it stays reachable.
 */
public final class SimSelectionBinding {
  private final RelativeLayout rootView;

  public final TextView descriptionTitle;

  public final BasicDarkButtonView mainButton;

  public final TextView netSpeedText;

  public final LinearLayout priceLayout;

  public final TextView priceText;

  /**
   * radioButton1 and radioButton2 are looked up separately from radioGroup, and bind does not
   * check that they sit inside that group.
   */
  public final RadioButton radioButton1;

  public final RadioButton radioButton2;

  public final RadioGroup radioGroup;

  public final ScrollView scroll;

  private SimSelectionBinding(RelativeLayout rootView,
      TextView descriptionTitle, BasicDarkButtonView mainButton,
      TextView netSpeedText, LinearLayout priceLayout,
      TextView priceText, RadioButton radioButton1,
      RadioButton radioButton2, RadioGroup radioGroup,
      ScrollView scroll) {
    this.rootView = rootView;
    this.descriptionTitle = descriptionTitle;
    this.mainButton = mainButton;
    this.netSpeedText = netSpeedText;
    this.priceLayout = priceLayout;
    this.priceText = priceText;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioGroup = radioGroup;
    this.scroll = scroll;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SimSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params. Attaching goes
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sim_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimSelectionBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress so the break can report it. The nine steps run in the same
    // order as the fields are declared.
    missingId: {
      id = R.id.description_title;
      TextView descriptionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.description_title);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.main_button;
      // A main_button that is not a BasicDarkButtonView or a subclass of it throws
      // ClassCastException here instead of the missing-view exception.
      BasicDarkButtonView mainButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, R.id.main_button);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.net_speed_text;
      TextView netSpeedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.net_speed_text);
      if (netSpeedText == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.price_layout);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, R.id.price_text);
      if (priceText == null) {
        break missingId;
      }

      // For example, if radio_button1 is present and radio_button2 is absent, the next step breaks
      // out and the message names radio_button2.
      id = R.id.radio_button1;
      RadioButton radioButton1 = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_button1);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radio_button2;
      RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_button2);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.radio_group);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a wrong root class is detected only after
      // all nine children were found.
      return new SimSelectionBinding((RelativeLayout) rootView, descriptionTitle, mainButton,
          netSpeedText, priceLayout, priceText, radioButton1, radioButton2, radioGroup, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
