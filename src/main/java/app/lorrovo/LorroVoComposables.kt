package app.lorrovo

import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import p1.Text
import v0.ColumnScope
import v0.Spacer
import v3.TextAlign
import w0.LazyItemScope
import wb.IconTintTokens
import tokens.ThemeTokens

object LorroVoComposables {

    /**
     * Both texts use the same body style with the configured text colour. Strings are looked up
     * from the application context on each composition.
     */
    val columnLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = DSQApplication.getAppContext().getString(R.string.intermediate_page_empty_msg),
            textAlign = TextAlign.Companion.a(),
            style = IconTintTokens.bodyStyle().textStyle().copy(
                color = DSQApplication.getConfig().colors().textColor()
            ),
        )
        Text(
            text = DSQApplication.getAppContext().getString(R.string.intermediate_page_empty_subtitle),
            textAlign = TextAlign.Companion.a(),
            style = IconTintTokens.bodyStyle().textStyle().copy(
                color = DSQApplication.getConfig().colors().textColor()
            ),
        )
    }

    /**
     * The empty page holds a single spacer sized by the theme item spacing.
     */
    val emptyPageLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            q_2.i(Modifier, ThemeTokens.itemSpacing())
        )
    }
}
