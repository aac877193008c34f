/*
 * Renders the coupon history screen from a CouponHistoryViewModel by observing its state and
 * drawing the category tabs, the list or empty state for the selected category, a sticky footer,
 * the code and error dialogs and a loading indicator. Data flows one way: the state decides what
 * is drawn, and each user action (tab change, close, coupon tap, footer or dialog button) goes
 * back to the view model as a call. The selected category index from the state picks the category
 * whose content and footer are shown. That same index is passed to the footer, so primary footer
 * clicks report the tab being shown.
 */
package app.coupons.history

import theme.appTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.coupons.CouponElement
import app.coupons.CouponItemProps
import app.tabs.Header
import app.tabs.TabElementModel
import app.util3.ImageHelper
import cm.ButtonStyle
import app.selectorbox.CustomWuDialog
import app.selectorbox.LoadingIndicator
import icons.BundleIcon
import radd.RADDText
import footer.sticky.FooterButtonConfig
import footer.sticky.stickyFooter
import footer.sticky.StickyFooterType
import emptystate.EmptyStateView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryFlow
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryState
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponHistoryCategoryModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponModel
import radd.RADDColumn
import styles.ThemeColor
import tokens.ThemeTokens

@Composable
fun CouponsHistoryScreen(viewModel: CouponHistoryViewModel, callbacks: (CouponHistoryFlow) -> Unit) {

    viewModel.watchEvents(callbacks)

    val viewState = viewModel.stateObserver(CouponHistoryState())

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = listOf(ThemeColor(appTheme.colors.background)),
    ) {
        // Tabs are rebuilt on every recomposition, one per category in data order, so a tab index
        // is also an index into data. A category with a null title gets an empty label.
        val tabs = arrayListOf<TabElementModel>()
        viewState.value?.data?.forEach { category ->
            tabs.add(TabElementModel(category.title ?: ""))
        }
        Header(
            title = viewState.value?.title,
            tabs = tabs,
            selectedTab = viewState.value?.categoryIndexSelected ?: 0,
            onSelectedTabChange = { viewModel.onCategorySelected(it) },
            hasCloseIcon = true,
            onCloseClick = { viewModel.closeState() }
        )

        // getOrNull gives null when data is null or the index is out of range. For example, index
        // 3 with two categories gives null, which leads to a list with no title and zero rows.
        val selectedCategory = viewState.value?.data?.getOrNull(viewState.value?.categoryIndexSelected ?: 0)
        // A null category also takes this branch, because the safe call makes emptyState null.
        if (selectedCategory?.emptyState == null) {
            CouponListView(Modifier.weight(1f), selectedCategory, viewModel)
        } else {
            EmptyStateView(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                icon = selectedCategory.emptyState?.imageResource,
                description = selectedCategory.emptyState?.description,
                title = selectedCategory.emptyState?.title
            )
        }

        // This uses the same index, with the same default of 0, that picked selectedCategory.
        SetFooter(viewState.value?.categoryIndexSelected ?: 0, selectedCategory, viewModel)
    }

    //
    // Code and error dialogs
    //
    viewState.value?.codeDialogModel?.let {
        // Accept asks the view model to generate a code. The dismiss button and an outside dismiss
        // both call onDialogDismissed.
        CustomWuDialog(
            dismissRequest = {
                viewModel.onDialogDismissed()
            },
            title = it.title ?: "",
            message = it.message ?: "",
            rightButtonText = it.acceptButtonText ?: "",
            rightButtonClick = { viewModel.onGenerateCodeClicked() },
            leftButtonText = it.dismissButtonText ?: "",
            leftButtonClick = { viewModel.onDialogDismissed() },
            middleButtonClick = {}
        )
    }

    viewState.value?.errorDialogModel?.let {

        // The error dialog gets no left button text, and its accept button only dismisses it. If
        // both dialog models are set, both dialogs are drawn.
        CustomWuDialog(
            dismissRequest = {
                viewModel.onDialogDismissed()
            },
            title = it.title ?: "",
            message = it.message ?: "",
            rightButtonText = it.acceptButtonText ?: "",
            rightButtonClick = {
                viewModel.onDialogDismissed()
            },
            leftButtonClick = {},
            middleButtonClick = {}
        )
    }

    // The indicator shows only when loading is exactly true. A null state or a null flag counts as
    // not loading.
    LoadingIndicator(viewState.value?.loading == true)

}

