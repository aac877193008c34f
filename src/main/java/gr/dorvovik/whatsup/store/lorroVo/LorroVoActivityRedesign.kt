/*
 * Shows the lorroVo screen, backed by an IntermediateViewModel, and turns its flow events into
 * navigation. closeFlow finishes the activity. goToPackage passes the event's id to
 * PackageRedirectionHelper, and goToExperience passes it to ExperienceRedirectionHelper, and each
 * helper decides where to go.
 */
package gr.dorvovik.whatsup.store.lorroVo

import android.os.Bundle
import app.bundles.ExperienceRedirectionHelper
import app.bundles.ExperienceRedirectionHelperProps
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.store.intermediate.IntermediateViewFlows
import gr.valdato.kmmsharedmodule.logic.store.intermediate.IntermediateViewModel
import lorrovo.lorroVoScreen
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps

class LorroVoActivityRedesign: BaseComponentActivity<IntermediateViewModel>() {

    private fun initViewModel() {
        val viewModel = IntermediateViewModel()

        setContentWithViewModel(ViewModelHolder(viewModel)) {
            lorroVoScreen(
                viewModel = this,
                updateFlow = this@LorroVoActivityRedesign::updateFlow
            )
        }
    }

    private fun openExperience(experienceId: Int?) {
        // A null id makes this a no-op, so the event is dropped without feedback. With an id of
        // 42, determineRedirection receives experienceId = 42.
        experienceId?.also {
            // Both redirections pass the same "groupOffers" origin.
            ExperienceRedirectionHelper.determineRedirection(this, props = ExperienceRedirectionHelperProps(origin = "groupOffers"), experienceId = it)
        }
    }

    private fun openPackage(storePackageId: String?) {
        // This has the same null guard as openExperience, but the id here is a String, unlike the
        // Int experience id.
        storePackageId?.also { packageId ->
            PackageRedirectionHelper.determineRedirection(
                this, modeProps = PackageRedirectionProps(origin = "groupOffers"), packageId = packageId,
            )
        }
    }

    private fun updateFlow(flows: IntermediateViewFlows) {
        when (flows) {
            // closeFlow is matched by equality rather than with `is`, while the other two cases
            // are type checks that expose the id they carry.
            IntermediateViewFlows.closeFlow -> {
                finish()
            }

            is IntermediateViewFlows.goToPackage -> {
                this.openPackage(flows.packageId)
            }

            is IntermediateViewFlows.goToExperience -> {
                this.openExperience(flows.experienceId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.initViewModel()
    }
}
