package gr.dorvovik.whatsup.models.configurationmodels

/**
 * The top-up amounts offered, for one-off and for automatic (periodic) top-ups.
 */
class TopUpGenericModel {
    var regular: ArrayList<String>? = null
    var autoPeriodic: ArrayList<String>? = null
}
