/*
 * There are three request wrappers, for GETSHORTCODES, GETBARSTATUS and BAR, and each takes a
 * TSO_DATA the caller has already built. KmmBarRequestData builds that data for a bar call. The
 * KmmApiRequestData constructor adds TOKEN and PROCESS first, and then this subclass's init
 * appends ACTION and sets the two code sublists.
 */
package gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits

import gr.valdato.kmmsharedmodule.base.communication.apiRequests.KmmApiBaseRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.ApiAttributeModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiSublistModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nothing here ties process to the PROCESS attribute of the data the caller passes in.
 */
@Serializable
class KmmGetShortCodesRequest(@SerialName("TSO_DATA") var requestBody: KmmApiRequestData) : KmmApiBaseRequest() {
    val process: String = "GETSHORTCODES"
}

@Serializable
class KmmGetBarStatusRequest(@SerialName("TSO_DATA") var requestBody: KmmApiRequestData) : KmmApiBaseRequest() {
    val process: String = "GETBARSTATUS"
}

@Serializable
class KmmBarRequest(@SerialName("TSO_DATA") var requestBody: KmmApiRequestData) : KmmApiBaseRequest() {
    val process: String = "BAR"
}

/**
 * A bar request: ACTION is the bar state to set (empty for none), WHITELIST and BLACKLIST the
 * short codes allowed and barred apart from it.
 */
class KmmBarRequestData(
    processValue: String,
    whitelist: List<String>,
    blacklist: List<String>,
    action: String
) : KmmApiRequestData(processValue) {
    init {
        // The superclass init has already added TOKEN and PROCESS, so ACTION comes last in the
        // attribute list.
        attributes?.attribute?.add(ApiAttributeModel(action, "ACTION"))
        attributes?.list = arrayListOf(codeList("WHITELIST", whitelist), codeList("BLACKLIST", blacklist))
    }

    private fun codeList(name: String, codes: List<String>) =
        KmmApiSublistModel(name, ArrayList(codes.map { ApiAttributeModel(it, "SHORTCODE") }))
}
