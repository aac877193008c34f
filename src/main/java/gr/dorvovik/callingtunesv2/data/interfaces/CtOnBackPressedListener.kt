package gr.dorvovik.callingtunesv2.data.interfaces

/** A page of the calling-tunes screen that handles back first; true lets the screen close. */
interface CtOnBackPressedListener {
    fun onBackPressed(): Boolean
}
