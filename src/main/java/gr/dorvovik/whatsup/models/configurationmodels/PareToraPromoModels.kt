package gr.dorvovik.whatsup.models.configurationmodels

/**
 * A promotion section of the Pare Tora offers: the package it opens, its background image and its
 * place in the list.
 */
class PareToraPromoModels {
    var packageId: String? = null
    var imageName: String? = null
    var position: Int? = null
}
