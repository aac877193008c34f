/*
 * Declares the user actions that experiences screen logic must handle: selecting items by index or
 * id, navigation, refreshing, dismissing a teaser by id, and teardown.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.main

interface ExperiencesMainIntents {

    fun onCategorySelected(categoryIndex: Int)
    fun onExperienceSelected(experienceIndex: Int)
    fun onEventSelected(eventId: Int)
    fun onCouponsHistoryClicked()
    fun onBackPressed()
    fun onDestroy()
    fun checkForPreselectedCategory()
    fun onRefreshContent()
    fun onTeaserDismissed(teaserId: String)
    fun updateExperiencesExternally()

}
