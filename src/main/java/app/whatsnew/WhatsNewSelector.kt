package app.whatsnew

import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureModel
import gr.valdato.kmmsharedmodule.logic.onboarding.models.FeatureModel

/**
 * Picks which what's-new entry to show: of the entries not yet presented, the one of the highest
 * app version.
 */
object WhatsNewSelector {

    @JvmStatic
    fun selectUnseen(entries: List<WhatsNewFeatureModel>): List<WhatsNewFeatureModel> =
        entries.filter { !it.presented }

    @JvmStatic
    fun selectFeature(entries: List<WhatsNewFeatureModel>): WhatsNewFeatureModel? =
        selectUnseen(entries).maxWithOrNull(compareBy { versionKey(it.version) })

    /** The features of the selected entry, as the what's-new list shows them. */
    @JvmStatic
    fun toFeatureModels(entries: List<WhatsNewFeatureModel>): ArrayList<FeatureModel> =
        ArrayList(selectFeature(entries)?.features.orEmpty().map { FeatureModel(it.description, it.imagePath) })

    /** "4.53.1" compares as 4, 53, 1; parts that are not numbers count as 0. */
    private fun versionKey(version: String?): String =
        version.orEmpty().split('.').joinToString(".") { (it.toIntOrNull() ?: 0).toString().padStart(6, '0') }
}
