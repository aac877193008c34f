package listeners;

import gr.dorvovik.whatsup.models.FriendsModel;

/**
 * Told which friend was tapped in a friends list, or which row of a recipients list asks for a
 * contact to be picked (with the request code to start the picker under).
 */
public interface FriendPickListener {
    default void onFriendPicked(FriendsModel model) {
    }

    default void onPickFriend(int position, int requestCode) {
    }
}
