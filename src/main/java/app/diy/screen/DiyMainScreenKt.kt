/*
 * Compose UI for a build-your-own package screen driven by DiyMainViewModel: the entry composable
 * subscribes to view-model events and state, then lays out a header, an optional FAQ row and a
 * scrollable body. The body switches on activationResultModel: while it is null, each
 * configuration category renders its selectable tiles and setFooter shows the activation footer;
 * once it is set, the result box, an optional coupon section and setResultFooter take over.
 * Selection lives in the state as selectedIndexes, one chosen item index per category position,
 * and both tile composables report taps through viewModel.onItemSelected(categoryIndex,
 * itemIndex). Rendering reads a nullable state snapshot, so null fields give hidden sections or
 * empty text.
 */
package app.diy.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cm.ButtonStyle
import theme.appTheme
import theme.spanStyles
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import footer.sticky.StickyFooterUtils
import footer.sticky.StickyFooterType
import gr.dorvovik.whatsup.watchEvents
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainFlow
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationCategoryModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationItemModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import icons.BundleIcon
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import styles.Background
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import tokens.ThemeTokens
import ui.headers.experiences.SimpleHeader
import ui.headers.experiences.SimpleHeaderProps
import app.selectorbox.LoadingIndicator
import app.selectorbox.SelectorBox
import app.selectorbox.SelectorState

/**
 * Entry point of the screen; callbacks receives the DiyMainFlow events routed by watchEvents, and
 * everything below reads stateHolder.value, never the local default instance directly.
 */
@Composable
fun diyMainScreen(viewModel: DiyMainViewModel, callbacks: (DiyMainFlow) -> Unit) {
    // A fresh default DiyMainState is built on each composition and only handed to stateObserver
    // as its starting value.
    val state = DiyMainState()
    viewModel.watchEvents(callbacks)
    val stateHolder = viewModel.stateObserver(state)
    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(Background(appTheme.colors.background)),
        paddings = PaddingSpec(sides = ThemeTokens.spacingXl)
    ) {
        SimpleHeader(
            props = SimpleHeaderProps(
                titleText = stateHolder.value?.packageModel?.title,
                descriptionText = stateHolder.value?.packageModel?.durationText,
                descriptionIcon = BundleIcon(R.drawable.details_page_clock_icon),
                endIcon = BundleIcon(R.drawable.sr_close_icon)
            ),
            onEndIconClick = { viewModel.onCloseClicked() }
        )

        // The FAQ row needs both a non-empty faqs collection and non-empty faqText, and it
        // disappears once an activation result exists, so the result view never shows it.
        if (stateHolder.value?.configurationModel?.faqs.isNullOrEmpty().not() &&
            stateHolder.value?.configurationModel?.faqText.isNullOrEmpty().not() &&
            stateHolder.value?.activationResultModel == null
        ) {
            RADDRow(
                paddings = PaddingSpec(horizontal = ThemeTokens.spacingM, bottom = ThemeTokens.spacingM),
                verticalAlignment = Alignment.CenterVertically,
                minHeight = 48.dp
            ) {
                diyFaqRowContent(stateHolder.value, viewModel)
            }
        }
        // weight(1f) gives the body all height left after the header and the optional FAQ row,
        // which is what lets its inner verticalScroll have a bounded viewport.
        diyMainContent(
            modifier = Modifier.weight(1f),
            viewModel = viewModel,
            state = stateHolder.value
        )
    }

    // A null state or a null loading flag both count as not loading.
    LoadingIndicator(stateHolder.value?.loading ?: false)
}

/**
 * Renders the scrollable body and chooses the footer; the same null check on activationResultModel
 * drives both, so body and footer always switch modes together.
 */
