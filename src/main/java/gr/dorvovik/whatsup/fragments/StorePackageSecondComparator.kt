/*
 * Orders store packages by ascending position, exactly like StorePackageComparator, with null
 * values ranked first.
 */
package gr.dorvovik.whatsup.fragments

import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel

class  StorePackageSecondComparator : Comparator<StorePackageModel> {
    override fun compare(
        a: StorePackageModel,
        b: StorePackageModel
    ): Int {
        return compareValues(a.position, b.position)
    }
}
