/*
 * Wraps an already inflated balance menu view tree in one object whose final fields give typed
 * access to its parts. The only entry point is bind, since no inflate method exists here, so the
 * caller must inflate the layout elsewhere and pass in its root, which has to be a RelativeLayout.
 * bind finds each required child below that root in a fixed order. It hands the three included
 * sub-layouts to their own binding classes and fails with a NullPointerException at the first
 * child it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BalanceMenuBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BalanceInfoBinding balanceInfo;

  @NonNull
  public final MenuLayoutBinding menuLayout;

  @NonNull
  public final RelativeLayout topPart;

  @NonNull
  public final UserMainInfoBinding userMainInfo;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches this call only after
   * every lookup has returned non-null.
   */
  private BalanceMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull BalanceInfoBinding balanceInfo, @NonNull MenuLayoutBinding menuLayout,
      @NonNull RelativeLayout topPart, @NonNull UserMainInfoBinding userMainInfo) {
    this.rootView = rootView;
    this.balanceInfo = balanceInfo;
    this.menuLayout = menuLayout;
    this.topPart = topPart;
    this.userMainInfo = userMainInfo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block acts as a single exit for all misses: a null lookup breaks out, skips
    // construction and falls through to the throw. Only the first absent view is ever reported.
    missingId: {
      id = R.id.balance_info;
      View balanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (balanceInfo == null) {
        break missingId;
      }
      // The nested binding is built before the next sibling is checked, so if menu_layout is then
      // missing, this object is simply discarded along with the failed call.
      BalanceInfoBinding binding_balanceInfo = BalanceInfoBinding.bind(balanceInfo);

      id = R.id.menu_layout;
      View menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }
      MenuLayoutBinding binding_menuLayout = MenuLayoutBinding.bind(menuLayout);

      id = R.id.topPart;
      RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.user_main_info;
      View userMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (userMainInfo == null) {
        break missingId;
      }
      UserMainInfoBinding binding_userMainInfo = UserMainInfoBinding.bind(userMainInfo);

      // The root cast comes last, so a root of the wrong type raises ClassCastException only after
      // all four lookups have passed.
      return new BalanceMenuBinding((RelativeLayout) rootView, binding_balanceInfo,
          binding_menuLayout, topPart, binding_userMainInfo);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names the
    // exact id entry that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
