/*
 * Renders the store screen from a nullable StoreMainState and forwards every user action to
 * StoreMainIntents. Header tabs are built only from categories that have packages, and a parallel
 * index list maps tab positions back to category positions. The selected category decides the
 * body: a lazy list of package cards for a non-carousel category, or a scrolling column of
 * carousels otherwise, including when state is null. Both bodies sit in one pull-to-refresh box.
 * Realm-backed lists are detached into plain ArrayLists by copyToUnmanagedList before they reach a
 * carousel.
 */
package store.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import footer.sticky.FooterButtonConfig
import colors.ThemeColorParser
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainIntents
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainState
import app.tabs.Header
import app.tabs.TabElementModel
import icons.BundleIcon
import io.realm.kotlin.ext.copyFromRealm
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.TypedRealmObject
import radd.RADDBox
import radd.RADDColumn
import origin.PackageOrigin
import app.storecard.StoreCard
import storecards.StoreCarousel
import cm.ButtonStyle
import ui.teaser.TeaserRow
import theme.appTheme
import tokens.ThemeTokens

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StoreMainScreen(state: StoreMainState?, callbacks: StoreMainIntents) {
    RADDColumn(
        modifier = Modifier
            .background(appTheme().colors.screenBackground.color)
            .fillMaxSize()
    ) {
        // Tabs and tabCategoryIndices grow together, so tab position i stands for category
        // tabCategoryIndices[i]; for categories [A with 3 packages, B with 0, C with 2] the tabs
        // are [A, C] and the indices are [0, 2].
        val tabs = ArrayList<TabElementModel>()
        val tabCategoryIndices = ArrayList<Int>()
        state?.categoriesList?.forEachIndexed { categoryIndex, category ->
            if (category.packages.isNotEmpty()) {
                // A category without a title still gets a tab, with an empty label.
                tabs.add(TabElementModel(category.title ?: ""))
                tabCategoryIndices.add(categoryIndex)
            }
        }
        // The button text falls back to "0,0" when state or balance is null, followed by the euro
        // sign string.
        Header(
            title = stringResource(R.string.store_services_title),
            button = FooterButtonConfig(
                text = (state?.balance ?: "0,0") + stringResource(R.string.euro_sign),
                icon = BundleIcon(R.drawable.plus_symbol),
                style = ButtonStyle.Redirection,
                enabled = true
            ),
            tabs = tabs,
            tabsEnabled = true,
            selectedTab = tabCategoryIndices.indexOf(state?.categoryIndexSelected ?: 0).coerceAtLeast(0),
            onSelectedTabChange = {
                callbacks.onCategorySelected(tabCategoryIndices.getOrElse(it) { it })
            },
            onButtonClick = {
                callbacks.onBalanceClicked()
            }
        )

        // This looks up the raw category position rather than a tab position; an out-of-range
        // index gives null, which sends rendering to the carousel branch below.
        val categoryModel = state?.categoriesList?.getOrNull(state.categoryIndexSelected)

        // The refreshing flag comes only from state, so the spinner stops only when a new state
        // reports isRefreshing false; a drag must pass 120dp before onRefresh fires.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = state?.isRefreshing ?: false,
            onRefresh = {
                callbacks.onRefreshContent()
            },
            refreshThreshold = 120.dp
        )

        // Both body branches and the refresh indicator share this box, which holds the
        // pull-refresh gesture.
        RADDBox(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopCenter
        ) {
            // The card list is used only when the selected category exists and is not a carousel;
            // a null state or a missing category falls to the else branch.
            if (categoryModel != null && !categoryModel.isCarousel) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    state = rememberLazyListState()
                ) {
                    // The teaser becomes the first lazy item only when the state has one, and its
                    // dismiss callback passes through whatever TeaserRow reports.
                    state?.teaser?.let { teaser ->
                        item {
                            TeaserRow(
                                modifier = Modifier.fillMaxWidth(),
                                teaser = teaser,
                                onDismiss = {
                                    callbacks.onTeaserDismissed(it)
                                }
                            )
                        }
                    }

                    // The top gap is 24dp without a teaser and 16dp below one.
                    item {
                        Spacer(modifier = Modifier.height(if (state?.teaser == null) 24.dp else 16.dp))
                    }

                    // loop all packages of selected category
                    items(categoryModel.packages.size) { index ->
                        categoryModel.packages.getOrNull(index)?.let { packageModel ->
                            StoreCard(
                                packageOffer = packageModel,
                                onClick = {
                                    callbacks.onPackageSelected(index)
                                }
                            )
                            // Each card carries its own 16dp gap below it, so the gap disappears
                            // together with a skipped null entry.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }

                    // The list ends with 112dp of empty space, the same trailing space the
                    // carousel branch adds.
                    item {
                        Spacer(modifier = Modifier.height(112.dp))
                    }
                }
            } else {
                // This branch uses a plain scrolling column, so all carousels are composed at once
                // rather than lazily.
                RADDColumn(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    // Copying into a local val lets the null check smart-cast teaser for the call
                    // below.
                    val teaser = state?.teaser
                    if (teaser != null) {
                        TeaserRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = ThemeTokens.horizontalPadding,
                                    end = ThemeTokens.horizontalPadding
                                ),
                            teaser = teaser,
                            onDismiss = {
                                callbacks.onTeaserDismissed(it)
                            }
                        )
                    }

                    // This carousel shows the selected category's packages. The click handler
                    // indexes the same detached copy the carousel displays, so a clicked position
                    // maps to the package shown there.
                    if (categoryModel != null && categoryModel.packages.isNotEmpty()) {
                        val forYouPackages = categoryModel.packages.copyToUnmanagedList()
                        StoreCarousel(
                            title = DSQApplication.getInstance().getString(R.string.store_for_you_title),
                            onTitleClicked = {},
                            onPackageClicked = { index ->
                                callbacks.onCarouselPackageSelected(
                                    forYouPackages[index].packageId ?: "",
                                    PackageOrigin.FOR_YOU_CAROUSEL_ORIGIN.value
                                )
                            },
                            packages = forYouPackages
                        )
                    }

                    // Recent packages also pass each package's diyPreselectedProduct as a third
                    // argument. If copying returns null, the carousel is skipped.
                    if (state != null && state.recentPackagesList?.isNotEmpty() == true) {
                        val recentPackages = state.recentPackagesList?.copyToUnmanagedList()
                        if (recentPackages != null) {
                            StoreCarousel(
                                title = DSQApplication.getInstance().getString(R.string.store_recent_packages_title),
                                onTitleClicked = {},
                                onPackageClicked = { index ->
                                    callbacks.onCarouselPackageSelected(
                                        recentPackages[index].packageId ?: "",
                                        PackageOrigin.FOR_YOU_CAROUSEL_ORIGIN.value,
                                        recentPackages[index].diyPreselectedProduct
                                    )
                                },
                                packages = recentPackages
                            )
                        }
                    }

                    // The title of this carousel is clickable and calls onExtrasClicked. Clicks
                    // index the original popularExtras list while the carousel shows the detached
                    // copy. Both keep the same order, so positions match.
                    if (state != null && state.extraPackagesModel?.popularExtras?.isNotEmpty() == true) {
                        val popularExtras = state.extraPackagesModel?.popularExtras
                            ?: ArrayList<KmmStorePackageModel>()
                        val title = DSQApplication.getInstance().getString(R.string.store_extras_title)
                        val extraPackages = state.extraPackagesModel!!.popularExtras.copyToUnmanagedList()
                        StoreCarousel(
                            title = title,
                            onTitleClicked = { callbacks.onExtrasClicked() },
                            onPackageClicked = { index ->
                                callbacks.onCarouselPackageSelected(
                                    popularExtras[index].packageId ?: "",
                                    PackageOrigin.EXTRAS_CAROUSEL_ORIGIN.value
                                )
                            },
                            packages = extraPackages
                        )
                    }

                    Spacer(modifier = Modifier.height(112.dp))
                }
            }

            // The indicator is the last child of the box, so it is drawn above either body. Each
            // colour falls back to white or black when ThemeColorParser returns null.
            PullRefreshIndicator(
                refreshing = state?.isRefreshing ?: false,
                state = pullRefreshState,
                backgroundColor = ThemeColorParser(appTheme().colors.refreshIndicatorBackground).parse()?.color
                    ?: Color.White,
                contentColor = ThemeColorParser(appTheme().colors.refreshIndicatorContent).parse()?.color
                    ?: Color.Black
            )
        }
    }
}

// Detaches Realm-managed items into a plain list; items that cannot be copied are kept as they are.
private inline fun <reified T : TypedRealmObject> List<T>.copyToUnmanagedList(): ArrayList<T> =
    when (this) {
        is RealmList<T> -> try {
            // RealmList and RealmResults are detached in one collection-level copyFromRealm call.
            ArrayList(copyFromRealm())
        } catch (e: Exception) {
            // On failure the exception message is printed to standard output and the original
            // elements are wrapped unchanged, so callers always get a list of the same size and
            // order.
            println(e.message ?: "")
            ArrayList(this)
        }

        is RealmResults<T> -> try {
            // This is the same bulk detach for query results, with the same fallback.
            ArrayList(copyFromRealm())
        } catch (e: Exception) {
            println(e.message ?: "")
            ArrayList(this)
        }

        else -> ArrayList(
            map { item ->
                try {
                    // Any other List is copied one element at a time, so a single failing element
                    // keeps its original object while the rest are still detached.
                    item.copyFromRealm()
                } catch (e: Exception) {
                    println(e.message ?: "")
                    item
                }
            }
        )
    }
