/*
 * Holds optional flags, strings and a callback for an ActivityResult, all defaulted so callers set
 * only what they need; only resultCode and origin are mutable.
 */
package redirection

import androidx.activity.result.ActivityResult

data class PackageRedirectionProps(
    val isMyInternet: Boolean = false,
    val isFromFacebook: Boolean = false,
    val subscribeUserToPrepaidTag: Boolean = false,
    val isFromEvdaRen: Boolean = false,
    val isContextual: Boolean = false,
    val interactionPoint: String? = null,
    val resultAction: ((ActivityResult) -> Unit)? = null,
    var resultCode: Int? = null,
    var origin: String? = null,
    val redirectParameter: String? = null
)
