/*
 * Renders an activation result from a shared-module model: Content checks once whether the state
 * is SUCCESS and uses that flag to choose the image, title and description from either the success
 * or the error fields, stacked in one centred column. mapState converts the shared module's result
 * enum into the local ActivationResultState.
 */
package activation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import icons.BundleIcon
import images.BundleImage
import radd.RADDColumn
import radd.RADDText
import styles.PaddingSpec
import theme.appTheme

/**
 * The result screen of an activation: the success image, title and text, or the error ones,
 * as the model's state picks. A null model shows nothing.
 */
object ActivationResultView {

    @Composable
    fun Content(model: KmmActivationResultModel?) {
        if (model == null) return
        // Any state other than SUCCESS shows the error fields.
        val success = model.activationResultState == KmmActivationResultStatesEnum.SUCCESS
        val image = if (success) model.successImg else model.generalErrorImg
        RADDColumn(
            modifier = Modifier.fillMaxWidth(),
            padding = PaddingSpec(16.dp),
            spacing = 16.dp,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null or empty image name skips only the image; title and description still show.
            if (!image.isNullOrEmpty()) BundleImage(BundleIcon(image), width = 120.dp, height = 120.dp)
            RADDText(
                if (success) model.generalStatusTitle else model.generalErrorTitle,
                style = appTheme.typography.heading,
                textAlign = TextAlign.Center
            )
            RADDText(
                if (success) model.generalStatusDesc else model.generalErrorDesc,
                color = appTheme.colors.secondaryText,
                textAlign = TextAlign.Center
            )
        }
    }

    /** The footer state for the model's result state. */
    fun mapState(state: KmmActivationResultStatesEnum): ActivationResultState = when (state) {
        // Exhaustive over the two shared-module states with no else branch, so a new constant
        // there stops this from compiling; NONE is never returned.
        KmmActivationResultStatesEnum.SUCCESS -> ActivationResultState.SUCCESS
        KmmActivationResultStatesEnum.ERROR -> ActivationResultState.FAILURE
    }
}
