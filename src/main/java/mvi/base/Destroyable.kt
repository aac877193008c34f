/*
 * Contract for objects that release their resources when their owner is destroyed.
 */
package mvi.base

interface Destroyable {

    fun onDestroy()
}
