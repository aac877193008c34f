package bundles

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.BoxScope
import kotlin.jvm.functions.Function3

/*
 * Composable lambdas of the countries row, created once and reused.
 */
object CountriesRowSingletons {

    /**
     * Kept in an object so one lambda instance is reused across recompositions. The key 1532075413
     * passed here must stay equal to the one given to traceEventStart below, so both report the
     * same group.
     */
    var itemLambda: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1532075413, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // Skipping leaves the group's earlier output in place, so the body below does not
                // run.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // Runs only while a trace is being recorded. It must be paired with the
                    // traceEventEnd call below.
                    traceEventStart(
                        1532075413, changed, -1,
                        "gr.dorvovik.whatsup.designSystem.genericElements.bundles.ComposableSingletons\$CountriesRowKt.lambda-1.<anonymous> (CountriesRow.kt:116)"
                    )
                }
                // The 50 dp value is fixed here. It is not taken from CountriesRowProperties.
                Spacer(Modifier.size(Dp(50f)), composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Same pattern as itemLambda, with its own key -1447286842. That key must also match its
     * traceEventStart call.
     */
    var raddBoxLambda: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(-1447286842, false) { _: BoxScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1447286842, changed, -1,
                        "gr.dorvovik.whatsup.designSystem.genericElements.bundles.ComposableSingletons\$CountriesRowKt.lambda-2.<anonymous> (CountriesRow.kt:175)"
                    )
                }
                // No content is emitted between the start and end trace calls.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<BoxScope, Composer, Int, Unit>
}
