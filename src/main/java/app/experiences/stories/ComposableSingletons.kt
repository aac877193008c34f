/*
 * Keeps composable lambdas as object properties, so each is built once and the same instance is
 * returned on every access.
 */
package app.experiences.stories

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import icons.Icon
import icons.IconParams
import gr.dorvovik.whatsup.R

// Composable lambdas shared by the experience stories screen.
internal object ComposableSingletons {

    // Empty column content.
    val emptyColumnLambdaTwo: @Composable ColumnScope.() -> Unit = {
    }
    /**
     * Also emits nothing, but is a separate instance from emptyColumnLambdaTwo.
     */
    val emptyColumnLambdaThree: @Composable ColumnScope.() -> Unit = {
    }
    /**
     * Row content that draws a single close icon from the bounded close drawable resource.
     */
    val closeIconRowLambda: @Composable RowScope.() -> Unit = {
        Icon(IconParams(R.drawable.sr_close_icon_with_bounds))
    }

}
