/*
 * Drives the five-digit barring screens through their view models against a local StoreBackend,
 * then checks both the emitted view state and what the backend recorded. setUp loads the store
 * packages through the shared module's ConfigurationRepository before any screen opens. openMain
 * saves the package prefs, subscribes to state and flow, and only then calls init. Because answers
 * arrive asynchronously, every step polls the recorded fields with idleUntil, which gives up
 * silently after its deadline and leaves the next assertion to fail. The last test calls
 * FiveDigitsUtils.getClientBarStatus directly and needs nothing beyond setUp.
 */
package fivedigits

import app.prefs.ContainerPrefs
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListFlow
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListState
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListViewModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainFlow
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainState
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmBarStatusResponse
import gr.valdato.kmmsharedmodule.logic.store.helpers.FiveDigitsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import store.StoreBackend

/** J32: the five-digit numbers package shows the line's bar status and bars all or chosen codes. */
@RunWith(RobolectricTestRunner::class)
class FiveDigitsTest {
    /**
     * A new backend is started for each test in setUp and stopped in tearDown.
     */
    private lateinit var backend: StoreBackend
    /**
     * Holds the latest main state and stays null until the first emission; the wait conditions use
     * ?. so null reads as not ready yet.
     */
    private var state: FiveDigitsMainState? = null
    /**
     * Records every flow event in order, and tests compare the whole list, so any extra event
     * fails the assertion.
     */
    private val flows = ArrayList<FiveDigitsMainFlow>()

    @Before
    fun setUp() {
        backend = StoreBackend.start()
        var loaded = false
        // The failure callback is empty, so a failed load leaves loaded false and idleUntil simply
        // runs out its time.
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        idleUntil { loaded }
    }

    @After
    fun tearDown() = backend.stop()

    /** Opened as PackageRouter opens the FiveDigitsV2 package. */
    private fun openMain(): FiveDigitsMainViewModel {
        // Saved before the view model is built; the first test checks that
        // state.packageModel.packageId comes back as this same id.
        ContainerPrefs.saveFiveDigitsMainPrefs(FiveDigitsMainViewModel.Prefs("WU_FIVE_DIGITS"))
        val viewModel = FiveDigitsMainViewModel()
        // Both subscriptions are made before init() so that whatever init emits is recorded.
        viewModel.viewState.watchScope { state = it }
        viewModel.flow.watchScope { flows.add(it) }
        viewModel.init()
        idleUntil { state?.loading == false }
        return viewModel
    }

    @Test
    fun barringAllNumbersSetsTheLinesStatus() {
        val viewModel = openMain()
        assertEquals("WU_FIVE_DIGITS", state?.packageModel?.packageId)

        // Choosing all MT must leave the footer in its Normal state before enabling; the dialog is
        // then confirmed with true and the test waits for a result model.
        viewModel.onAllMtSelected()
        idleUntil { state?.isAllMtSelected == true }
        assertEquals(KmmFooterState.Normal, state?.footerState)
        viewModel.onEnableAllMtClicked()
        viewModel.onDialogConfirmation(true)
        idleUntil { state?.activationResultModel != null }

        assertEquals(KmmActivationResultStatesEnum.SUCCESS, state?.activationResultModel?.activationResultState)
        // The backend's own state shows the line's bar status stored as ALLMT.
        assertEquals("ALLMT", backend.server.state().barStatus)
    }

    @Test
    fun theListBarsTheChosenNumbersButTheCharityOne() {
        // Choosing the list and tapping its button must emit exactly one GoToListActivity and
        // nothing else.
        openMain().apply { onListSelected(); onGoToListButtonClicked() }
        assertEquals(listOf(FiveDigitsMainFlow.GoToListActivity), flows)

        val list = FiveDigitsListViewModel()
        var listState: FiveDigitsListState? = null
        val listFlows = ArrayList<FiveDigitsListFlow>()
        list.viewState.watchScope { listState = it }
        list.flow.watchScope { listFlows.add(it) }
        list.init()
        idleUntil { listState?.codeList != null }
        // The list holds the backend's three short codes in this order.
        assertEquals(listOf("19551", "19999", "54321"), listState?.codeList?.map { it.shortCode })

        // With all-but-exception selected, searching 195 narrows the list to 19551 alone; barring
        // then leaves 19999 and 54321 in the backend's blacklist, and 19551 is not among them.
        list.onSelectAllWithExceptionClicked()
        idleUntil { listState?.isAllWithExceptionSelected == true }
        list.onSearchTextChange("195")
        idleUntil { listState?.codeList?.size == 1 }
        assertEquals(listOf("19551"), listState?.codeList?.map { it.shortCode })
        list.onBarClicked()
        list.onDialogConfirmation()
        idleUntil { listState?.activationResultModel != null }
        list.closeFlowAction()
        idleUntil { listFlows.isNotEmpty() }

        // The list is sorted before comparing, so the order in which codes are sent does not
        // matter.
        assertEquals(listOf("19999", "54321"), backend.server.state().blacklist.sorted())
        assertEquals(listOf(FiveDigitsListFlow.CloseFiveDigitsFlow), listFlows)
    }

    @Test
    fun aLineWithoutShortCodesGetsTheErrorResult() {
        // Short codes are cleared before openMain, so the screen's first load finds none and ends
        // with an ERROR result.
        backend.server.state().shortCodes.clear()
        openMain()
        assertEquals(KmmActivationResultStatesEnum.ERROR, state?.activationResultModel?.activationResultState)
    }

    @Test
    fun theLinesStateFollowsTheRawStatusAndTheLists() {
        // Wraps the lists in ArrayList for the KmmBarStatusResponse constructor.
        fun status(raw: String?, white: List<String> = emptyList(), black: List<String> = emptyList()) =
            FiveDigitsUtils.getClientBarStatus(KmmBarStatusResponse(raw, ArrayList(white), ArrayList(black)))
        // Worked cases: ALLSERIES maps to ALLMTSOMEMO, ALLMT plus a whitelist gives SOMEMTSOMEMO,
        // ALLMT plus a blacklist stays ALLMTSOMEMO, bare ALLMT stays ALLMT, NONE plus a blacklist
        // gives SOMEMTSOMEMO, and null gives ALLUNBARRED.
        assertEquals("ALLMTSOMEMO", status("ALLSERIES"))
        assertEquals("SOMEMTSOMEMO", status("ALLMT", white = listOf("1")))
        assertEquals("ALLMTSOMEMO", status("ALLMT", black = listOf("1")))
        assertEquals("ALLMT", status("ALLMT"))
        assertEquals("SOMEMTSOMEMO", status("NONE", black = listOf("1")))
        assertEquals("ALLUNBARRED", status(null))
    }
}
