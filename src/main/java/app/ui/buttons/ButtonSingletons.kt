/*
 * Keeps reassignable composable button content in a companion object, reached through a shared
 * instance whose getters return the current companion values. The text-button content wraps the
 * icon-button content in a themed box of at least 48 by 48 dp, with an accent background, two
 * identical drop-shadow layers, 2 dp corners and a 1 dp border. Because the getters read the
 * mutable vars, reassigning either var changes what later callers get.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.TileBorder
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import images.BundleImage
import radd.RADDBox
import radd.RADDBoxScope
import styles.ButtonConfig
import styles.CornerShape
import styles.ShadowLayer
import styles.ShadowSpec
import styles.ShadowType
import styles.ThemeColor
import theme.appTheme

class ButtonSingletons {

    companion object {

        /**
         * Made once when the companion initializes; it holds no state of its own.
         */
        val instance = ButtonSingletons()

        var iconButtonContent: @Composable RADDBoxScope.() -> Unit = {
            BundleImage(
                image = BundleIcon(R.drawable.dorvovik_one_icon)
            )
        }

        var textButtonContent: @Composable RADDBoxScope.() -> Unit = {
            RADDBox(
                modifier = Modifier.defaultMinSize(minWidth = 48.dp, minHeight = 48.dp),
                backgrounds = listOf(ThemeColor(appTheme.colors.accent)),
                shadow = ShadowSpec(
                    listOf(
                        ShadowLayer(
                            offsetX = 0, offsetY = 2, blur = 4, spread = 0,
                            color = ButtonConfig(appTheme.colors.shadow.color, 0.25f),
                            type = ShadowType.DROP_SHADOW
                        ), ShadowLayer(
                            offsetX = 0, offsetY = 2, blur = 4, spread = 0,
                            color = ButtonConfig(appTheme.colors.shadow.color, 0.25f), type = ShadowType.DROP_SHADOW
                        )
                    )
                ),
                shape = CornerShape(2.dp),
                border = TileBorder(1.dp, listOf(ThemeColor(appTheme.colors.border))),
                content = ButtonSingletons.instance.getIconButtonContent()
            )
        }
    }

    fun getIconButtonContent(): @Composable RADDBoxScope.() -> Unit = iconButtonContent

    fun getTextButtonContent(): @Composable RADDBoxScope.() -> Unit = textButtonContent
}
