package dm

import y3.i_2

object CheckBoxTokensHolder {
    /**
     * The setter is private and only init assigns it, so tokens always equal defaultTokens.
     */
    public var tokens: CheckBoxTokens
        private set
    private var defaultTokens = CheckBoxTokens(
        checkBoxWidth = i_2(24f),
        checkBoxHeight = i_2(24f),
        checkBoxBorderWidth = i_2(0f)
    )

    init {
        this.tokens = defaultTokens
    }
}
