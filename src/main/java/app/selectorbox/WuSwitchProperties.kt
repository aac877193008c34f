package app.selectorbox

import styles.ButtonConfig
import theme.appTheme

/**
 * Default arguments run on every constructor call, so each instance built with defaults reads the
 * current theme colors. An instance that is kept and reused keeps the colors from when it was
 * built. Use copy() to override single colors and keep the theme defaults for the rest.
 */
data class WuSwitchProperties(
    val checkedThumbColor: ButtonConfig = appTheme.colors.thumb,
    val checkedTrackColor: ButtonConfig = appTheme.colors.accent,
    val checkedBorderColor: ButtonConfig = appTheme.colors.border,
    val checkedIconColor: ButtonConfig = appTheme.colors.accent,
    val uncheckedThumbColor: ButtonConfig = appTheme.colors.thumb,
    val uncheckedTrackColor: ButtonConfig = appTheme.colors.neutral,
    val uncheckedBorderColor: ButtonConfig = appTheme.colors.border,
    val uncheckedIconColor: ButtonConfig = appTheme.colors.neutral,
    val disabledCheckedThumbColor: ButtonConfig = appTheme.colors.disabled,
    val disabledCheckedTrackColor: ButtonConfig = appTheme.colors.neutral,
    val disabledCheckedBorderColor: ButtonConfig = appTheme.colors.border,
    val disabledCheckedIconColor: ButtonConfig = appTheme.colors.neutral,
    val disabledUncheckedThumbColor: ButtonConfig = appTheme.colors.disabled,
    val disabledUncheckedTrackColor: ButtonConfig = appTheme.colors.neutral,
    val disabledUncheckedBorderColor: ButtonConfig = appTheme.colors.border,
    val disabledUncheckedIconColor: ButtonConfig = appTheme.colors.neutral,
)
