package gr.valdato.kmmsharedmodule.logic.store.helpers

import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmBarStatusResponse
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmFiveDigitsBarStateEnum
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodeModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodeTypeEnum

/** The bar-status rules of the five-digit screens, the same ones the legacy screens apply. */
object FiveDigitsUtils {

    /** Blacklisted codes become selected (barred), then whitelisted ones unselected. */
    fun updateCodesList(
        whitelist: List<String>,
        blacklist: List<String>,
        codes: ArrayList<KmmShortCodeModel>
    ): ArrayList<KmmShortCodeModel> {
        codes.filter { blacklist.contains(it.shortCode) }.forEach { it.isSelected = true }
        codes.filter { whitelist.contains(it.shortCode) }.forEach { it.isSelected = false }
        return codes
    }

    /**
     * The line's state from the raw BARSTATUS and the lists: ALLMOMT/ALLSERIES give ALLMTSOMEMO;
     * ALLMT gives SOMEMTSOMEMO with a whitelist, ALLMTSOMEMO with a blacklist, else ALLMT; anything
     * else (or none) gives SOMEMTSOMEMO with a blacklist, else ALLUNBARRED.
     */
    fun getClientBarStatus(response: KmmBarStatusResponse): String = when (response.barStatus) {
        KmmFiveDigitsBarStateEnum.ALLMOMT.state, KmmFiveDigitsBarStateEnum.ALLSERIES.state ->
            KmmFiveDigitsBarStateEnum.ALLMTSOMEMO.state
        KmmFiveDigitsBarStateEnum.ALLMT.state -> when {
            response.whitelist.isNotEmpty() -> KmmFiveDigitsBarStateEnum.SOMEMTSOMEMO.state
            response.blacklist.isNotEmpty() -> KmmFiveDigitsBarStateEnum.ALLMTSOMEMO.state
            else -> KmmFiveDigitsBarStateEnum.ALLMT.state
        }
        else -> if (response.blacklist.isNotEmpty()) KmmFiveDigitsBarStateEnum.SOMEMTSOMEMO.state
        else KmmFiveDigitsBarStateEnum.ALLUNBARRED.state
    }

    /**
     * With all MT and some MO barred, the MO codes' selection follows the lists: a blacklist
     * selects only its MO codes; otherwise every MO code but the whitelisted ones is selected.
     */
    fun updateListForMo(
        clientBarStatus: String,
        whitelist: List<String>,
        blacklist: List<String>,
        codes: ArrayList<KmmShortCodeModel>
    ): ArrayList<KmmShortCodeModel> {
        if (clientBarStatus != KmmFiveDigitsBarStateEnum.ALLMTSOMEMO.state) return codes
        codes.filter { it.type == KmmShortCodeTypeEnum.MOBILEORIGINATED.type }.forEach {
            it.isSelected = if (blacklist.isNotEmpty()) blacklist.contains(it.shortCode)
            else !whitelist.contains(it.shortCode)
        }
        return codes
    }
}
