/*
 * Builds checkbox styling by combining a colour scheme with the shared size tokens.
 */
package dm

import styles.ButtonConfig
import schemes.CheckBoxScheme
import androidx.compose.ui.unit.Dp

class CheckBoxColors {
    private var checkBoxWidth: Dp? = null
    private var checkBoxHeight: Dp? = null
    private var checkBoxBorderWidth: Dp? = null

    /**
     * Outside code can read only the checked, disabled and error colours; the other colours and
     * the sizes stay private.
     */
    var checkedColors: ButtonConfig? = null
        private set
    private var uncheckedColors: ButtonConfig? = null
    var disabledColors: ButtonConfig? = null
        private set
    var errorColors: ButtonConfig? = null
        private set
    private var hoverColors: ButtonConfig? = null
    private var focusedColors: ButtonConfig? = null

    /**
     * Ignores the receiver and returns a new instance, which is never null here. The sizes come
     * from CheckBoxTokensHolder.tokens at call time. The checked, error, hover and focused colours
     * take activeColors, and the unchecked and disabled colours take inactiveColors.
     */
    fun withScheme(scheme: CheckBoxScheme): CheckBoxColors? {
        val colors = CheckBoxColors()

        colors.checkBoxWidth = CheckBoxTokensHolder.tokens.checkBoxWidth
        colors.checkBoxHeight = CheckBoxTokensHolder.tokens.checkBoxHeight
        colors.checkBoxBorderWidth = CheckBoxTokensHolder.tokens.checkBoxBorderWidth

        colors.checkedColors = scheme.activeColors()
        colors.uncheckedColors = scheme.inactiveColors()
        colors.disabledColors = scheme.inactiveColors()
        colors.errorColors = scheme.activeColors()
        colors.hoverColors = scheme.activeColors()
        colors.focusedColors = scheme.activeColors()

        return colors
    }

}
