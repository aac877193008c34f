package app.bundles

import f.a_2

/**
 * resultAction serves BaseComponentActivity hosts and resultCode serves SessionActivity hosts.
 */
data class ExperienceRedirectionHelperProps(
    val resultAction: ((a_2) -> Unit)? = null,
    val resultCode: Int? = null,
    val origin: String? = null
)
