/*
 * Shows the pending "what's new" features in a list and records them as presented when the screen
 * closes. The view model is built lazily from the pending list kept by LocalStoreHelper. It is
 * started in onCreate and answers through updateState. A ShowListState with features sets the
 * title and fills the list. The close button goes to the view model, and its CloseState marks the
 * items presented and finishes; the back key also marks them.
 */
package gr.dorvovik.whatsup.onBoarding.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityOnboardingWhatsNewBinding
import onboarding.features.FeatureAdapter
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.MviViewActivity
import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureModel
import gr.valdato.kmmsharedmodule.logic.onboarding.models.FeatureModel
import gr.valdato.kmmsharedmodule.logic.onboarding.whatsNewFeatures.IKmmOnBoardingWhatsNewViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.whatsNewFeatures.KmmOnBoardingWhatsNewState
import gr.valdato.kmmsharedmodule.logic.onboarding.whatsNewFeatures.KmmOnBoardingWhatsNewViewModel
import java.lang.ref.WeakReference
import app.whatsnew.WhatsNewSelector
import app.util3.ExperienceUtils
import app.util3.LocalStoreHelper

/**
 * The activity implements the view model's callback interface, so the view model can push states
 * into updateState.
 */
class OnBoardingWhatsNewActivity : MviViewActivity<KmmOnBoardingWhatsNewViewModel>(), IKmmOnBoardingWhatsNewViewModel {

    private var binding: ActivityOnboardingWhatsNewBinding? = null
    private var adapter: FeatureAdapter? = null
    /**
     * The pending items are read once, when the view model is first used. If there is no pending
     * list, the view model receives null features.
     */
    private val viewModel by lazy { KmmOnBoardingWhatsNewViewModel(
        WeakReference(this),
        LocalStoreHelper.getPendingWhatsNew(this)?.let{ whatsNewList -> WhatsNewSelector.toFeatureModels(whatsNewList)}
    ) }

    private fun setupRecyclerView(featuresList: List<FeatureModel>) {
        // Each call builds a new adapter and layout manager for the features given.
        adapter = FeatureAdapter(this, featuresList as ArrayList<FeatureModel>)
        val mLayoutManager = LinearLayoutManager(this)
        binding?.newFeaturesList?.layoutManager = mLayoutManager
        binding?.newFeaturesList?.adapter = adapter
    }

    private fun setupButtons() {
        binding?.closeWhatsNewButton?.setText(getString(R.string.ct_modal_close))
        binding?.closeWhatsNewButton?.setOnClickListener { onCloseClicked() }
        binding?.closeWhatsNewButton?.setOnTouchListener { view, event ->onButtonTouch(view, event)}
    }

    private fun onCloseClicked() {
        // Closing is not done here; the activity only finishes when the view model sends
        // CloseState back.
        mviView.onCloseClicked()
    }

    private fun onButtonTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    private fun setTitle() {
        // The title is read again from storage, not from the state's features. When nothing is
        // pending, the layout's own title stays.
        val firstTitle : WhatsNewFeatureModel? = LocalStoreHelper.getPendingWhatsNew(this)?.getOrNull(0)
        if (firstTitle != null) {
            // A first item with a null title falls back to the generic new-features string.
            binding?.whatsNewTitle?.text = firstTitle.title
                ?: resources.getString(R.string.new_features_title)
        }
    }

    private fun closeActivity() {
        // The items are marked presented before finish, so they count as seen once the screen is
        // gone.
        LocalStoreHelper.markWhatsNewPresented(this)
        finish()
    }

    override fun onBackPressed() {
        // super finishes the activity, and the marking that follows makes the back key record the
        // items just as closing does.
        super.onBackPressed()
        LocalStoreHelper.markWhatsNewPresented(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingWhatsNewBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setupButtons()
        // Binding and buttons are set up before init, so any state delivered during init finds the
        // views ready.
        mviView.init()
    }

    override val mviView: KmmOnBoardingWhatsNewViewModel get() = viewModel

    override fun updateState(state: KmmOnBoardingWhatsNewState) {
        // A ShowListState with null features leaves the screen as it is.
        if (state is KmmOnBoardingWhatsNewState.ShowListState) {
            val features = state.features
            if (features != null) {
                setTitle()
                setupRecyclerView(features)
            }
        }
        if (state == KmmOnBoardingWhatsNewState.CloseState) {
            closeActivity()
        }
    }
}
