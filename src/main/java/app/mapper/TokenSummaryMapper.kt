/*
 * Converts a generic attribute response into a GetTokenSummaryResponse. It applies the status
 * first, when data is present. It then copies the known top-level attributes by name, and finally
 * reads the "availableTokens" sublist into AvailableTokenInfoModel entries. Each guard returns the
 * object built so far, so a response without attributes also skips the token list. Unknown names
 * are ignored.
 */
package app.mapper

import gr.dorvovik.whatsup.models.configurationmodels.AvailableTokenInfoModel
import gr.dorvovik.whatsup.services.domainmodels.GetTokenSummaryResponse
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse

/**
 * Mapper to map [ApiMultipleAttributeResponse] to [GetTokenSummaryResponse] domain model.
 */
class TokenSummaryMapper {

    fun mapTokenSummary(apiResponse: ApiMultipleAttributeResponse): GetTokenSummaryResponse {

        return GetTokenSummaryResponse().apply {
            // Without data the status is left at the object's defaults, and the guard below
            // returns at once.
            if (apiResponse.data != null) {
                BaseResponseMapper.applyMultipleStatus(this, apiResponse)
            }

            // Because apply is inline, this return leaves mapTokenSummary itself and hands back
            // the partly filled response.
            if (apiResponse.data?.attributes == null) {
                return this
            }
            if (apiResponse.data.attributes.attribute == null) {
                return this
            }
            if (apiResponse.data.attributes.attribute.size == 0) {
                return this
            }

            apiResponse.data.attributes.attribute.forEach { model ->
                when (model.name) {
                        "BIRTHDATE" -> {
                            birthdate = model.value
                        }
                        "CHANGE_BIRTHDATE" -> {
                            // toBoolean yields true only for "true" in any letter case, and false
                            // for anything else.
                            canChangeBirthdate = model.value.toBoolean()
                        }
                        "numOfActiveTokens" -> {
                            // A value that is not a valid integer throws NumberFormatException out
                            // of the whole mapping.
                            numOfActiveTokens = model.value.toInt()
                        }
                        "earliestMysteryExpDate" -> {
                            earliestMysteryExpDate = model.value
                        }
                        "earliestExpDate" -> {
                            earliestExpDate = model.value
                        }
                    }
                }

            if (apiResponse.data.attributes.list == null) {
                return this
            }
            if (apiResponse.data.attributes.list.isEmpty()) {
                return this
            }

            apiResponse.data.attributes.list.forEach { attributeSubList ->
                val availableTokensList = arrayListOf<AvailableTokenInfoModel>()
                if (attributeSubList.name == "availableTokens") {
                    attributeSubList.list?.forEach { availableToken ->
                        if (availableToken.name?.startsWith("availableToken") == true) {
                            val availableTokenInfo = AvailableTokenInfoModel()
                            availableToken.attribute.forEach { attribute ->
                                when (attribute.name) {
                                    "name" -> {
                                        availableTokenInfo.name = attribute.value
                                    }
                                    "expDate" -> {
                                        availableTokenInfo.expDate = attribute.value
                                    }
                                }
                            }
                            // The entry is added even if neither "name" nor "expDate" was found,
                            // keeping its default values.
                            availableTokensList.add(availableTokenInfo)
                        }
                    }
                    // This is assigned even when no entry matched, giving an empty list rather
                    // than leaving the default.
                    availableTokens = availableTokensList
                }
            }
        }
    }

}
