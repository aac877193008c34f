/*
 * Builds the Jetpack Compose screen where the user picks short codes from a searchable list of
 * checkbox rows and confirms with a sticky footer button. fiveDigitsListScreen reads a nullable
 * FiveDigitsListState from the view model through stateObserver and passes it, with the view
 * model, down to every other composable. Its activationResultModel decides whether the body and
 * footer show the selection UI or the activation result, and a non-null dialogModel adds a dialog.
 * Taps, search input and dialog buttons go only to FiveDigitsListViewModel methods, so the next
 * state decides what is drawn. The search text is the one piece of local state and is kept inside
 * searchCodeField.
 */
package fivedigits.ui

import theme.appTheme
import activation.ActivationResultState
import activation.ActivationResultView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import icons.BundleIcon
import images.BundleImage
import components.TileBorder
import app.resource.DrawableResource
import app.selectorbox.LoadingIndicator
import app.selectorbox.WuDialog
import emptystate.EmptyStateView
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.StickyFooterUtils
import footer.sticky.stickyFooter
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListFlow
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListState
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListViewModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodeModel
import ui.extensions.noRippleClickable
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import styles.ButtonConfig
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import ui.tag.ComposeTag
import ui.tag.TagStyle
import tokens.Dimens
import app.tabs.TitleRow
import app.tabs.TitleRowProps

/**
 * Row for a single [KmmShortCodeModel]: a selection checkbox, the short code and,
 * for deals-for-you or calling-tunes codes, a tag.
 *
 * @param codeModel Code item to be rendered
 * @param viewModel [FiveDigitsListViewModel] that handles the selection
 */
@Composable
fun codeItem(codeModel: KmmShortCodeModel, viewModel: FiveDigitsListViewModel) {
    // The outer tile fills the width and is at least 64dp tall, with a rounded border in the theme
    // border colour. Its children are a fixed 48dp checkbox box and a row that takes the remaining
    // width.
    RADDRow(
        modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 64.dp),
        padding = PaddingSpec(vertical = Dimens.baseSpacing),
        shape = CornerShape(Dimens.itemCornerRadius),
        border = TileBorder(Dimens.borderWidth, arrayListOf(ThemeColor(appTheme.colors.border))),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only this 48x48dp box reacts to taps, not the whole tile. A null shortCode is sent to
        // onSelectItem as "", so the view model gets an empty string for such an item.
        RADDRow(
            modifier = Modifier
                .width(48.dp)
                .height(48.dp)
                .noRippleClickable { viewModel.onSelectItem(codeModel.shortCode ?: "") },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only an exact true in isSelected shows the full checkbox, so both false and null
            // show the empty one.
            BundleImage(
                BundleIcon(
                    if (codeModel.isSelected == true) R.drawable.five_digits_checkbox_full else R.drawable.five_digits_checkbox_empty
                )
            )
        }

        // SpaceBetween puts the code text at the start and pushes the tag to the far end of the
        // remaining width.
        RADDRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = codeModel.shortCode ?: "",
                color = appTheme.colors.text.color,
                textAlign = TextAlign.Start,
                style = appTheme.typography.body
            )
            // The tag block is entered only when at least one flag is true. When both are true,
            // deals-for-you wins for both the label and the colour, because both `when` blocks
            // test isDealsForYou first. Example: isDealsForYou=false and isCallingTunes=true give
            // the menu_ct_text label with the second colour.
            if (codeModel.isDealsForYou || codeModel.isCallingTunes) {
                // The label string is read from the application context returned by
                // DSQApplication.getAppContext().
                val type = codeModel.isDealsForYou.let { isForYou ->
                    when {
                        isForYou -> DSQApplication.getAppContext().getString(R.string.deals_for_you_title)
                        codeModel.isCallingTunes -> DSQApplication.getAppContext().getString(R.string.menu_ct_text)
                        else -> null
                    }
                }
                // The colour is chosen in the same order as the label, so a deals-for-you label
                // always gets the deals-for-you colour.
                val tagBackground = when {
                    // Tag colours are fixed ThemeColor values rather than taken from
                    // appTheme.
                    codeModel.isDealsForYou -> ThemeColor(ButtonConfig(Color(4278255615L)))
                    codeModel.isCallingTunes -> ThemeColor(ButtonConfig(Color(4294950386L)))
                    else -> null
                }
                // The tag is drawn only when a label was resolved. Its text uses the theme
                // background colour, and tagBackground?.color is passed on, so it may be null.
                type?.let { text ->
                    ComposeTag(
                        text = text,
                        textColor = appTheme.colors.background,
                        backgroundColor = tagBackground?.color,
                        style = TagStyle.small()
                    )
                }
            }
        }
    }
}

