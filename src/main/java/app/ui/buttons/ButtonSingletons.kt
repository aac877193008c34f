package app.ui.buttons

import androidx.compose.runtime.Composable
import e2.CouponStyles
import gr.dorvovik.whatsup.R
import tb.BundleIcon
import tb.BundleImage
import tb.TileBorder
import ub.TileButton
import v0.RADDBoxScope
import vb.BorderSpec
import vb.ButtonConfig
import vb.Shadow
import vb.ShadowStyle
import vb.ShadowType
import vb.ThemeColor
import wl.AppTheme
import y3.dp

class ButtonSingletons {

    companion object {

        val instance = ButtonSingletons()

        /**
         * Reassigning this also changes the icon inside textButtonContent, because that lambda
         * reads it when it runs.
         */
        var iconButtonContent: @Composable RADDBoxScope.() -> Unit = {
            BundleImage(
                image = BundleIcon(R.drawable.dorvovik_one_icon),
                modifier = null,
                padding = null,
                width = null,
                height = null,
                maxWidth = null,
                maxHeight = null,
                minWidth = null,
                minHeight = null,
                backgroundColor = null
            )
        }

        /**
         * Theme colors and the inner icon content are read each time this lambda composes, not
         * when the companion is initialized. A later theme change or iconButtonContent
         * reassignment therefore shows on the next composition.
         */
        var textButtonContent: @Composable RADDBoxScope.() -> Unit = {
            TileButton(
                color = listOf(ThemeColor(AppTheme.instance.theme.primaryColor())),
                shadow = ShadowStyle(
                    listOf(
                        Shadow(
                            x = 0, y = 2, z = 4, blur = 0,
                            colorConfig = ButtonConfig(AppTheme.instance.theme.primaryColorShadow().color, 0.25f),
                            shadowType = ShadowType.DROP_SHADOW
                        ), Shadow(
                            x = 0, y = 2, z = 4, blur = 0,
                            colorConfig = ButtonConfig(AppTheme.instance.theme.primaryColorShadow().color, 0.25f), shadowType = ShadowType.DROP_SHADOW
                        )
                    )
                ),
                selected = BorderSpec(2.dp),
                stroke = TileBorder(1.dp, listOf(ThemeColor(AppTheme.instance.theme.primaryColorBorder()))),
                padding = CouponStyles.instance.zeroPadding,
                minHeight = 48.dp,
                minWidth = 48.dp,
                content = ButtonSingletons.instance.getIconButtonContent()
            )
        }
    }

    /**
     * Returns the companion's current value, so every ButtonSingletons object sees the same
     * content.
     */
    fun getIconButtonContent(): @Composable RADDBoxScope.() -> Unit = iconButtonContent

    fun getTextButtonContent(): @Composable RADDBoxScope.() -> Unit = textButtonContent
}
