/*
 * Binds the bring_afriend layout: description text, package image, a friends ListView and an
 * included friend invite section. bind resolves the children in order and stops at the first
 * missing one. It wraps the include in its own FriendInviteBinding, so callers reach the nested
 * views through friendInvite rather than through a raw View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ListView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BringAFriendBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FriendInviteBinding friendInvite;

  @NonNull
  public final ListView friendsList;

  @NonNull
  public final ImageView packageImage;

  private BringAFriendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description, @NonNull FriendInviteBinding friendInvite, @NonNull ListView friendsList, @NonNull ImageView packageImage) {
    this.rootView = rootView;
    this.description = description;
    this.friendInvite = friendInvite;
    this.friendsList = friendsList;
    this.packageImage = packageImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BringAFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BringAFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent supplying layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.bring_afriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BringAFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.friend_invite;
      // The include is fetched as a plain View and handed to FriendInviteBinding.bind, which runs
      // before the friends_list and package_image lookups, so any exception from that bind
      // surfaces before a missing friends_list is reported.
      View friendInvite = ViewBindings.findChildViewById(rootView, id);
      if (friendInvite == null) {
        break missingId;
      }
      FriendInviteBinding binding_friendInvite = FriendInviteBinding.bind(friendInvite);

      id = R.id.friends_list;
      ListView friendsList = ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }

      id = R.id.package_image;
      ImageView packageImage = ViewBindings.findChildViewById(rootView, id);
      if (packageImage == null) {
        break missingId;
      }

      return new BringAFriendBinding((ConstraintLayout) rootView, description, binding_friendInvite, friendsList, packageImage);
    }
    // Reached only through a break, with id on the first absent view among description,
    // friend_invite, friends_list and package_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
