/*
 * Shows the coupon history screen, sends every button press to a shared view model and draws the
 * states it pushes back through updateKmmBoxHistoryState. onCreateView inflates the binding and
 * then calls init(). InitState wires the buttons and asks for the list. DataState fills the
 * recycler, EmptyCouponsState swaps in the empty panel and CloseState leaves the screen. Each of
 * the three buttons calls closeButtonClicked, so closing goes through the view model.
 */
package dl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentBoxHistoryBinding
import app.elbevio.ui.CouponsAdapter
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.IKmmBoxHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.KmmBoxHistoryState
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.KmmBoxHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import app.util3.EventTracker
import app.util3.ExperienceUtils
import java.lang.ref.WeakReference

class BoxHistoryFragment : MviBaseFragment<KmmBoxHistoryViewModel>(), IKmmBoxHistoryViewModel {

    private var binding: FragmentBoxHistoryBinding? = null
    private var couponsAdapter: CouponsAdapter? = null
    /**
     * The view model is built with this fragment, and the weak reference lets it call back without
     * keeping the fragment alive.
     */
    private var viewModel: KmmBoxHistoryViewModel = KmmBoxHistoryViewModel(WeakReference(this))

    /**
     * Starts as an empty list, so the first initCouponsList call gets an empty list, not null;
     * each DataState replaces it.
     */
    private var coupons : ArrayList<CouponModel>? = arrayListOf()

    override fun getBaseView(): KmmBoxHistoryViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is set before init() so that states delivered during that call can reach the
        // views; every later view access is null-safe.
        binding = FragmentBoxHistoryBinding.inflate(inflater, container, false)
        getBaseView().init()
        return binding?.root
    }

    override fun updateKmmBoxHistoryState(state: KmmBoxHistoryState) {
        when (state) {
            is KmmBoxHistoryState.InitState -> {
                setupViews()
                EventTracker.logEvent("boxHistoryEntered")
                // Passes the current list, which is still the initial empty one unless a DataState
                // arrived earlier.
                getBaseView().initCouponsList(coupons)
            }
            is KmmBoxHistoryState.DataState -> {
                coupons = state.coupons
                showCoupons()
            }
            is KmmBoxHistoryState.CloseState -> {
                onBackClicked2()
            }
            is KmmBoxHistoryState.EmptyCouponsState -> {
                showEmptyState()
            }
        }
    }

    private fun showEmptyState() {
        binding?.historyContainer?.visibility = View.GONE
        binding?.emptyStateContainer?.visibility = View.VISIBLE
    }

    private fun setupViews() {
        setupModal()
        setupBottomButton()
        setupMainButton()
    }

    private fun setupModal() {
        binding?.modalTitle?.text = resources.getText(R.string.box_history_modal_title)
        binding?.modalCloseButtonWrapper?.setOnClickListener { onModalCloseClick() }
    }

    private fun setupBottomButton() {
        binding?.infoTopUpButton?.setText(getString(R.string.box_history_main_button_text))
        binding?.infoTopUpButton?.setOnClickListener { onBottomButtonClick() }
        // Its Boolean result is returned from onTouch, so it decides whether the event is consumed
        // before the click listener runs.
        binding?.infoTopUpButton?.setOnTouchListener { v, event ->
            return@setOnTouchListener ExperienceUtils.animateButtonTouch(v, event)
        }
    }

    private fun setupMainButton() {
        binding?.emptyStateButton?.setText(getString(R.string.box_history_main_button_text))
        binding?.emptyStateButton?.setOnClickListener { onMainButtonClick() }
        binding?.emptyStateButton?.setOnTouchListener { v, event ->
            return@setOnTouchListener ExperienceUtils.animateButtonTouch(v, event)
        }

    }

    private fun onMainButtonClick() {
        getBaseView().closeButtonClicked()
    }

    private fun onBottomButtonClick() {
        getBaseView().closeButtonClicked()
    }

    private fun onModalCloseClick() {
        getBaseView().closeButtonClicked()
    }

    private fun showCoupons() {
             // A new adapter and layout manager are built for each DataState; if coupons is null,
             // the recycler gets a null adapter and shows no items.
             couponsAdapter = coupons?.let {
                 CouponsAdapter(
                     it
                 )
             }
            binding?.historyCouponRecycler?.layoutManager = LinearLayoutManager(context)
            binding?.historyCouponRecycler?.adapter = couponsAdapter

    }

    companion object {}
}
