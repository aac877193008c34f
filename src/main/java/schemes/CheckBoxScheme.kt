package schemes

import styles.ButtonConfig

/** The colours of a check box: one set while checked (active), one while unchecked or disabled. */
interface CheckBoxScheme {
    fun activeColors(): ButtonConfig
    fun inactiveColors(): ButtonConfig
}
