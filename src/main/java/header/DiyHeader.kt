package header

import androidx.compose.runtime.Composable
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import radd.RADDText
import theme.appTheme

/** The build-your-own page's extra offer line, in the accent colour; nothing without one. */
@Composable
fun DiyHeader(state: DiyMainState?) {
    RADDText(state?.configurationModel?.extraOfferText, color = appTheme.colors.accent)
}