@Composable
fun diyMainContent(
    modifier: Modifier = Modifier,
    viewModel: DiyMainViewModel,
    state: DiyMainState?
) {
    val scrollState = rememberScrollState()
    RADDColumn(
        modifier = modifier.verticalScroll(scrollState)
    ) {
        // A null state also lands in this branch, so before the first state arrives the
        // configuration layout is shown with no categories.
        if (state?.activationResultModel == null) {
            if (state?.configurationModel?.extraOfferText.isNullOrEmpty().not()) {
                RADDRow(paddings = PaddingSpec(all = ThemeTokens.spacingM)) {
                    // DiyMainHeader is built from the state and then invoked with the row's scope,
                    // and it only appears when extraOfferText is non-empty.
                    DiyMainHeader(state = state)(this)
                }
            }
            RADDColumn(
                spacing = ThemeTokens.spacingXxl,
                paddings = PaddingSpec(vertical = ThemeTokens.spacingM)
            ) {
                // The list position i becomes the categoryIndex that tiles use to look up
                // selectedIndexes and to report selections, so the order of items must match the
                // order of selectedIndexes.
                state?.configurationModel?.items?.forEachIndexed { i, model ->
                    diyCategoryItem(
                        state = state,
                        categoryIndex = i,
                        model = model,
                        viewModel = viewModel
                    )
                }
            }
        } else {
            RADDBox(paddings = PaddingSpec(all = ThemeTokens.spacingM)) {
                diyActivationResultBox(state)
            }
            // No safe call is needed here: reaching the else branch means activationResultModel
            // was non-null, which Kotlin's smart cast takes as proof that state itself is
            // non-null.
            if (state.coupon != null) {
                RADDColumn(
                    modifier = Modifier.fillMaxWidth(),
                    spacing = ThemeTokens.spacingS,
                    paddings =
                        PaddingSpec(
                            horizontal = ThemeTokens.spacingM,
                            top = ThemeTokens.spacingXxs,
                            bottom = ThemeTokens.spacingXxl
                        )
                ) {
                    diyThirdPartyCoupon(state, viewModel)
                }
            }
        }

        // Keyed on the flag, so the effect restarts only when mustScrollForExtraInfo changes; it
        // scrolls to maxValue at that moment, the current bottom of the column.
        LaunchedEffect(state?.mustScrollForExtraInfo) {
            if (state?.mustScrollForExtraInfo == true) {
                // Scroll to the bottom
                val max: Int = scrollState.maxValue
                scrollState.animateScrollTo(max)
            }
        }
    }
    if (state?.activationResultModel == null) {
        setFooter(state, viewModel)
    } else {
        setResultFooter(state, viewModel)
    }
}

/**
 * Footer for the configuration mode. The primary button label is annotated text: footerButtonText
 * followed by footerButtonPrice in the price span style, e.g. "Activate " plus "5" shows the 5
 * styled as a price, and an empty price leaves plain text.
 */
@Composable
fun setFooter(
    state: DiyMainState?,
    viewModel: DiyMainViewModel
) {
    val buttonLabel =
        buildAnnotatedString {
            append(state?.footerButtonText.orEmpty())
            if (state?.footerButtonPrice.isNullOrEmpty().not()) {
                withStyle(appTheme().typography.body.spanStyles.price) {
                    append(state?.footerButtonPrice)
                }
            }
        }
    val primaryButtonConfig = FooterButtonConfig(annotatedText = buttonLabel)
    // The secondary button comes straight from balanceExtension, while its tap handler below only
    // acts for BalanceRenew, so for any other value a tap does nothing here.
    val secondaryButtonConfig = StickyFooterUtils.createBalanceExtensionButton(state?.balanceExtension)
    // BalanceRenew replaces the view-model description with a fixed string resource; every other
    // value, null included, uses footerDescription or an empty string.
    val description =
        if (state?.balanceExtension == KmmBalanceExtensionEnum.BalanceRenew) {
            DSQApplication.context().getString(R.string.in_diy_balance_renew_default_description)
        } else {
            state?.footerDescription.orEmpty()
        }

    stickyFooter(
        type = StickyFooterUtils.mapFooterState(state?.footerState),
        description = FooterDescription(description),
        primaryButton = primaryButtonConfig,
        secondaryButton = secondaryButtonConfig,
        primaryAction = {
            viewModel.onActivationClicked()
        },
        secondaryAction = {
            if (state?.balanceExtension == KmmBalanceExtensionEnum.BalanceRenew) {
                viewModel.onBalanceExtensionClicked()
            }
        }
    )
}

