package gr.dorvovik.whatsup.addonService.models

/**
 * The configuration of the add-on service: whether it is offered, its texts and price.
 */
class ServiceAddonConfigurationModel {
    var isActive: Boolean = false
    var serviceName: String? = null
    var priceWithoutTax: Double? = null
    var containerDescription: String? = null
    var containerButtonText: String? = null
    var detailsInMain: String? = null
    var rechargeExclusionList: ArrayList<String>? = null
}
