/*
 * Holds the Greek and English option contents as composable BoxScope lambdas that draw a
 * BundleItem with a localized name and flag icon. The icon uses the accent colour, original tint
 * and 24 dp size. Each lambda is created once, when the object is first used, and is then reused.
 */
package onboarding.ui

import theme.appTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.selectorbox.BundleItem
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import androidx.compose.foundation.layout.BoxScope
import app.tokens.IconTintTokens

object SetLanguageComposables {
    val greekOption : @Composable BoxScope.() -> Unit = {
        BundleItem(
            text = stringResource(R.string.greek_language),
            icon = BundleIcon(R.drawable.greek_flag_icon),
            iconColor = appTheme.colors.accent,
            iconTintMode = IconTintTokens.original,
            iconSize = 24.dp
        )
    }

    val englishOption : @Composable BoxScope.() -> Unit = {
        BundleItem(
            text = stringResource(R.string.english_language),
            icon = BundleIcon(R.drawable.english_flag_icon),
            iconColor = appTheme.colors.accent,
            iconTintMode = IconTintTokens.original,
            iconSize = 24.dp
        )
    }
}
