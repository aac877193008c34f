/*
 * Contract for objects that expose an integer identifier through getId.
 */
package model

interface IdHolder {
    fun getId(): Int
}
