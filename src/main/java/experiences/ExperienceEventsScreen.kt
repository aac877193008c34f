/*
 * Renders the experience event dashboard from ExperienceEventViewModel state. It forwards the view
 * model's one-off flow events to onFlow. Every tap calls back into the view model: close, stories,
 * pass, contest or free data. Nothing is drawn until the state carries an event model. The whole
 * column scrolls vertically.
 */
package experiences

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.util3.ImageHelper
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventFlow
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventViewModel
import images.BundleImage
import radd.RADDColumn
import radd.RADDText
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import ui.extensions.noRippleClickable

/**
 * The experience event dashboard: the event's image, title and text, its stories and pass, and
 * each tab's sections. A section button whose identifier is a number opens that contest; any other
 * identifier opens the free data package of that id.
 */
@Composable
fun ExperienceEventsScreen(viewModel: ExperienceEventViewModel, onFlow: (ExperienceEventFlow) -> Unit) {
    // Keyed on the view model, so collection starts once and restarts only when a different view
    // model is passed in. Each emitted flow step goes to onFlow.
    LaunchedEffect(viewModel) { viewModel.flow.collect { onFlow(it) } }
    // Seeded with the current value so the first frame does not start from an empty state.
    val state by viewModel.viewState.collectAsState(viewModel.viewState.value)
    // Returns before any layout is emitted while the state or its event model is null. The screen
    // stays blank until data arrives.
    val event = state?.xpEventModel ?: return
    RADDColumn(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        backgrounds = listOf(ThemeColor(appTheme.colors.background)),
        padding = PaddingSpec(all = 16.dp),
        spacing = 8.dp
    ) {
        // A plain text "X" with no ripple acts as the close control.
        RADDText(text = "X", modifier = Modifier.noRippleClickable { viewModel.onCloseClicked() })
        BundleImage(
            image = ImageHelper.resolveIconModel(event.imagePath),
            modifier = Modifier.fillMaxWidth().height(180.dp),
            contentScale = ContentScale.Crop
        )
        RADDText(text = event.title, style = appTheme.typography.heading)
        RADDText(text = event.description)
        // The stories link is shown only when the event has at least one story.
        if (event.stories.isNotEmpty()) {
            RADDText(text = "Stories", color = appTheme.colors.accent,
                modifier = Modifier.noRippleClickable { viewModel.onStoriesClicked() })
        }
        // Drawn only when the event has a pass; a null pass title falls back to "Pass".
        event.pass?.let { pass ->
            RADDText(text = pass.passTitle ?: "Pass", color = appTheme.colors.accent,
                modifier = Modifier.noRippleClickable { viewModel.onPassClicked() })
        }
        event.tabs.forEach { tab ->
            RADDText(text = tab.title, style = appTheme.typography.title)
            tab.sections.forEach { section ->
                RADDText(text = section.title, style = appTheme.typography.label)
                RADDText(text = section.description)
                section.buttons.forEach { button ->
                    val id = button.identifier.orEmpty()
                    RADDText(text = button.title, color = appTheme.colors.accent,
                        modifier = Modifier.noRippleClickable {
                            // "42" parses and opens contest 42. "abc" does not parse and opens
                            // free data "abc". An empty id opens nothing. " 42" with a space fails
                            // to parse and is treated as free data.
                            val contestId = id.toIntOrNull()
                            if (contestId != null) viewModel.onContestClicked(contestId)
                            else if (id.isNotEmpty()) viewModel.onFreeDataClicked(id)
                        })
                }
            }
        }
    }
}
