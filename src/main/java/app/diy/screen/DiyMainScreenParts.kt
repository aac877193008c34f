package app.diy.screen

import activation.ActivationResultView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationItemModel
import icons.BundleIcon
import images.BundleImage
import radd.RADDText
import theme.appTheme

/** The FAQ link of the build-your-own page: its text, opening the FAQs when tapped. */
@Composable
fun RowScope.diyFaqRowContent(state: DiyMainState?, viewModel: DiyMainViewModel) {
    RADDText(
        state?.configurationModel?.faqText,
        modifier = Modifier.weight(1f).clickable { viewModel.onFaqClicked() },
        color = appTheme.colors.accent
    )
}

/** The result of buying the built package. */
@Composable
fun diyActivationResultBox(state: DiyMainState?) = ActivationResultView.Content(state?.activationResultModel)

/** A mobile-data item: its amount text and its extra information. */
@Composable
fun ColumnScope.telcoCategoryItemContent(item: DiyConfigurationItemModel?) {
    RADDText(item?.amountDescription, style = appTheme.typography.title, textAlign = TextAlign.Center)
    RADDText(item?.extraInfoText, style = appTheme.typography.caption, color = appTheme.colors.secondaryText)
}

/** A mobile-data item of no amount: its text alone, centred. */
@Composable
fun ColumnScope.telcoCategoryItemEmptyContent(item: DiyConfigurationItemModel?) {
    RADDText(item?.amountDescription, textAlign = TextAlign.Center)
}

/** A TV item drawn as its background image. */
@Composable
fun ColumnScope.tvBackgroundContent(item: DiyConfigurationItemModel?) {
    BundleImage(item?.backgroundImage?.let { BundleIcon(it) }, Modifier.fillMaxSize(), ContentScale.Crop)
}
