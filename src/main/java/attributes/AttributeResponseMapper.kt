/*
 * Maps an attribute response into an AttributeResult. The status is applied only when data is
 * present, and each later stage stops early on a null or empty collection. The top-level attribute
 * list supplies hasC1, and list entries named "LABELS" supply the label values.
 */
package attributes

import app.mapper.BaseResponseMapper
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse

class AttributeResponseMapper {

    fun map(response: ApiMultipleAttributeResponse): AttributeResult {
        val result = AttributeResult()

        if (response.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(result, response)
        } else {
            return result
        }

        // If the attribute list is empty, the method returns here, and labels are never read even
        // when the list holds entries.
        if (response.getData().getAttributes() == null) {
            return result
        }

        if (response.getData().getAttributes().attribute.isEmpty()) {
            return result
        }

        val attributeList = response.getData().getAttributes().attribute

        for (i in attributeList) {
            if (i.name == "HASC1") {
                // parseBoolean gives true only for "true" in any letter case; null or any other
                // text gives false. If several "HASC1" entries appear, the last one wins.
                result.hasC1 = java.lang.Boolean.parseBoolean(i.value)
            }
        }

        if (response.getData().getAttributes().list == null) {
            return result
        }

        if (response.getData().getAttributes().list.isEmpty()) {
            return result
        }

        val apiAttributeSublist = response.getData().getAttributes().list
        for (i in apiAttributeSublist) {

            // Several "LABELS" entries are joined in order into one labels list.
            if (i.name == "LABELS") {
                val mlist: MutableList<String> = ArrayList()

                for (apiAttributeModel: ApiAttributeModel in i.attribute) {
                    mlist.add(apiAttributeModel.getValue())
                }

                result.labels.addAll(mlist)

            }
        }

        return result
    }

}
