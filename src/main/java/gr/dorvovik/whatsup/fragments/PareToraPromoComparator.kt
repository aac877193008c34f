/*
 * Orders promo models by ascending position using compareValues, which ranks a null value before
 * any non-null one.
 */
package gr.dorvovik.whatsup.fragments

import gr.dorvovik.whatsup.models.configurationmodels.PareToraPromoModels

class PareToraPromoComparator : Comparator<PareToraPromoModels> {
    override fun compare(a: PareToraPromoModels, b: PareToraPromoModels): Int {
        return compareValues(a.position, b.position)
    }
}
