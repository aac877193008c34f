/*
 * Holds the mapped HASC1 flag and the collected label values.
 */
package attributes

import gr.dorvovik.whatsup.services.domainmodels.BaseResponse

class AttributeResult : BaseResponse() {
    var hasC1: Boolean = false
    val labels: ArrayList<String> = ArrayList()
}
