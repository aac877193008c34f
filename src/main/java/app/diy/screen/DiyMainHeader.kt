/*
 * Puts DiyHeader in a row, handing it the screen state as given, which may be null.
 */
package app.diy.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import header.DiyHeader

class DiyMainHeader(
    private val state: DiyMainState?,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        DiyHeader(state)
    }

}