/**
 * Renders the "select all" options followed by the list of short codes,
 * or the empty state when the state carries one.
 */
@Composable
fun codeSelectionList(
    state: FiveDigitsListState?,
    viewModel: FiveDigitsListViewModel
) {
    // The column spaces its children by sectionSpacing and adds edgePadding only at the top.
    RADDColumn(
        spacing = Dimens.sectionSpacing,
        padding = PaddingSpec(top = Dimens.edgePadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null state also takes this branch, because null?.emptyStateProps is null. Without a
        // state, the screen shows the select options and an empty list instead of the empty state.
        if (state?.emptyStateProps == null) {
            // Both select options sit in one inner column, so the outer sectionSpacing falls
            // between this group and the list, not between the two options.
            RADDColumn(horizontalAlignment = Alignment.CenterHorizontally) {
                selectAllItem(state, viewModel)
                selectWithExceptionItem(state, viewModel)
            }
            // The list comes after the select options, inside the same column.
            listItems(state, viewModel)
        } else {
            // weight(1f) lets the empty state take the height the column has left.
            EmptyStateView(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                icon = state?.emptyStateProps?.imageResource?.let {
                    // A DrawableResource is built from the drawableResId of imageResource. Without
                    // an imageResource the icon is null.
                    DrawableResource(it.drawableResId)
                },
                title = state?.emptyStateProps?.title,
                description = state?.emptyStateProps?.description
            )
        }
    }
}

/**
 * Creates a dialog based on the dialog model of the given [FiveDigitsListState].
 *
 * The dialog is created using the given [FiveDigitsListViewModel] to handle user interactions.
 *
 * @param state the [FiveDigitsListState] to create the dialog based on
 * @param viewModel the [FiveDigitsListViewModel] to handle user interactions
 */
@Composable
fun createActionDialog(
    state: FiveDigitsListState?,
    viewModel: FiveDigitsListViewModel
) {
    // Tapping outside and the dismiss button both call onDialogDismiss. Only
    // accept calls onDialogConfirmation. Missing dialog texts are shown as "".
    WuDialog(
        dismissRequest = { viewModel.onDialogDismiss() },
        title = state?.dialogModel?.title ?: "",
        message = state?.dialogModel?.message ?: "",
        buttonText = state?.dialogModel?.acceptButtonText ?: "",
        rightButtonClick = { viewModel.onDialogConfirmation() },
        leftButtonText = state?.dialogModel?.dismissButtonText ?: "",
        buttonConfig = appTheme.colors.text,
        leftButtonClick = { viewModel.onDialogDismiss() }
    )
}

/**
 * FiveDigitsListScreen route/screen.
 */
@Composable
fun fiveDigitsListScreen(viewModel: FiveDigitsListViewModel, callbacks: (FiveDigitsListFlow) -> Unit) {
    // A default state is created here and handed to stateObserver as its starting value.
    val baseState = FiveDigitsListState()
    // The callbacks parameter is used only here, passed to watchEvents on the view model.
    viewModel.watchEvents(callbacks)
    // State is read through a delegate and may be null, which is why every read below uses safe
    // calls.
    val state by viewModel.stateObserver(baseState)
    // The root column fills the screen, paints the theme background and pads only its start edge.
    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(ThemeColor(appTheme.colors.background)),
        padding = PaddingSpec(start = Dimens.baseSpacing)
    ) {
        // Back and close both call closeAction, so the two icons act the same.
        TitleRow(
            TitleRowProps(
                label = state?.title,
                hasBackIcon = true,
                hasCloseIcon = true
            ),
            onBack = { viewModel.closeAction() },
            onClose = { viewModel.closeAction() }
        )
        // Main body, replaced by the activation result once there is one
        RADDColumn(
            modifier = Modifier.weight(1f),
            spacing = Dimens.contentSpacing,
            padding = PaddingSpec(horizontal = Dimens.sectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This null check and the matching footer check below use the same field, so the body
            // and the footer always switch to the activation result together.
            if (state?.activationResultModel == null) {
                mainContent(state, viewModel)
            } else {
                // The result view is wrapped in a box inside the weighted body column.
                RADDBox {
                    // The same activationResultModel that was found non-null is passed on, read
                    // again through a safe call.
                    ActivationResultView.Content(state?.activationResultModel)
                }
            }
        }
        // Footer status and action
        if (state?.activationResultModel == null) {
            // While there is no activation result, the footer shows the primary button, which
            // calls onBarClicked.
            setFooter(state, viewModel)
        } else {
            // Once there is a result, the footer actions call closeFlowAction instead.
            setActivationResultFooter(state, viewModel)
        }
        // Alert dialog rendering
        if (state?.dialogModel != null) {
            // The dialog is composed on every pass while dialogModel is non-null, so it stays on
            // screen until the state holds no dialogModel.
            createActionDialog(state, viewModel)
        }
    }
    // The indicator is composed after the root column and outside it, and a null loading flag
    // counts as false.
    LoadingIndicator(loading = state?.loading ?: false)
}

/**
 * Renders a list of [KmmShortCodeModel] items based on the given [FiveDigitsListState].
 *
 * The list is rendered using a [LazyColumn] and each item is rendered
 * using the [codeItem] function.
 *
 * @param state the [FiveDigitsListState] to render the list based on
 * @param viewModel the [FiveDigitsListViewModel] to handle user interactions
 */
@Composable
fun listItems(state: FiveDigitsListState?, viewModel: FiveDigitsListViewModel) {
    // The lazy list fills the width, and its height is set by the parent column that holds it.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // The item count is the size of codeList, or 0 when the state or list is null. getOrNull
        // makes any index without an element draw nothing.
        items(state?.codeList?.size ?: 0) { index ->
            state?.codeList?.getOrNull(index)?.let { codeModel ->
                codeItem(codeModel, viewModel)
                // A spacer follows every row, including the last one.
                Spacer(modifier = Modifier.height(Dimens.baseSpacing))
            }
        }
    }
}

