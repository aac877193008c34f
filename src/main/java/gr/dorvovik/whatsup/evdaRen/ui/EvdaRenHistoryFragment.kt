/*
 * Shows a reward history screen with three tabs (data, voice and coupons), each with its own list,
 * driven by a shared view model that reports back through updateState. onCreateView inflates the
 * binding and builds the view model with a weak reference to this fragment and the openCouponTab
 * flag, then calls init. The click listeners only forward to the view model, and the screen
 * changes when a state arrives. Data, Voice and Coupon states fill or update an adapter, Empty
 * states only set a flag, and Show states switch the visible tab by reading that flag. Because the
 * flag is read in onCreateView, setOpenCouponTab must run before the view is created, as
 * newInstance does.
 */
package gr.dorvovik.whatsup.evdaRen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentEvdaRenHistoryBinding
import app.evdaren.ui.ContestClickListener
import app.evdaren.ui.HistoryAdapter
import app.evdaren.ui.HistoryListAdapter
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import listeners.OpenTopUpListener
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.history.IKmmEvdaRenHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.history.KmmEvdaRenHistoryState
import gr.valdato.kmmsharedmodule.logic.evdaRen.history.KmmEvdaRenHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.HistoryToken
import java.lang.ref.WeakReference

/**
 * The fragment is passed to the view model as its state callback and to the coupon adapter as its
 * click listener.
 */
class EvdaRenHistoryFragment : MviBaseFragment<KmmEvdaRenHistoryViewModel>(), IKmmEvdaRenHistoryViewModel, ContestClickListener {

    /**
     * This is assigned only in onCreateView, so getBaseView, refresh or any handler that runs
     * before it throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: KmmEvdaRenHistoryViewModel
    /**
     * Each adapter is created on the first render for its tab and then reused, so later renders
     * only swap in the new tokens.
     */
    private var dataAdapter: HistoryAdapter? = null
    private var voiceAdapter: HistoryAdapter?= null
    private var couponAdapter: HistoryListAdapter?= null
    private var binding: FragmentEvdaRenHistoryBinding? = null
    /**
     * The three empty flags carry a result from an Empty state to the Show state that comes after
     * it.
     */
    private var isEmptyData: Boolean = false
    private var isEmptyVoice: Boolean = false
    private var isEmptyCoupons: Boolean = false
    /**
     * This is read only when the view model is built in onCreateView, so changing it after that
     * has no effect on the current view.
     */
    private var openCouponTab = false

    companion object {
        /**
         * The flag is set on the new instance before any view exists, so the view model created in
         * onCreateView receives it.
         */
        fun newInstance(origin: Boolean): EvdaRenHistoryFragment {
            val evdaRenHistoryFragment = EvdaRenHistoryFragment().apply{
                setOpenCouponTab(origin)
            }
            return evdaRenHistoryFragment
        }
    }

    override fun getBaseView(): KmmEvdaRenHistoryViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEvdaRenHistoryBinding.inflate(inflater, container, false)
        // A new binding means new RecyclerViews, so the adapters are dropped and the next render
        // creates them again and attaches them. If the old ones were kept, render would call
        // replaceTokens on an adapter that no new RecyclerView uses.
        dataAdapter = null
        voiceAdapter = null
        couponAdapter = null
        // The view model gets the fragment through a WeakReference and is recreated each time the
        // view is created.
        viewModel = KmmEvdaRenHistoryViewModel(WeakReference(this), null, openCouponTab)
        viewModel.init()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.infoTopUpButton?.setText(getString(R.string.reload_it_top_up_button))

        // The close button and CloseState both go through onBackClicked2.
        binding?.modalCloseButtonWrapper?.setOnClickListener {
            onBackClicked2()
        }

        binding?.infoTopUpButton?.setOnClickListener {
            viewModel.topUpClicked()
        }

        // The safe cast means the tap does nothing when the host activity is not an
        // EvdaRenActivity.
        binding?.showPossibleRewardsContainer?.setOnClickListener {
            (activity as? EvdaRenActivity)?.showRewardInfo()
        }

        // The tab buttons do not change the UI themselves, and the tab switches only when the view
        // model sends the matching Show state.
        binding?.historyCategories?.dataHistoryButton?.setOnClickListener {
            viewModel.dataTabClicked()
        }

        binding?.historyCategories?.voiceHistoryButton?.setOnClickListener {
            viewModel.voiceTabClicked()
        }

