package listeners;

import gr.dorvovik.whatsup.models.enums.FriendDetailsButtonEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;

/**
 * Told which button of a package row was pressed (FriendDetailsAdapter, OffersAdapter): the
 * package, a link or product id, and the screen or call type the row belongs to.
 */
public interface FriendButtonListener {
    void onButtonClicked(FriendDetailsButtonEnum button, StorePackageModel packageModel, String productId, String screen);
}
