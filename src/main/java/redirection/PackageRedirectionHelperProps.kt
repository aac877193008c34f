package redirection

import f.a_2

/**
 * resultCode and origin are var, so callers can set them after construction. Every other property
 * is fixed.
 */
data class PackageRedirectionHelperProps(
    val isMyInternet: Boolean = false,
    val isFromFacebook: Boolean = false,
    val subscribeUserToPrepaidTag: Boolean = false,
    val isFromEvdaRen: Boolean = false,
    val isContextual: Boolean = false,
    val interactionPoint: String? = null,
    val resultAction: ((a_2) -> Unit)? = null,
    var resultCode: Int? = null,
    var origin: String? = null,
    val redirectParameter: String? = null
)
