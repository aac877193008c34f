/*
 * Draws a title in a row by passing the string through UiMapper.mapText into RADDText; the
 * extension invokes it on the receiver scope.
 */
package app.diy.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import radd.RADDText
import utils.UiMapper

class CategoryHeaderTitle(
    private val title: String,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        RADDText(UiMapper.mapText(title))
    }

}

@Composable
fun RowScope.categoryHeaderTitle(title: String) = CategoryHeaderTitle(title)(this)
