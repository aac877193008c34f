/*
 * Plain settings for the bottom sheet: optional texts and two option labels, dismiss and consent
 * flags, and nested accessibility props.
 */
package obsavan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each construction without showHideBottomSheet gets a fresh false state, while copy() shares the
 * original's MutableState.
 */
data class WhatsupiaBottomSheetProps(
    val headerTitle: String? = null,
    val longDescription: String? = null,
    val buttonText: String? = null,
    val option1: String? = null,
    val option2: String? = null,
    val showHideBottomSheet: MutableState<Boolean> = mutableStateOf(false),
    val isDismissible: Boolean = false,
    val consentStatus: Boolean = false,
    val firstTimeConsent: Boolean = false,
    val whatsupiaBottomSheetAccessibilityProps: WhatsupiaBottomSheetAccessibilityProps? = null
)
