/*
 * Holds direct references to ten views: an add button, name, phone and initials texts, a user
 * image, a choose text, and pending and completed-invitation parts. bind is the only factory. It
 * looks each view up by ID in a fixed order and throws NullPointerException naming the first
 * absent one. Otherwise it wraps them with the root cast to LinearLayout. No nested bindings are
 * involved, so every check is a single lookup.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class FriendInviteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView chooseFriendText;

  @NonNull
  public final ImageView completedInvitationImage;

  @NonNull
  public final LinearLayout friendTextsLayout;

  @NonNull
  public final LinearLayout pendingLayout;

  @NonNull
  public final TextView pendingMessage;

  @NonNull
  public final TextView textViewUserInitials;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView textViewUserPhone;

  @NonNull
  public final ImageView userImage;

  private FriendInviteBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButton,
      @NonNull TextView chooseFriendText, @NonNull ImageView completedInvitationImage,
      @NonNull LinearLayout friendTextsLayout, @NonNull LinearLayout pendingLayout,
      @NonNull TextView pendingMessage, @NonNull TextView textViewUserInitials,
      @NonNull TextView textViewUserName, @NonNull TextView textViewUserPhone,
      @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.chooseFriendText = chooseFriendText;
    this.completedInvitationImage = completedInvitationImage;
    this.friendTextsLayout = friendTextsLayout;
    this.pendingLayout = pendingLayout;
    this.pendingMessage = pendingMessage;
    this.textViewUserInitials = textViewUserInitials;
    this.textViewUserName = textViewUserName;
    this.textViewUserPhone = textViewUserPhone;
    this.userImage = userImage;
  }

  @NonNull
  public static FriendInviteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookups here run in alphabetical order of ID name, so the error names the
      // alphabetically first absent view.
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.choose_friend_text;
      TextView chooseFriendText = ViewBindings.findChildViewById(rootView, id);
      if (chooseFriendText == null) {
        break missingId;
      }

      id = R.id.completed_invitation_image;
      ImageView completedInvitationImage = ViewBindings.findChildViewById(rootView, id);
      if (completedInvitationImage == null) {
        break missingId;
      }

      id = R.id.friend_texts_layout;
      LinearLayout friendTextsLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendTextsLayout == null) {
        break missingId;
      }

      id = R.id.pending_layout;
      LinearLayout pendingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingLayout == null) {
        break missingId;
      }

      id = R.id.pending_message;
      TextView pendingMessage = ViewBindings.findChildViewById(rootView, id);
      if (pendingMessage == null) {
        break missingId;
      }

      // These IDs use a mixed-case textView_ prefix, while the matching fields drop the
      // underscores, as in textViewUserInitials.
      id = R.id.textView_user_initials;
      TextView textViewUserInitials = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserInitials == null) {
        break missingId;
      }

      id = R.id.textView_user_name;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.textView_user_phone;
      TextView textViewUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserPhone == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // All ten arguments are known non-null at this point, which the @NonNull field annotations
      // rely on. The root cast needs a LinearLayout or it throws ClassCastException.
      return new FriendInviteBinding((LinearLayout) rootView, addButton, chooseFriendText,
          completedInvitationImage, friendTextsLayout, pendingLayout, pendingMessage,
          textViewUserInitials, textViewUserName, textViewUserPhone, userImage);
    }
    // Example: if user_image is absent and the other nine are present, the block breaks at the
    // last check with id set to user_image, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
