/*
 * One no-argument callback that returns nothing and passes no data.
 */
package gr.dorvovik.callingtunesv2.data.interfaces

interface CtProgressListener {
    fun onProgressFinished()
}
