package listeners;

import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;

/**
 * Told by the store package lists which package was tapped, or that a suggestion list came back
 * empty.
 */
public interface ActivityCallbacks {
    default void onPackageSelected(StorePackageModel item) {
    }

    default void onPackageSuggestionClicked(StorePackageModel item) {
    }

    default void onNoSuggestions() {
    }
}
