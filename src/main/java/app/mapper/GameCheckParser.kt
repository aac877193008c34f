/*
 * Maps a game check response into a result holding the game url, game id, whether a session may be
 * opened, and a list of limits. After the status is copied, the top-level attributes fill the
 * single-value fields. Each entry of the limits sublist then becomes one GameCheckLimit named
 * after that entry.
 */
package app.mapper

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameCheckResponse
import gr.dorvovik.whatsup.services.domainmodels.GameCheckLimit
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse

class GameCheckParser {
    fun parseGameCheck(response: ApiMultipleAttributeResponse): ExperiencesGameCheckResponse {
        val offerResponse = ExperiencesGameCheckResponse()
        if (response.data != null) {
            BaseResponseMapper.applyMultipleStatus(offerResponse, response)
        }
        if (response.data != null && response.data.attributes != null) {
            // A null or empty attribute list returns before limits are read, even when the nested
            // list holds them.
            if (response.data.attributes.attribute == null) {
                return offerResponse
            }
            if (response.data.attributes.attribute.isEmpty()) {
                return offerResponse
            }
            for (partialListAttr: ApiAttributeModel in response.data.attributes.attribute) {
                if (partialListAttr.name == "url") {
                    offerResponse.url = partialListAttr.value
                }
                else if (partialListAttr.name == "_id") {
                    offerResponse.gameId = partialListAttr.value
                }
                else if (partialListAttr.name == "canOpenSession") {
                    // toBoolean yields true only for true in any letter case; any other text gives
                    // false.
                    offerResponse.canOpenSession = partialListAttr.value.toBoolean()
                }
            }
            if (response.data.attributes.list.isNotEmpty()) {
                for (partialList: ApiAttributeSublist in response.data.attributes.list) {
                    if (partialList.name == "limits") {
                        if (partialList.list.isNotEmpty()) {
                            val gameCheckLimits = ArrayList<GameCheckLimit>()
                            for (gameCheckLimit: ApiAttributeSublist in partialList.list) {
                                val gameCheckLimitModel = GameCheckLimit()
                                // The entry's own name becomes userCase, and its attributes supply
                                // type and value.
                                gameCheckLimitModel.userCase = gameCheckLimit.name
                                // Entries without attributes are left out of the list.
                                if (gameCheckLimit.attribute.isNotEmpty()) {
                                    for (apiAttr: ApiAttributeModel in gameCheckLimit.attribute) {
                                        // Each attribute overwrites the pair, so an entry with
                                        // daily 3 and weekly 10 ends as type weekly with limit 10.
                                        gameCheckLimitModel.type = apiAttr.name
                                        gameCheckLimitModel.limitValue = apiAttr.value
                                    }
                                    gameCheckLimits.add(gameCheckLimitModel)
                                }
                            }
                            // If no entry had attributes, limits keeps its initial value. A later
                            // limits sublist with entries replaces the list from an earlier one.
                            if (gameCheckLimits.isNotEmpty()) {
                                offerResponse.limits = gameCheckLimits
                            }
                        }
                    }
                }
            }
        }
        return offerResponse
    }
}
