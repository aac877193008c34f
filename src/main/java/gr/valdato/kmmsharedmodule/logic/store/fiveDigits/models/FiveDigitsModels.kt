package gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models

import kotlinx.serialization.Serializable

/** A premium short code: MO codes are the ones the user sends to, MT the ones that send to the user. */
@Serializable
data class KmmShortCodeModel(
    var shortCode: String? = null,
    var type: String? = null,
    var isCharity: Boolean = false,
    var isSelected: Boolean = false,
    var isDealsForYou: Boolean = false,
    var isCallingTunes: Boolean = false
)

enum class KmmShortCodeTypeEnum(val type: String) {
    MOBILEORIGINATED("PSMS MO"),
    MOBILETERMINATED("PSMS MT")
}

/** The bar state of the user's line for premium short codes. */
enum class KmmFiveDigitsBarStateEnum(val state: String) {
    ALLUNBARRED("ALLUNBARRED"),
    ALLMT("ALLMT"),
    ALLMTSOMEMO("ALLMTSOMEMO"),
    SOMEMTSOMEMO("SOMEMTSOMEMO"),
    ALLMOMT("ALLMOMT"),
    ALLSERIES("ALLSERIES")
}

data class KmmShortCodesResponse(val shortCodes: ArrayList<KmmShortCodeModel> = arrayListOf())

data class KmmBarStatusResponse(
    val barStatus: String? = null,
    val whitelist: ArrayList<String> = arrayListOf(),
    val blacklist: ArrayList<String> = arrayListOf()
)
