/*
 * Navigation events of the group-offers page: close it, or open a package or experience by id.
 */
package gr.valdato.kmmsharedmodule.logic.store.intermediate

sealed class IntermediateViewFlows {
    data object closeFlow : IntermediateViewFlows()
    data class goToPackage(val packageId: String?) : IntermediateViewFlows()
    data class goToExperience(val experienceId: Int?) : IntermediateViewFlows()
}
