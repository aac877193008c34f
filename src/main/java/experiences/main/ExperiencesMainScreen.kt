/*
 * Renders the experiences screen from an optional state and passes each user action to the intents
 * callbacks. A tab bar is built from the categories that contain experiences, and a mapping turns
 * tab positions back into category indices. The selected category's teaser, events carousel, list
 * title and experience rows are shown in a lazy list wrapped in pull-to-refresh. When state is
 * null there are no tabs and the list holds only spacers. The refresh spinner follows
 * state.isRefreshing, and the screen itself only asks for a refresh through onRefreshContent.
 */
package experiences.main

import theme.appTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.contest.EventsCarousel
import app.tabs.Header
import app.tabs.TabElementModel
import cm.ButtonStyle
import styles.PaddingSpec
import styles.ThemeColor
import experience.ExperienceItem
import footer.sticky.FooterButtonConfig
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.experiences.main.ExperiencesMainIntents
import gr.valdato.kmmsharedmodule.logic.experiences.main.ExperiencesMainState
import icons.BundleIcon
import radd.RADDBox
import radd.RADDColumn
import ui.teaser.TeaserRow
import tokens.ThemeTokens

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExperiencesMainScreen(
    state: ExperiencesMainState?,
    callbacks: ExperiencesMainIntents,
) {
    RADDColumn(
        modifier = Modifier
            .background(appTheme.colors.background.color)
            .fillMaxSize(),
    ) {
        // Maps each tab position to its category index, since empty categories get no tab; for
        // example, categories A (2 items), B (empty) and C (1 item) give tabs [A, C] and indices
        // [0, 2].
        val tabCategoryIndices = ArrayList<Int>()
        val tabs = mutableListOf<TabElementModel>().apply {
            state?.categoriesList?.forEachIndexed { categoryIndex, category ->
                if (category.experiences.isNotEmpty()) {
                    // A null category title becomes an empty tab label.
                    add(TabElementModel(category.title ?: ""))
                    tabCategoryIndices.add(categoryIndex)
                }
            }
        }

        // selectedTab finds the tab for the selected category; if that category has no tab (B
        // above, index 1), indexOf returns -1, which is coerced to 0. onSelectedTabChange turns a
        // tab back into a category: tab 1 becomes category 2, and a position outside the mapping
        // is passed on as is.
        Header(
            title = stringResource(R.string.experiences_title),
            button =
                FooterButtonConfig(
                    text = DSQApplication.getAppContext().getString(R.string.coupons_history_title),
                    icon = BundleIcon(R.drawable.coupon_ticket_icon),
                    style = ButtonStyle.Redirection,
                    enabled = true,
                ),
            tabs = tabs,
            selectedTab = tabCategoryIndices.indexOf(state?.categoryIndexSelected ?: 0).coerceAtLeast(0),
            onSelectedTabChange = { callbacks.onCategorySelected(tabCategoryIndices.getOrElse(it) { it }) },
            onButtonClick = { callbacks.onCouponsHistoryClicked() }
        )

        // Content is looked up by categoryIndexSelected directly, not through the tab mapping; an
        // index out of range gives null, which leaves only the header spacers and trailing spacer.
        val category = state?.categoriesList?.getOrNull(state.categoryIndexSelected)
        val isRefreshing = state?.isRefreshing == true
        // The list must be pulled 120.dp before onRefresh fires, while the spinner stays visible
        // for as long as the state reports isRefreshing.
        val pullRefreshState =
            rememberPullRefreshState(
                refreshing = isRefreshing,
                onRefresh = { callbacks.onRefreshContent() },
                refreshThreshold = 120.dp
            )

        RADDBox(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopCenter,
        ) {

            // These colors are read here, inside the composable scope, for the indicator that is
            // drawn after the list.
            val primaryGradient = appTheme.colors.accent.color
            val surfaceGradient = appTheme.colors.surface.color

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                state = rememberLazyListState(),
            ) {
                // The teaser, carousel and title share one lazy item, so they scroll away together
                // above the rows.
                item {
                    state?.teaser?.let {
                        TeaserRow(
                            Modifier
                                .fillMaxWidth()
                                .padding(start = ThemeTokens.containerPadding, end = ThemeTokens.containerPadding),
                            teaser = it,
                            onDismiss = { callbacks.onTeaserDismissed(it) }
                        )
                    }

                    // The carousel appears only when the selected category has events.
                    if (category?.xpEventsList?.isNotEmpty() == true) {
                        // The gap is section spacing when no teaser is above and the smaller
                        // container padding when one is, so the teaser and carousel sit closer
                        // together.
                        Spacer(
                            modifier =
                                if (state?.teaser == null) {
                                    Modifier.height(ThemeTokens.sectionSpacing)
                                } else {
                                    Modifier.height(ThemeTokens.containerPadding)
                                }
                        )
                        EventsCarousel(
                            events = category.xpEventsList,
                            title = category.xpEventsListTitle,
                            noEventsText = category.xpEventsPlaceHolderImage,
                            onEventClick = { callbacks.onEventSelected(it) }
                        )
                    }

                    Spacer(modifier = Modifier.height(ThemeTokens.sectionSpacing))

                    // The title block is composed only for a non-empty title; a null category also
                    // skips it.
                    if (!category?.expListTitle.isNullOrEmpty()) {
                        RADDBox(
                            padding = PaddingSpec(
                                bottom = ThemeTokens.containerPadding,
                                end = ThemeTokens.containerPadding,
                            ),
                            content = {
                                Text(
                                    modifier = Modifier.padding(
                                        PaddingSpec(top = ThemeTokens.containerPadding).paddingValues
                                    ),
                                    text = category?.expListTitle ?: "",
                                    textAlign = TextAlign.Center,
                                    style = appTheme.typography.title.copy(
                                        color = appTheme.colors.text.color,
                                    )
                                )
                            },
                        )
                    }
                }

                // The item count comes from the selected category's experiences, and getOrNull
                // guards each lookup; the index sent to onExperienceSelected is the row's position
                // within that category.
                items(category?.experiences?.size ?: 0) { index ->
                    val experience = category?.experiences?.getOrNull(index)

                    experience?.let {
                        RADDBox(
                            padding = PaddingSpec(
                                bottom = ThemeTokens.containerPadding,
                                end = ThemeTokens.containerPadding,
                            ),
                        ) {
                            ExperienceItem(experience) { callbacks.onExperienceSelected(index) }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }

                // A trailing spacer leaves section-sized space below the last row.
                item {
                    Spacer(modifier = Modifier.height(ThemeTokens.sectionSpacing))
                }
            }

            // The indicator is declared after the list, so it is the box's last child and sits at
            // the top center given by contentAlignment; its colors come from the theme values read
            // above.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                backgroundColor = primaryGradient,
                contentColor = surfaceGradient,
            )
        }
    }
}
