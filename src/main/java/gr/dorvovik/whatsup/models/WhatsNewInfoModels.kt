package gr.dorvovik.whatsup.models

/**
 * One page of a what's-new presentation.
 */
class WhatsNewInfoModels {
    var imageId: Int = 0
    var title: String? = null
    var message: String? = null
}
