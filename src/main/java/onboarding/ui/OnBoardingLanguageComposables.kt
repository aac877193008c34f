package onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.selectorbox.BundleItem
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import v0.d_2
import app.tokens.IconTintTokens
import theme.AppTheme

object OnBoardingLanguageComposables {

    /**
     * Builds a new lambda on every call. It matches the English item except for the title and
     * flag, using a 24dp icon in original tint mode.
     */
    fun getGreekOptionLambda(): @Composable d_2.() -> Unit =
        {
            BundleItem(
                title = stringResource(R.string.greek_language),
                leadingIcon = BundleIcon(R.drawable.greek_flag_icon),
                startIconTint = AppTheme.colors.primary,
                startIconTintMode = IconTintTokens.original,
                startIconSize = 24.dp
            )
        }

    fun getEnglishOptionLambda(): @Composable d_2.() -> Unit =
        {
            BundleItem(
                title = stringResource(R.string.english_language),
                leadingIcon = BundleIcon(R.drawable.english_flag_icon),
                startIconTint = AppTheme.colors.primary,
                startIconTintMode = IconTintTokens.original,
                startIconSize = 24.dp
            )
        }
}
