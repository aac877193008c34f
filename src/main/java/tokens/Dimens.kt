package tokens

/** The screens' name for the app's sizes. */
typealias Dimens = ThemeTokens
