package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import footer.sticky.FooterButtonConfig
import radd.RADDBox
import radd.RADDColumn
import theme.appTheme

/**
 * Stacks three parts: the title row, the tabs, and a divider. selectedTab indexes into tabs, and
 * with the default empty list it has nothing to select. onButtonClick is passed to the title row
 * as onExtra.
 */
@Composable
fun Header(
    title: String? = null,
    button: FooterButtonConfig? = null,
    tabs: List<TabElementModel> = emptyList(),
    tabsEnabled: Boolean = true,
    selectedTab: Int = 0,
    onSelectedTabChange: (Int) -> Unit,

    hasBackIcon: Boolean = false,
    hasCloseIcon: Boolean = false,
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onButtonClick: () -> Unit = {},
) {
    RADDColumn(
        modifier = Modifier
            .background(color = appTheme.colors.headerBackground.color)
    ) {

        TitleRow(
            titleRowProps = TitleRowProps(
                label = title,
                button = button,
                hasBackIcon = hasBackIcon,
                hasCloseIcon = hasCloseIcon
            ), onBack = onBackClick, onClose = onCloseClick, onExtra = onButtonClick
        )

        Tabs(
            tabs = tabs,
            scrollable = tabsEnabled,
            selectedIndex = selectedTab,
            onSelectedTabChange = onSelectedTabChange)

        // Fixed 6dp strip in the divider colour below the tabs; it ignores clicks.
        RADDBox(
            modifier = Modifier.fillMaxWidth().height(6.dp).background(appTheme.colors.divider.color)) {}
    }
}