        binding?.historyCategories?.couponHistoryButton?.setOnClickListener {
            viewModel.couponsTabClicked()
        }

    }

    /**
     * This depends on viewModel already being set, so it must be called only after onCreateView.
     */
    fun refresh(openCoupons: Boolean) {
        viewModel.refreshData(openCoupons)
    }

    fun setOpenCouponTab(openCoupons: Boolean) {
        openCouponTab = openCoupons
    }

    /**
     * For a coupon, the id goes to the experience details, with an empty string used when it is
     * null. Otherwise the contest is looked up, and a store package opens only when winType is
     * "package" and packageId is not empty. Any other case does nothing.
     */
    override fun onContestSelected(contestId: String?, isCoupon: Boolean ) {
        if (isCoupon) {
            (activity as? EvdaRenActivity)?.openExperienceDetails(contestId ?: "")
        } else {
            val model = ExperiencesModel.getModelByContestId(contestId)

            if (model != null && model.winType == "package" && model.packageId.isNullOrEmpty().not()) {
                (activity as? EvdaRenActivity)?.openStorePackage(model.packageId)
            }

        }
    }

    override fun updateState(state: KmmEvdaRenHistoryState) {
        // check loading state
        binding?.progressBar?.root?.visibility = if (state == KmmEvdaRenHistoryState.LoadingState) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when (state) {
            is KmmEvdaRenHistoryState.LoadingState -> {
                binding?.progressBar?.root?.visibility = View.VISIBLE
            }
            is KmmEvdaRenHistoryState.DataState -> {
                // A new list clears an earlier empty result before the rows are rendered.
                isEmptyData = false
                renderData(state.data)
            }
            is KmmEvdaRenHistoryState.EmptyDataState -> {
                // This only records that the list is empty. showDataView reads the flag later, so
                // this state has to arrive before ShowDataState to take effect. DataState sets
                // it back to false.
                isEmptyData = true
            }
            is KmmEvdaRenHistoryState.ShowDataState -> {
                showDataView()
            }
            is KmmEvdaRenHistoryState.VoiceState -> {
                isEmptyVoice = false
                renderVoice(state.voice)
            }
            is KmmEvdaRenHistoryState.EmptyVoiceState -> {
                // Like the data flag, this only counts if it arrives before ShowVoiceState, and
                // VoiceState resets it.
                isEmptyVoice = true
            }
            is KmmEvdaRenHistoryState.ShowVoiceState -> {
                showVoiceView()
            }
            is KmmEvdaRenHistoryState.CouponState -> {
                isEmptyCoupons = false
                renderCoupons(state.coupons)

            }
            is KmmEvdaRenHistoryState.EmptyCouponsState -> {
                // This is read later by showCouponsView, so it must come before ShowCouponsState,
                // and CouponState resets it.
                isEmptyCoupons = true
            }
            is KmmEvdaRenHistoryState.ShowCouponsState -> {
                showCouponsView()
            }
            is KmmEvdaRenHistoryState.TopUpState -> {
                (activity as OpenTopUpListener).openTopUp()
            }
            is KmmEvdaRenHistoryState.CloseState -> {
                onBackClicked2()
            }
            else -> {}
        }
    }

    /**
     * The tab indicators use INVISIBLE, so they keep their layout space, while the other recyclers
     * use GONE. When the list is empty, the empty container with the coupon text replaces the
     * whole history container. Otherwise the coupon recycler and subtitle are shown.
     */
    private fun showCouponsView() {
        binding?.historyCategories?.selectedDataCategory?.visibility = View.INVISIBLE
        binding?.historyCategories?.selectedVoiceCategory?.visibility = View.INVISIBLE
        binding?.historyCategories?.selectedCouponCategory?.visibility = View.VISIBLE
        binding?.rewardHistoryDataRecycler?.visibility = View.GONE
        binding?.rewardHistoryVoiceRecycler?.visibility = View.GONE

        if (isEmptyCoupons) {
            binding?.rewardHistoryCouponRecycler?.visibility = View.GONE
            binding?.emptyStateContainer?.visibility = View.VISIBLE
            binding?.historyContainer?.visibility = View.GONE
            binding?.emptyStateText?.text = getString(R.string.reload_it_history_description_empty_coupons)

        } else {
            binding?.rewardHistoryCouponRecycler?.visibility = View.VISIBLE
            binding?.historySubtitle?.text = getString(R.string.reload_it_history_description_coupons)
            binding?.emptyStateContainer?.visibility = View.GONE
            binding?.historyContainer?.visibility = View.VISIBLE

        }
    }

    /**
     * This mirrors showCouponsView for the data tab, with the data recycler, the data subtitle and
     * the empty data text.
     */
    private fun showDataView() {
        binding?.historyCategories?.selectedDataCategory?.visibility = View.VISIBLE
        binding?.historyCategories?.selectedVoiceCategory?.visibility = View.INVISIBLE
        binding?.historyCategories?.selectedCouponCategory?.visibility = View.INVISIBLE
        binding?.rewardHistoryVoiceRecycler?.visibility = View.GONE
        binding?.rewardHistoryCouponRecycler?.visibility = View.GONE

        if (isEmptyData) {
            binding?.rewardHistoryDataRecycler?.visibility = View.GONE
            binding?.emptyStateContainer?.visibility = View.VISIBLE
            binding?.historyContainer?.visibility = View.GONE
            binding?.emptyStateText?.text = getString(R.string.reload_it_history_description_empty_data)

        } else {
            binding?.rewardHistoryDataRecycler?.visibility = View.VISIBLE
            binding?.historySubtitle?.text = getString(R.string.reload_it_history_description_data)
            binding?.emptyStateContainer?.visibility = View.GONE
            binding?.historyContainer?.visibility = View.VISIBLE

        }
    }

    /**
     * This mirrors showCouponsView for the voice tab, with the voice recycler, the voice subtitle
     * and the empty voice text.
     */
    private fun showVoiceView() {
        binding?.historyCategories?.selectedDataCategory?.visibility = View.INVISIBLE
        binding?.historyCategories?.selectedVoiceCategory?.visibility = View.VISIBLE
        binding?.historyCategories?.selectedCouponCategory?.visibility = View.INVISIBLE
        binding?.rewardHistoryDataRecycler?.visibility = View.GONE
        binding?.rewardHistoryCouponRecycler?.visibility = View.GONE

        if (isEmptyVoice) {
            binding?.rewardHistoryVoiceRecycler?.visibility = View.GONE
            binding?.emptyStateContainer?.visibility = View.VISIBLE
            binding?.historyContainer?.visibility = View.GONE
            binding?.emptyStateText?.text = getString(R.string.reload_it_history_description_empty_voice)

        } else {
            binding?.rewardHistoryVoiceRecycler?.visibility = View.VISIBLE
            binding?.historySubtitle?.text = getString(R.string.reload_it_history_description_voice)
            binding?.emptyStateContainer?.visibility = View.GONE
            binding?.historyContainer?.visibility = View.VISIBLE

        }
    }

    /**
     * Rendering also sets the subtitle, so the coupon text shows even if another tab is selected,
     * until the next Show state sets it again. Only this adapter is given the fragment as
     * ContestClickListener here.
     */
    private fun renderCoupons(historyTokens: ArrayList<HistoryToken>) {
        binding?.historySubtitle?.text = getString(R.string.reload_it_history_description_coupons)
        if (couponAdapter == null) {
            couponAdapter = HistoryListAdapter(historyTokens, this)
            val llm = LinearLayoutManager(context)
            binding?.rewardHistoryCouponRecycler?.layoutManager = llm
            binding?.rewardHistoryCouponRecycler?.adapter = couponAdapter
        } else {
            couponAdapter?.setHistoryTokens(historyTokens)
        }
    }

    /**
     * The data tab uses HistoryAdapter with no click listener. The first call creates the adapter
     * and a LinearLayoutManager, and later calls pass the list to replaceTokens.
     */
    private fun renderData(historyTokens: ArrayList<HistoryToken>) {
        binding?.historySubtitle?.text = getString(R.string.reload_it_history_description_data)
        if (dataAdapter == null) {
            dataAdapter = HistoryAdapter(historyTokens)
            val llm = LinearLayoutManager(context)
            binding?.rewardHistoryDataRecycler?.layoutManager = llm
            binding?.rewardHistoryDataRecycler?.adapter = dataAdapter
        } else {
            dataAdapter?.replaceTokens(historyTokens)
        }
    }

    /**
     * This works the same way as renderData, but for the voice recycler and voiceAdapter, and it
     * also sets the voice subtitle.
     */
    private fun renderVoice(historyTokens: ArrayList<HistoryToken>) {
        binding?.historySubtitle?.text = getString(R.string.reload_it_history_description_voice)
        if (voiceAdapter == null) {
            voiceAdapter = HistoryAdapter(historyTokens)
            val llm = LinearLayoutManager(context)
            binding?.rewardHistoryVoiceRecycler?.layoutManager = llm
            binding?.rewardHistoryVoiceRecycler?.adapter = voiceAdapter
        } else {
            voiceAdapter?.replaceTokens(historyTokens)
        }
    }



}
