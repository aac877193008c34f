/*
 * Stores a reassignable composable that shows IconTileButton by default, and hands back whatever
 * value it holds through a shared instance.
 */
package app.ui.buttons

import androidx.compose.runtime.Composable

class ImperativeButtonSingletons {

    companion object {
        val instance = ImperativeButtonSingletons()

        /**
         * Replacing this var changes what every later getter call returns.
         */
        var imperativeButtonContent: @Composable () -> Unit = @Composable {
            IconTileButton()
        }
    }

    fun getImperativeButtonContent(): @Composable (() -> Unit) = imperativeButtonContent

}
