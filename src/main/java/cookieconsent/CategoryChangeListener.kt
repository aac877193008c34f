package cookieconsent

import gr.dorvovik.whatsup.cookiesConsent.models.TrackerCategory

interface CategoryChangeListener {
    /**
     * Called when TrackerCategoryFragment is closed, so that the listener
     * can refresh what it shows for the category.
     *
     * @param category The category that was shown in TrackerCategoryFragment.
     */
    fun onCategoryChanged(category: TrackerCategory)
}
