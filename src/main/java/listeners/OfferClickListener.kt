package listeners

import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel

/** A tap on one offer of a package list. */
interface OfferClickListener {
    fun onOfferClicked(offer: StorePackageModel)
}
