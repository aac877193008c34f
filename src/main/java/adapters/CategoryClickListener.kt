package adapters

import gr.dorvovik.whatsup.cookiesConsent.models.TrackerCategory

/** Told which tracker category the user tapped in the manage-trackers list. */
interface CategoryClickListener {
    fun onCategoryClicked(category: TrackerCategory)
}