/**
 * Main content: optional subtitle, search field and the code selection list.
 */
@Composable
private fun mainContent(state: FiveDigitsListState?, viewModel: FiveDigitsListViewModel) {
    // Subtitle (if exists)
    state?.subtitle?.takeIf { it.isNotEmpty() }?.let { subtitle ->
        Text(
            text = subtitle,
            color = appTheme.colors.text.color,
            textAlign = TextAlign.Start,
            style = appTheme.typography.body
        )
    }
    // Search Code Field
    searchCodeField(viewModel)
    // List of code items
    codeSelectionList(state, viewModel)
}

/**
 * Search code input field
 */
@Composable
fun searchCodeField(viewModel: FiveDigitsListViewModel) {
    // The field is indented by edgePadding and pushed down by sectionSpacing.
    RADDColumn(padding = PaddingSpec(start = Dimens.edgePadding, top = Dimens.sectionSpacing)) {
        RADDRow(
            modifier = Modifier.fillMaxWidth().height(40.dp),
            backgrounds = arrayListOf(ThemeColor(appTheme.colors.surface)),
            spacing = Dimens.iconSpacing,
            padding = PaddingSpec(Dimens.baseSpacing),
            shape = CornerShape(Dimens.fieldCornerRadius),
            border = TileBorder(0.5.dp, arrayListOf(ThemeColor(appTheme.colors.border))),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The search icon sits before the text field, separated by iconSpacing.
            BundleImage(BundleIcon(R.drawable.search_icon_redesign))
            // The typed text lives only in this composable. The view model gets each change but
            // does not feed a value back into the field.
            var text by remember { mutableStateOf("") }
            // The FocusRequester is remembered so that the same instance is attached to the field
            // across recompositions.
            val focusRequester = remember { FocusRequester() }
            // isFocused is set both by the click handler and by focus changes.
            var isFocused by remember { mutableStateOf(false) }
            // Input is filtered before it is stored or sent. Example: typing "12a3" stores "123"
            // and calls onSearchTextChange("123"), while pasting only letters stores "" and sends
            // an empty search.
            BasicTextField(
                value = text,
                onValueChange = { input ->
                    // Only digits are kept
                    val digits = input.filter { char -> char.isDigit() }
                    text = digits
                    viewModel.onSearchTextChange(digits)
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester)
                    .clickable(onClick = remember {
                        {
                            // A tap requests focus on the field through the remembered
                            // FocusRequester.
                            focusRequester.requestFocus()
                            isFocused = true
                        }
                    })
                    .onFocusChanged(remember {
                        { focusState: FocusState -> isFocused = focusState.isFocused }
                    }),
                textStyle = TextStyle(
                    color = appTheme.colors.text.color,
                    fontSize = appTheme.typography.body.fontSize,
                    fontFamily = appTheme.typography.body.fontFamily,
                    lineHeight = appTheme.typography.body.lineHeight
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                cursorBrush = SolidColor(appTheme.colors.accent.color),
                decorationBox = { innerTextField ->
                    // Placeholder
                    if (text.isEmpty()) {
                        // The hint shows only while the field is empty. It is drawn before
                        // innerTextField, so the cursor is drawn over it.
                        Text(
                            text = DSQApplication.getAppContext().getString(R.string.five_digits_redesign_search_hint),
                            color = appTheme.colors.secondaryText.color,
                            style = appTheme.typography.body
                        )
                    }
                    innerTextField()
                }
            )
        }
    }
}

/**
 * Checkbox action item when selecting all items
 */
@Composable
fun selectAllItem(state: FiveDigitsListState?, viewModel: FiveDigitsListViewModel) {
    // This row's layout matches selectWithExceptionItem and differs only in the flag, text and
    // handler it uses.
    RADDRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the 48dp checkbox box is tappable, and a tap calls onSelectAllClicked whatever the
        // current state.
        RADDRow(
            modifier = Modifier
                .width(48.dp)
                .height(48.dp)
                .noRippleClickable { viewModel.onSelectAllClicked() },
            padding = PaddingSpec(end = Dimens.baseSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box is full only when isAllSelected is exactly true, so a null state shows it
            // empty.
            BundleImage(
                BundleIcon(
                    if (state?.isAllSelected == true) R.drawable.five_digits_checkbox_full else R.drawable.five_digits_checkbox_empty
                )
            )
        }
        // A missing selectAllText is shown as "", leaving only the checkbox visible.
        Text(
            text = state?.selectAllText ?: "",
            color = appTheme.colors.text.color,
            textAlign = TextAlign.Start,
            style = appTheme.typography.body
        )
    }
}

/**
 * Checkbox action item when selecting all items with exception
 */
@Composable
fun selectWithExceptionItem(state: FiveDigitsListState?, viewModel: FiveDigitsListViewModel) {
    // This row has the same layout as the select-all row, driven by the with-exception flag and
    // text.
    RADDRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tap area is again just the 48dp box, and it calls onSelectAllWithExceptionClicked.
        RADDRow(
            modifier = Modifier
                .width(48.dp)
                .height(48.dp)
                .noRippleClickable { viewModel.onSelectAllWithExceptionClicked() },
            padding = PaddingSpec(end = Dimens.baseSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box is full only when isAllWithExceptionSelected is exactly true.
            BundleImage(
                BundleIcon(
                    if (state?.isAllWithExceptionSelected == true) R.drawable.five_digits_checkbox_full else R.drawable.five_digits_checkbox_empty
                )
            )
        }
        // A missing selectWithExceptionText is shown as "".
        Text(
            text = state?.selectWithExceptionText ?: "",
            color = appTheme.colors.text.color,
            textAlign = TextAlign.Start,
            style = appTheme.typography.body
        )
    }
}

/**
 * Shows a footer representing the [ActivationResultState] of the activation result.
 */
@Composable
private fun setActivationResultFooter(state: FiveDigitsListState?, viewModel: FiveDigitsListViewModel) {
    // The state is mapped by ActivationResultView.mapState, and ActivationResultState.NONE is used
    // when the model or its state is absent. Success and failure both call closeFlowAction, unlike
    // the title row, which calls closeAction.
    StickyFooterUtils.GetBasicActivationResultFooter(
        activationResultState = state?.activationResultModel?.activationResultState?.let { ActivationResultView.mapState(it) }
            ?: ActivationResultState.NONE,
        successText = state?.activationResultModel?.successButtonText,
        failureText = state?.activationResultModel?.errorButtonText,
        onSuccessAction = { viewModel.closeFlowAction() },
        onFailureAction = { viewModel.closeFlowAction() }
    )
}

/**
 * Shows a footer with the footer button and description.
 */
@Composable
private fun setFooter(state: FiveDigitsListState?, viewModel: FiveDigitsListViewModel) {
    // A missing button text is shown as "". footerState is passed to StickyFooterUtils.mapFooterState even
    // when it is null.
    stickyFooter(
        primaryButton = FooterButtonConfig(
            text = state?.footerButtonText ?: ""
        ),
        description = FooterDescription(state?.footerDescription),
        type = StickyFooterUtils.mapFooterState(state?.footerState),
        primaryAction = {
            viewModel.onBarClicked()
        }
    )
}
