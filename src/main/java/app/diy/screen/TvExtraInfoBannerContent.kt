/*
 * Lays out a row with a tinted icon followed by the extra-info selection text from DiyMainState,
 * both in the theme's accent colour. The RowScope extension creates the class and renders it into
 * the receiver row.
 */
package app.diy.screen

import theme.appTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import androidx.compose.material3.Text
import icons.BundleIcon
import images.BundleImage
import androidx.compose.foundation.layout.RowScope
import wb.IconTintTokens
import tokens.ThemeTokens

internal class TvExtraInfoBannerContent(
    private val state: DiyMainState?
) {

    @Composable
    fun renderContent(rowScope: RowScope) = rowScope.run {

        // The icon is square, with height and width both ThemeTokens.iconSize, and comes first so
        // it sits at the row's start.
        BundleImage(
            bundleIcon = BundleIcon(
                drawableId = R.drawable.equi_for_tv_icon,
                tintColor = appTheme.colors.accent,
            ),
            imageHeight = ThemeTokens.iconSize,
            imageWidth = ThemeTokens.iconSize
        )
        // A null state or null text produces an empty Text, so the icon still shows by itself.
        Text(
            text = state?.extraInfoSelectionText.orEmpty(),
            color = appTheme.colors.accent.color,
            style = IconTintTokens.typography.textStyle
        )
    }
}

@Composable
fun RowScope.tvExtraInfoBannerContent(state: DiyMainState?) = TvExtraInfoBannerContent(state).renderContent(this)
