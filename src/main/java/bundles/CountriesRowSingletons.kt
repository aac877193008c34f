package bundles

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/*
 * Composable lambdas of the countries row, created once and reused.
 */
object CountriesRowSingletons {

    /** Kept in an object so one lambda instance is reused across recompositions. */
    var itemLambda: @Composable LazyItemScope.() -> Unit = {
        // The 50 dp value is fixed here. It is not taken from CountriesRowProperties.
        Spacer(Modifier.size(Dp(50f)))
    }

    /** Same pattern as itemLambda. No content is emitted. */
    var raddBoxLambda: @Composable BoxScope.() -> Unit = {}
}
