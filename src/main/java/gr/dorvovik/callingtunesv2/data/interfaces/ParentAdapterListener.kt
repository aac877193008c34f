package gr.dorvovik.callingtunesv2.data.interfaces

/** Asks the list holding several track lists to redraw them all (the playing track changed). */
interface ParentAdapterListener {
    fun onUpdateAllSubLists()
}
