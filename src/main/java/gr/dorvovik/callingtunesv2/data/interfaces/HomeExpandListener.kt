package gr.dorvovik.callingtunesv2.data.interfaces

import gr.dorvovik.callingtunesv2.data.models.enums.CtHomeAdapterTypes

/** The "see all" buttons of the home rows. */
interface HomeExpandListener {
    fun onExpandMainCategory(listType: CtHomeAdapterTypes)
    fun onExpandSubCategory(listTitle: String?)
    fun onManageActiveTunesClick()
}
