package app.mapper

import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameOpenResponse
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse

class ExperiencesGameOpenMapper {
    /**
     * Function for mapping a [ApiMultipleAttributeResponse] object to a [ExperiencesGameOpenResponse] object.
     * @param  response the API response with the game attributes
     * @return the new [ExperiencesGameOpenResponse] object
     */
    fun mapGameOpen(response: ApiMultipleAttributeResponse): ExperiencesGameOpenResponse {
        return ExperiencesGameOpenResponse().apply {
            if (response.data != null) {
                BaseResponseMapper.applyMultipleStatus(this, response)
            }
            response.data?.attributes?.attribute?.also {
                // An empty attribute list returns from mapGameOpen with only the status applied,
                // as does a missing one via the elvis branch.
                if (it.isEmpty()) return this
            } ?: return this

            // Names other than "_id" and "url" are ignored; a repeated name keeps its last value.
            response.data.attributes.attribute.forEach { attr ->
                when(attr.name) {
                    "_id" -> {
                        gameId = attr.value
                    }
                    "url" -> {
                        url = attr.value
                    }
                }
            }

        }
    }
}