/**
 * Header for one category; the square box of side spacingXl shows subtitle through
 * categoryHeaderTitle, and the full-height centred row shows title through categoryHeaderSubtitle.
 */
@Composable
fun categoryHeader(
    title: String,
    subtitle: String?
) {
    RADDRow(
        modifier = Modifier.fillMaxWidth(),
        spacing = ThemeTokens.spacingXs,
        paddings = PaddingSpec(horizontal = ThemeTokens.spacingM)
    ) {
        if (subtitle.isNullOrEmpty().not()) {
            RADDRow(
                modifier = Modifier.width(ThemeTokens.spacingXl).height(ThemeTokens.spacingXl),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                clip = true
            ) {
                // The non-null assertion holds because the guard above rejects null and empty
                // subtitles.
                categoryHeaderTitle(subtitle!!)
            }
        }
        RADDRow(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            categoryHeaderSubtitle(title)
        }
    }
}

/**
 * Footer for the result mode: the primary button closes the screen, and a Tertiary coupons-history
 * button is configured only when a coupon exists, with empty text if historyButtonText is null.
 */
@Composable
fun setResultFooter(
    state: DiyMainState?,
    viewModel: DiyMainViewModel
) {
    var secondaryButtonConfig: FooterButtonConfig? = null
    if (state?.coupon != null) {
        secondaryButtonConfig =
            FooterButtonConfig(
                text = state.coupon?.historyButtonText.orEmpty(),
                style = ButtonStyle.Tertiary
            )
    }
    stickyFooter(
        type = StickyFooterType.Normal,
        primaryButton =
            FooterButtonConfig(
                text = DSQApplication.context().getString(
                    R.string.activation_result_success_button_text
                )
            ),
        secondaryButton = secondaryButtonConfig,
        primaryAction = {
            viewModel.onCloseClicked()
        },
        secondaryAction = {
            viewModel.onCouponsHistoryClicked()
        }
    )
}

/**
 * Lays out one category: an optional header when selectorTitle is non-empty, then its tiles in
 * either a fixed or a scrollable row.
 */
@Composable
fun diyCategoryItem(
    state: DiyMainState?,
    categoryIndex: Int,
    model: DiyConfigurationCategoryModel?,
    viewModel: DiyMainViewModel
) {
    RADDColumn(spacing = ThemeTokens.spacingM) {
        // --- Header ---
        if (model?.selectorTitle.isNullOrEmpty().not()) {
            categoryHeader(
                title = model?.selectorTitle.orEmpty(),
                subtitle = model?.selectorIcon
            )
        }
        // --- Items ---
        val itemCount = model?.items?.size ?: 0

        // The split is on item count: 3 items render in a fixed SpaceAround row, 4 or more in a
        // LazyRow. A null model or null item list counts as 0 and takes the fixed-row branch.
        when {
            itemCount <= 3 -> {
                // fixed row for up to three items
                RADDRow(
                    modifier = Modifier.fillMaxWidth(),
                    spacing = ThemeTokens.spacingM,
                    paddings = PaddingSpec(horizontal = ThemeTokens.spacingM),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    diyCategoryItemsRow(
                        categoryModel = model,
                        state = state,
                        categoryIndex = categoryIndex,
                        viewModel = viewModel
                    )
                }
            }
            else -> {
                // scrollable row for more items
                LazyRow(modifier = Modifier.fillMaxWidth()) {
                    diyCategoryItemsLazyRow(
                        categoryModel = model,
                        state = state,
                        categoryIndex = categoryIndex,
                        viewModel = viewModel
                    )
                }
                // The extra-info banner is tied to the scrollable branch, so a category with three
                // or fewer items never shows it, even when extraInfoSelectionText is set.
                if (state?.extraInfoSelectionText.isNullOrEmpty().not()) {
                    tvExtraInfoBanner(state)
                }
            }
        }
    }
}

/**
 * Fixed-height tile of 114dp whose width comes from the caller's modifier. It is Selected only
 * when the entry of selectedIndexes at categoryIndex equals itemIndex; getOrNull turns an index
 * past the list end into null, so the tile stays Idle.
 */
