/*
 * Sets the Compose content over a new FeatureStepViewModel at creation and turns the screen's flow
 * events into navigation.
 */
package gr.dorvovik.whatsup.didYouKnow.priviNo

import android.os.Bundle
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView.FeatureStepViewFlow
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView.FeatureStepViewModel
import privino.FeaturesDetailedScreen

/** One "did you know" feature with its steps (the feature id comes through ContainerPrefs). */
class FeaturesDetailedActivity : BaseComponentActivity<FeatureStepViewModel>() {

    private fun initViewModel() {
        // A new view model is made on each creation; the screen gets this holder and updateFlow as
        // its event callback.
        setContentWithViewModel(ViewModelHolder(FeatureStepViewModel())) {
            FeaturesDetailedScreen(this, this@FeaturesDetailedActivity::updateFlow)
        }
    }

    private fun updateFlow(event: FeatureStepViewFlow) {
        // Close finishes the activity; any other event type does nothing here.
        when (event) {
            is FeatureStepViewFlow.Close -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
