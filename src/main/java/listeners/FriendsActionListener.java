package listeners;

import android.view.View;

import gr.dorvovik.whatsup.models.FriendsModel;

/**
 * Told which friend was tapped in the community list (with the tapped avatar), or that the list's
 * continue button was tapped.
 */
public interface FriendsActionListener {
    default void onFriendSelected(FriendsModel model, View avatar) {
    }

    default void onContinueClicked() {
    }
}
