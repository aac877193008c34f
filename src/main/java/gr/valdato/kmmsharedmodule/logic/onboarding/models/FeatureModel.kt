package gr.valdato.kmmsharedmodule.logic.onboarding.models

/** One line of the what's-new list: its text and the path of its icon. */
data class FeatureModel(
    val featureDescription: String? = null,
    val featureImagePath: String? = null
)
