package gr.dorvovik.whatsup.models.configurationmodels

/**
 * A teaser of the configuration: a short text and image shown in a home section, which the user
 * may be allowed to dismiss.
 */
class TeaserModel {
    var teaserId: String? = null
    var sectionType: String? = null
    var teaserDescription: String? = null
    var imagePath: String? = null
    var canDismiss: Boolean = false
}