@Composable
private fun SetFooter(
    selectedIndex: Int,
    categoryModel: KmmCouponHistoryCategoryModel?,
    viewModel: CouponHistoryViewModel
) {

    val primaryButton = categoryModel?.footerPrimaryButtonText
    // The secondary button needs non-empty text, but the primary button only needs non-null text,
    // so an empty primary text still yields a button.
    val secondaryButton = if (!categoryModel?.footerSecondaryButtonText.isNullOrEmpty()) {
        FooterButtonConfig(
            text = categoryModel?.footerSecondaryButtonText!!,
            style = ButtonStyle.Tertiary,
            icon = BundleIcon(R.drawable.wallet_arrow_right_wu_icon)
        )
    } else {
        null
    }


    // When neither button exists, no footer is drawn at all.
    if (primaryButton != null || secondaryButton != null) {

        // The footerState name is matched to a StickyFooterType constant by name, and valueOf
        // throws IllegalArgumentException if no constant has that name. A null footerState falls
        // back to Normal.
        stickyFooter(
            type = StickyFooterType.valueOf(categoryModel?.footerState?.name ?: StickyFooterType.Normal.name),
            primaryButton = if (primaryButton != null) {
                FooterButtonConfig(
                    text = primaryButton,
                )
            } else {
                null
            },
            secondaryButton = secondaryButton,
            primaryAction = {
                viewModel.onFooterPrimaryButtonClicked(selectedIndex)
            },
            secondaryAction = {
                viewModel.onDealWinningsClicked()
            }
        )
    }
}

/**
 * An image path takes priority and is handed to ImageHelper along with the placeholder. Without a
 * path, the bundled drawable is used, or the placeholder when there is none.
 */
private fun resolveCouponImage(couponModel: KmmCouponModel): BundleIcon {
    val imagePath = couponModel.imagePath
    return if (imagePath != null) {
        ImageHelper.resolveIconModelWithPlaceholder(
            imagePath,
            R.drawable.coupon_placeholder
        )
    } else {
        BundleIcon(
            couponModel.imageResource?.drawableResId ?: R.drawable.coupon_placeholder
        )
    }
}

@Composable
private fun CouponListView(
    modifier: Modifier,
    categoryModel: KmmCouponHistoryCategoryModel?,
    viewModel: CouponHistoryViewModel
) {
    // The list holds one header item with the category's list title, then one row per coupon.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = ThemeTokens.spacingM, end = ThemeTokens.spacingM),
        state = rememberLazyListState()
    ) {
        item {
            Spacer(
                modifier = Modifier.height(ThemeTokens.spacingL)
            )
            RADDText(
                text = categoryModel?.listTitle,
                color = appTheme.colors.text,
                style = appTheme.typography.title,
                textAlign = TextAlign.Start
            )
            Spacer(
                modifier = Modifier.height(ThemeTokens.spacingM)
            )
        }

        // The count is 0 when the category or its list is null, which leaves only the header.
        // getOrNull guards against the list shrinking between counting and drawing.
        items(categoryModel?.couponsList?.size ?: 0) { index ->
            categoryModel?.couponsList?.getOrNull(index)?.let { couponModel ->
                val props = CouponItemProps(couponModel)
                // Coupons in the BOX category keep the logo of their model. Every other category
                // shows the coupon's own image (or its placeholder) there.
                if (categoryModel.categoryId != CategoryIdEnum.BOX.categoryId) {
                    props.logoImage = resolveCouponImage(couponModel)
                }
                CouponElement(
                    couponItemProps = props,
                    onClick = {
                        // Coupons showing the copy icon are not opened on tap
                        if (couponModel.iconType != KmmCouponIconType.COPY) {
                            viewModel.onCouponClicked(index)
                        }
                    },
                    onExpiryClick = {
                        viewModel.onCouponClicked(index)
                    }
                )
                // Each coupon row is followed by its own spacer, so the last row has one too.
                Spacer(
                    modifier = Modifier.height(ThemeTokens.spacingM)
                )
            }
        }
    }
}
