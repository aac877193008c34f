/*
 * Renders a frequently-asked-questions screen in Compose from the state of a
 * KmmRedesignFaqViewModel. FaqScreen registers the callbacks and observes the view model's state,
 * then lays out a closable title row above a scrolling container. FaqMainContainer turns each
 * question in that state into a FaqItem and puts dividers between them. Each FaqItem keeps its own
 * expanded flag and arrow rotation. The onUriClick handler is passed down so links in both the
 * question text and the answer text reach the caller.
 */
package faqs

import theme.appTheme
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import radd.RADDColumn
import radd.RADDRow
import app.selectorbox.LinkText
import app.selectorbox.AnimatedArrow
import app.selectorbox.ExpandableRADContent
import app.selectorbox.LoadingIndicator
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqFlow
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqState
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqViewModel
import app.tabs.TitleRow
import app.tabs.TitleRowProps
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import ui.extensions.noRippleClickable
import tokens.Dimens

@Composable
fun FaqItem(model: KmmFaqModel?, onUriClick: (String) -> Unit = {}) {
    // Expansion is local to each item and remembered across recompositions, so opening one
    // question leaves the others unchanged; both the row tap and the arrow tap flip it.
    var expand by remember { mutableStateOf(false) }
    val rotationState = remember { Animatable(0f) }
    // Keyed on expand, so each toggle cancels any running turn and animates the arrow from its
    // current angle to 180 (open) or 0 (closed) over 100 ms.
    LaunchedEffect(expand) {
        if(expand) {
            rotationState.animateTo(
                targetValue = 180f,
                animationSpec = tween(100)
            )
        } else {
            rotationState.animateTo(
                targetValue = 0f,
                animationSpec = tween(100)
            )
        }
    }
    // A null model, or a model with no question or answer, still renders a row with empty text
    // instead of failing.
    val title = model?.question ?: ""
    val content = model?.answer ?: ""

    RADDColumn(modifier = Modifier.fillMaxWidth()) {
        // question row, tapping it toggles the answer
        RADDRow(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = Dimens.minRowHeight)
                .wrapContentHeight()
                .noRippleClickable { expand = !expand },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LinkText(
                title,
                Modifier.weight(1f),
                appTheme.typography.body,
                color = appTheme.colors.text.color,
                textAlign = TextAlign.Start,
                linkClick = { uri -> onUriClick(uri) }
            )
            // The arrow gets the same toggle as the row, so tapping either one opens or closes the
            // answer.
            AnimatedArrow(Dimens.minRowHeight, rotationState) { expand = !expand }
        }
        // The expand flag is given both as the first argument and as visibleWhen, so the answer's
        // visibility follows the same state as the arrow.
        ExpandableRADContent(
            expand,
            content = content,
            visibleWhen = expand,
            textStyle = appTheme.typography.body,
            onUriClick = onUriClick
        )
    }
}


@Composable
fun FaqMainContainer(
    modifier: Modifier = Modifier,
    state: KmmRedesignFaqState?,
    onUriClick: (String) -> Unit = {}
) {

    RADDColumn(
        modifier = modifier,
        padding = PaddingSpec(Dimens.containerPadding),
        shape = CornerShape(Dimens.containerPadding)
    ) {
        val faqs = state?.faqs
        // With null faqs the count is 0 and the loop below never runs, so the container draws only
        // its padding.
        val count = faqs?.size ?: 0
        faqs?.forEachIndexed { index, kmmFaqModel ->
            FaqItem(kmmFaqModel, onUriClick)
            // Every item except the last gets a divider after it, and the last gets a bottom
            // spacer instead; for 3 items, indices 0 and 1 get dividers and index 2 gets the
            // spacer.
            if(index < count - 1) {
                // divider between items
                RADDRow(
                    modifier = Modifier.fillMaxWidth().height(Dimens.dividerHeight),
                    backgrounds = listOf(ThemeColor(appTheme.colors.divider)),
                    padding = PaddingSpec(Dimens.containerPadding)
                ) { }
            } else if(index == count - 1) {
                // last element in list
                Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
            }
        }
    }
}

@Composable
fun FaqScreen(
    viewModel: KmmRedesignFaqViewModel,
    callbacks: (KmmRedesignFaqFlow) -> Unit,
    onUriClick: (String) -> Unit = {}
) {

    // A fresh default state is built on each recomposition and handed to stateObserver as its
    // starting value.
    val initialState = KmmRedesignFaqState()
    viewModel.watchEvents(callbacks)
    // The observed state is treated as nullable below, so the title falls back to an empty string
    // and loading falls back to false.
    val state by viewModel.stateObserver(initialState)
    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = listOf(ThemeColor(appTheme.colors.background)),
        padding = PaddingSpec(all = Dimens.screenPadding)
    ) {
        TitleRow(
            titleRowProps = TitleRowProps(
                label = state?.title ?: "",
                hasCloseIcon = true
            ),
            onClose = { viewModel.onCloseClicked() }
        )
        Spacer(modifier = Modifier.height(Dimens.screenPadding))
        // weight(1f) gives the list all the height left under the title and spacer, and
        // verticalScroll lets questions beyond that height scroll.
        FaqMainContainer(
            Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .fillMaxWidth(),
            state,
            onUriClick
        )
    }
    // Placed after the column, so the indicator is drawn on top of the screen content whenever
    // loading is true.
    LoadingIndicator(state?.loading ?: false)
}
