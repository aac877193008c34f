/*
 * Shows the Dorvovik One benefits page from the shared view model's state and hands its navigation
 * events to the caller. The state is read as Compose state, so each new configuration redraws the
 * scrollable column. While the configuration is null, no benefit rows are drawn.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util3.ImageHelper
import gr.valdato.kmmsharedmodule.logic.dorvovikOneBenefits.DorvovikOneBenefitsFlow
import gr.valdato.kmmsharedmodule.logic.dorvovikOneBenefits.DorvovikOneBenefitsViewModel
import images.BundleImage
import radd.RADDColumn
import radd.RADDRow
import radd.RADDText
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import ui.extensions.noRippleClickable

/**
 * The Dorvovik One benefits: the page's text, then each benefit with its image and duration, then
 * the details; details that are a web address open it through callback.
 */
@Composable
fun DorvovikOneBenefitsScreen(
    viewModel: DorvovikOneBenefitsViewModel,
    navigationListener: (DorvovikOneBenefitsFlow) -> Unit,
    callback: (String) -> Unit
) {
    // Keyed on the view model, so collection starts once. It restarts only when a different view
    // model is passed, and stops when the screen leaves composition.
    LaunchedEffect(viewModel) { viewModel.flow.collect { navigationListener(it) } }
    // The current value is used as the initial one, so the first frame draws the state already
    // held instead of waiting for an emission.
    val state by viewModel.viewState.collectAsState(viewModel.viewState.value)
    val config = state?.configuration
    RADDColumn(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        backgrounds = listOf(ThemeColor(appTheme.colors.background)),
        padding = PaddingSpec(all = 16.dp),
        spacing = 12.dp
    ) {
        // The X text serves as the close control. A tap only notifies the view model and shows no
        // ripple.
        RADDText(text = "X", modifier = Modifier.noRippleClickable { viewModel.onBackClicked() })
        RADDText(text = config?.description, style = appTheme.typography.heading)
        config?.benefits?.forEach { benefit ->
            RADDRow(spacing = 12.dp, verticalAlignment = Alignment.CenterVertically) {
                // Each benefit's image goes through ImageHelper before being drawn at 40 dp.
                BundleImage(image = ImageHelper.resolveIconModel(benefit.image), modifier = Modifier.size(40.dp))
                RADDColumn {
                    RADDText(text = benefit.description, style = appTheme.typography.title)
                    RADDText(text = benefit.durationText, color = appTheme.colors.secondaryText)
                }
            }
        }
        val details = config?.details
        RADDText(text = details, color = appTheme.colors.secondaryText, modifier = Modifier.noRippleClickable {
            // Only details starting with http go to callback, which covers https as well. Any
            // other text, or no details, makes the tap do nothing.
            if (details != null && details.startsWith("http")) callback(details)
        })
    }
}
