package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * A query parameter a partner's app link carries.
 */
open class DealsForYouExtraParametersModel : RealmObject() {
    var parameterName: String? = null
    var parameterValue: String? = null
}
