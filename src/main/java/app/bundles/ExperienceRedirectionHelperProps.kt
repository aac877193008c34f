/*
 * Options for one redirection: how the launch result is handled, plus an origin tag.
 */
package app.bundles

import androidx.activity.result.ActivityResult

data class ExperienceRedirectionHelperProps(
    val resultAction: ((ActivityResult) -> Unit)? = null,
    val resultCode: Int? = null,
    val origin: String? = null
)
