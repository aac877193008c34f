/*
 * Holds two reusable composable lambdas. One shows the two centered lines of the empty-page
 * message inside a column, and the other shows a single spacer as a lazy-list item.
 */
package app.lorrovo

import theme.appTheme
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.lazy.LazyItemScope
import wb.IconTintTokens
import tokens.ThemeTokens

object LorroVoComposables {

    /**
     * Both texts use the body style with its colour replaced by the theme text colour. Their
     * strings are looked up from the application context each time the lambda composes.
     */
    val columnLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = DSQApplication.getAppContext().getString(R.string.intermediate_page_empty_msg),
            textAlign = TextAlign.Center,
            style = IconTintTokens.bodyStyle().textStyle().copy(
                color = appTheme.colors.text.color
            ),
        )
        Text(
            text = DSQApplication.getAppContext().getString(R.string.intermediate_page_empty_subtitle),
            textAlign = TextAlign.Center,
            style = IconTintTokens.bodyStyle().textStyle().copy(
                color = appTheme.colors.text.color
            ),
        )
    }

    /**
     * Adds only vertical space of the theme's item spacing and draws no content.
     */
    val emptyPageLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(ThemeTokens.itemSpacing())
        )
    }
}
