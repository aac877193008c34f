/*
 * Draws a subtitle string in a row with the theme's text color and normal body style; the
 * extension builds the class and invokes it on the receiver scope.
 */
package app.diy.screen

import theme.appTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.AppTypography

class CategoryHeaderSubtitle(
    private val subtitle: String,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = subtitle,
            color = appTheme.colors.text.color,
            style = AppTypography.bodyStyles().normal(),
        )
    }

}

/**
 * A new instance is created on every call.
 */
@Composable
fun RowScope.categoryHeaderSubtitle(subtitle: String) = CategoryHeaderSubtitle(subtitle)(this)
