package app.selectorbox

import app.util2.AppTheme
import app.util2.ButtonConfig

/**
 * Default arguments run on every constructor call, so each instance built with defaults reads the
 * current AppTheme colors. An instance that is kept and reused keeps the colors from when it was
 * built. Use copy() to override single colors and keep the theme defaults for the rest.
 */
data class WuSwitchProperties(
    val checkedThumbColor: ButtonConfig = AppTheme.instance().colors().thumbColor(),
    val checkedTrackColor: ButtonConfig = AppTheme.instance().colors().accentColor(),
    val checkedBorderColor: ButtonConfig = AppTheme.instance().colors().borderColor(),
    val checkedIconColor: ButtonConfig = AppTheme.instance().colors().accentColor(),
    val uncheckedThumbColor: ButtonConfig = AppTheme.instance().colors().thumbColor(),
    val uncheckedTrackColor: ButtonConfig = AppTheme.instance().colors().neutralColor(),
    val uncheckedBorderColor: ButtonConfig = AppTheme.instance().colors().borderColor(),
    val uncheckedIconColor: ButtonConfig = AppTheme.instance().colors().neutralColor(),
    val disabledCheckedThumbColor: ButtonConfig = AppTheme.instance().colors().disabledColor(),
    val disabledCheckedTrackColor: ButtonConfig = AppTheme.instance().colors().neutralColor(),
    val disabledCheckedBorderColor: ButtonConfig = AppTheme.instance().colors().borderColor(),
    val disabledCheckedIconColor: ButtonConfig = AppTheme.instance().colors().neutralColor(),
    val disabledUncheckedThumbColor: ButtonConfig = AppTheme.instance().colors().disabledColor(),
    val disabledUncheckedTrackColor: ButtonConfig = AppTheme.instance().colors().neutralColor(),
    val disabledUncheckedBorderColor: ButtonConfig = AppTheme.instance().colors().borderColor(),
    val disabledUncheckedIconColor: ButtonConfig = AppTheme.instance().colors().neutralColor(),
)