@Composable
fun telcoCategoryItem(
    state: DiyMainState?,
    modifier: Modifier,
    categoryIndex: Int,
    itemIndex: Int,
    item: DiyConfigurationItemModel?,
    viewModel: DiyMainViewModel
) {
    SelectorBox(
        modifier = modifier.height(114.dp),
        selectorState =
            if (state?.selectedIndexes?.getOrNull(
                    categoryIndex
                ) == itemIndex
            ) {
                SelectorState.Selected
            } else {
                SelectorState.Idle
            },
        onSelect = {
            viewModel.onItemSelected(categoryIndex, itemIndex)
        }
    ) {
        // Only an amount of exactly 0 takes the centred empty layout; a null item or null amount
        // does not match 0 and falls into the regular content branch.
        when (item?.amount) {
            0 -> {
                // with Amount = 0
                RADDColumn(
                    modifier = Modifier.fillMaxSize(),
                    paddings = PaddingSpec(all = ThemeTokens.spacingXs),
                    cornerShape = CornerShape(ThemeTokens.radiusS),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    telcoCategoryItemEmptyContent(item = item)
                }
            }
            else -> {
                RADDColumn(
                    modifier = Modifier.fillMaxSize(),
                    spacing = ThemeTokens.spacingXs,
                    paddings = PaddingSpec(sides = ThemeTokens.spacingXs),
                    cornerShape = CornerShape(ThemeTokens.radiusS),
                    clip = true
                ) {
                    telcoCategoryItemContent(
                        item = item
                    )
                }
            }
        }
    }
}

/**
 * Full-width banner rendered under the scrollable tile row, with horizontal margins and a bottom
 * gap inside the outer box.
 */
@Composable
fun tvExtraInfoBanner(state: DiyMainState?) {
    RADDBox(
        modifier = Modifier.fillMaxWidth(),
        paddings =
            PaddingSpec(
                horizontal = ThemeTokens.spacingM,
                bottom = ThemeTokens.spacingL
            )
    ) {
        // Top vertical alignment keeps the banner's children aligned at their first line when the
        // text wraps onto several lines.
        RADDRow(
            modifier = Modifier.fillMaxWidth(),
            backgrounds = arrayListOf(Background(ThemeColor(641903865L))),
            spacing = ThemeTokens.spacingXs,
            paddings = PaddingSpec(horizontal = ThemeTokens.spacingM, vertical = ThemeTokens.spacingXs),
            cornerShape = CornerShape(ThemeTokens.radiusM),
            verticalAlignment = Alignment.Top
        ) {
            tvExtraInfoBannerContent(state)
        }
    }
}

/**
 * Tile with a fixed size of 124dp by 88dp, used where tiles sit in a scrollable row; its selection
 * rule matches telcoCategoryItem, including the Idle result for an out-of-range category index.
 */
@Composable
fun tvCategoryItem(
    state: DiyMainState?,
    categoryIndex: Int,
    itemIndex: Int,
    item: DiyConfigurationItemModel?,
    viewModel: DiyMainViewModel
) {
    SelectorBox(
        modifier = Modifier.width(124.dp).height(88.dp),
        selectorState =
            if (state?.selectedIndexes?.getOrNull(categoryIndex) == itemIndex) {
                SelectorState.Selected
            } else {
                SelectorState.Idle
            },
        onSelect = {
            viewModel.onItemSelected(categoryIndex, itemIndex)
        }
    ) {
        when {
            // A non-empty backgroundImage gets a clipped, unpadded, edge-to-edge layout; a null or
            // empty one falls back to centred padded content.
            item?.backgroundImage.isNullOrEmpty().not() -> {
                RADDColumn(
                    modifier = Modifier.fillMaxSize(),
                    cornerShape = CornerShape(ThemeTokens.radiusS),
                    clip = true
                ) {
                    tvBackgroundContent(item)
                }
            }
            else -> {
                RADDColumn(
                    modifier = Modifier.fillMaxSize(),
                    paddings = PaddingSpec(all = ThemeTokens.spacingXs),
                    cornerShape = CornerShape(ThemeTokens.radiusS),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    tvCategoryItemContent(item)
                }
            }
        }
    }
}
