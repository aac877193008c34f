/*
 * Binds the views of a friend invite item from an existing LinearLayout root. These are an avatar
 * image with initials, name and phone texts, an add button, a completed-invitation image, and a
 * pending layout with its message. Only bind is offered, so the caller must inflate the item
 * layout and pass its root. No getRoot accessor exists, so the caller keeps its own reference to
 * that root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class FriendInviteItemBinding {
  /**
   * Private with no accessor; callers use the view they passed to bind when they need the root.
   */
  private final LinearLayout rootView;

  public final ImageView addButton;

  public final TextView chooseFriendText;

  public final ImageView completedInvitationImage;

  public final LinearLayout friendTextsLayout;

  public final LinearLayout pendingLayout;

  public final TextView pendingMessage;

  public final TextView textViewUserInitials;

  public final TextView textViewUserName;

  public final TextView textViewUserPhone;

  public final ImageView userImage;

  /**
   * Only called from bind, after all ten lookups succeed.
   */
  private FriendInviteItemBinding(LinearLayout rootView, ImageView addButton,
      TextView chooseFriendText, ImageView completedInvitationImage, LinearLayout friendTextsLayout,
      LinearLayout pendingLayout, TextView pendingMessage, TextView textViewUserInitials,
      TextView textViewUserName, TextView textViewUserPhone, ImageView userImage) {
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

  /**
   * rootView must be a LinearLayout, since it is cast when the binding is built. Ids are checked
   * in the order below, and the first one missing is reported.
   */
  public static FriendInviteItemBinding bind(View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      id = R.id.add_button;
      // The cast assumes add_button is an ImageView; a view of another type under this id gives a
      // ClassCastException.
      ImageView addButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.choose_friend_text;
      TextView chooseFriendText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseFriendText == null) {
        break missingId;
      }

      id = R.id.completed_invitation_image;
      ImageView completedInvitationImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (completedInvitationImage == null) {
        break missingId;
      }

      id = R.id.friend_texts_layout;
      LinearLayout friendTextsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (friendTextsLayout == null) {
        break missingId;
      }

      id = R.id.pending_layout;
      LinearLayout pendingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pendingLayout == null) {
        break missingId;
      }

      id = R.id.pending_message;
      TextView pendingMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pendingMessage == null) {
        break missingId;
      }

      id = R.id.textView_user_initials;
      TextView textViewUserInitials = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewUserInitials == null) {
        break missingId;
      }

      id = R.id.textView_user_name;
      TextView textViewUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.textView_user_phone;
      TextView textViewUserPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewUserPhone == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found.
      return new FriendInviteItemBinding((LinearLayout) rootView, addButton, chooseFriendText,
          completedInvitationImage, friendTextsLayout, pendingLayout, pendingMessage,
          textViewUserInitials, textViewUserName, textViewUserPhone, userImage);
    }
    // Turns the failed id into its resource name for the exception message; ids after it were
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
