/*
 * Provides the language options as composable content for a BoxScope. Each draws a BundleItem with
 * the language name from resources, its flag icon in the theme accent colour, the original icon
 * tint mode and a 24 dp icon size.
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

object OnBoardingLanguageComposables {

    /**
     * Each call builds a new lambda, so the callers decide how long it lives.
     */
    fun getGreekOptionLambda(): @Composable BoxScope.() -> Unit =
        {
            BundleItem(
                text = stringResource(R.string.greek_language),
                icon = BundleIcon(R.drawable.greek_flag_icon),
                iconColor = appTheme.colors.accent,
                iconTintMode = IconTintTokens.original,
                iconSize = 24.dp
            )
        }

    fun getEnglishOptionLambda(): @Composable BoxScope.() -> Unit =
        {
            BundleItem(
                text = stringResource(R.string.english_language),
                icon = BundleIcon(R.drawable.english_flag_icon),
                iconColor = appTheme.colors.accent,
                iconTintMode = IconTintTokens.original,
                iconSize = 24.dp
            )
        }
}
