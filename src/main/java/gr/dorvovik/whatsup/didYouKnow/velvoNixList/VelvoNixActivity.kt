/*
 * Sets the Compose list over a new VelvoNixViewModel at creation and routes its flow events: Close
 * finishes the activity, and GoToFeature hands the chosen id to the detailed screen.
 */
package gr.dorvovik.whatsup.didYouKnow.velvoNixList

import android.content.Intent
import android.os.Bundle
import app.prefs.ContainerPrefs
import app.velvonix.VelvoNixScreen
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.didYouKnow.priviNo.FeaturesDetailedActivity
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView.FeatureStepViewModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList.VelvoNixFlow
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featuresList.VelvoNixViewModel

/** The "did you know" list; a feature opens FeaturesDetailedActivity. */
class VelvoNixActivity : BaseComponentActivity<VelvoNixViewModel>() {

    private fun initViewModel() {
        setContentWithViewModel(ViewModelHolder(VelvoNixViewModel())) {
            VelvoNixScreen(this, this@VelvoNixActivity::updateFlow)
        }
    }

    /**
     * The id goes through ContainerPrefs and is not put in the intent as an extra.
     */
    private fun openFeature(featureId: String) {
        // The detailed screen reads the feature id from its prefs, so they are saved first.
        ContainerPrefs.saveFeatureStepPrefs(FeatureStepViewModel.Prefs(featureId))
        launchIntent(Intent(this, FeaturesDetailedActivity::class.java), null)
    }

    private fun updateFlow(event: VelvoNixFlow) {
        // Close ends this screen; GoToFeature opens the feature without finishing the list.
        when (event) {
            is VelvoNixFlow.Close -> finish()
            is VelvoNixFlow.GoToFeature -> openFeature(event.featureId)
        }
    }

    /**
     * initViewModel runs after super.onCreate, so the base activity is set up before the content
     * is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
