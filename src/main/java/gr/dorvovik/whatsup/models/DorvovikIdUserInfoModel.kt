package gr.dorvovik.whatsup.models

/**
 * The user's Dorvovik ID account details.
 */
class DorvovikIdUserInfoModel {
    var guid: String? = null
    var username: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var email: String? = null
}
