/*
 * Shows a configuration item's amount description as one centred, themed Text inside a column. The
 * top-level ColumnScope extension creates TvCategoryItemContent from the model and renders it into
 * the receiver.
 */
package app.diy.screen

import theme.appTheme
import androidx.compose.runtime.Composable
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationItemModel
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.text.style.TextAlign
import wb.IconTintTokens

internal class TvCategoryItemContent(
    private val model: DiyConfigurationItemModel?
) {

    @Composable
    fun renderContent(columnScope: ColumnScope) = columnScope.run {

        // A null model or a null description shows an empty Text instead of leaving the Text out.
        Text(
            text = model?.amountDescription.orEmpty(),
            color = appTheme.colors.text.color,
            textAlign = TextAlign.Center,
            style = IconTintTokens.typography.textStyle
        )
    }
}

@Composable
fun ColumnScope.tvCategoryItemContent(model: DiyConfigurationItemModel?) = TvCategoryItemContent(model).renderContent(this)
