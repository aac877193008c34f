/*
 * Returns a fresh random version 4 UUID string on every call.
 */
package gr.valdato.kmmsharedmodule.base

import java.util.UUID

class RandomIdGenerator {
    fun generateId(): String = UUID.randomUUID().toString()
}
