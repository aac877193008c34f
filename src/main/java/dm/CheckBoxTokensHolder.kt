/*
 * Holds the shared checkbox size tokens: 24 by 24 dp with a zero border width.
 */
package dm

import androidx.compose.ui.unit.Dp

object CheckBoxTokensHolder {
    public var tokens: CheckBoxTokens
        private set
    private var defaultTokens = CheckBoxTokens(
        checkBoxWidth = Dp(24f),
        checkBoxHeight = Dp(24f),
        checkBoxBorderWidth = Dp(0f)
    )

    /**
     * Runs after defaultTokens is initialised because Kotlin initialises in declaration order;
     * this is the only place that assigns tokens.
     */
    init {
        this.tokens = defaultTokens
    }
}
