package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BringAFriendBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FriendInviteBinding friendInvite;

  private BringAFriendBinding(@NonNull ConstraintLayout rootView, @NonNull FriendInviteBinding friendInvite) {
    this.rootView = rootView;
    this.friendInvite = friendInvite;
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
      id = R.id.friend_invite;
      View friendInvite = ViewBindings.findChildViewById(rootView, id);
      if (friendInvite == null) {
        break missingId;
      }
      FriendInviteBinding binding_friendInvite = FriendInviteBinding.bind(friendInvite);

      return new BringAFriendBinding((ConstraintLayout) rootView, binding_friendInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
