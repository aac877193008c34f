/*
 * A minimal contract for reading and writing string values by key.
 */
package prefs

interface Store {

    fun getString(key: String): String?

    fun putString(key: String, value: String)

}
