/*
 * Helpers that wrap mutable flows in the common wrappers and build the default state and event
 * flows.
 */
package gr.valdato.kmmsharedmodule.base

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

fun <T> MutableSharedFlow<T>.toCommonSharedFlow(): CommonSharedFlow<T> {
    return CommonSharedFlow(this)
}

fun <T> MutableStateFlow<T>.toCommonStateFlow(): CommonStateFlow<T> {
    return CommonStateFlow(this)
}

/**
 * Starts at null, so holders have no state until the first value is set.
 */
fun <T> createStateFlow(): MutableStateFlow<T?> {
    return MutableStateFlow(null)
}

fun <T> createSharedFlow(): MutableSharedFlow<T> {
    // With replay 0, later collectors miss earlier items; the 10 extra slots let tryEmit succeed
    // without suspending until slow collectors fall 10 items behind.
    return MutableSharedFlow(replay = 0, extraBufferCapacity = 10)
}
