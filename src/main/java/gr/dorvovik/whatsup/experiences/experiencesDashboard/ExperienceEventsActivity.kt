/*
 * Hosts the experience events screen. onCreate builds an ExperienceEventViewModel and renders
 * ExperienceEventsScreen, which reports user actions back through updateFlow. updateFlow sends
 * each ExperienceEventFlow case to one helper, which either closes the activity or opens the
 * contest details, stories, geolocation or VIP pass screen. The stories and VIP pass helpers hand
 * their data over through ContainerPrefs rather than intent extras, so the save has to happen
 * before the launch.
 */
package gr.dorvovik.whatsup.experiences.experiencesDashboard

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import app.prefs.ContainerPrefs
import app.util3.EventTracker
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.ExperienceDetailsActivity
import gr.dorvovik.whatsup.experiences.experienceStories.ExperienceStoriesActivity
import gr.dorvovik.whatsup.experiences.vipPass.EventVipPassActivity
import gr.dorvovik.whatsup.whatsupia.ui.GeolocationRedesignedActivity
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventPassModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import gr.valdato.kmmsharedmodule.logic.experiences.vipPass.VipPassViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventFlow
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventViewModel
import gr.valdato.kmmsharedmodule.logic.stories.KmmStoriesViewModel
import experiences.ExperienceEventsScreen

class ExperienceEventsActivity : BaseComponentActivity<ExperienceEventViewModel>() {

    private fun openExperienceDetails(contestId: Int) {
        Intent(this, ExperienceDetailsActivity::class.java).apply {
            // The Int id is sent as a String extra under "contestId".
            putExtra("contestId", contestId.toString())
            startActivity(this)
        }
    }

    private fun openGeolocation(geoPackageId: String) {
        Intent(this, GeolocationRedesignedActivity::class.java).apply {
            putExtra("packageId", geoPackageId)
            // A view_item analytics event with origin eventDetails is logged before the
            // geolocation screen starts.
            EventTracker.logEvent(
                "view_item",
                Pair("item_id", geoPackageId),
                Pair("origin", "eventDetails")
            )
            startActivity(this)
        }
    }

    private fun showStories(event: ExperienceEventModel?) {
        // A null event, null stories or an empty stories list all give false, so nothing is saved
        // or launched.
        val storiesExist = event?.stories?.isNotEmpty() == true
        if (storiesExist) {
            // The event is stored in ContainerPrefs before the launch, and origin is set to false.
            ContainerPrefs.saveStoriesPrefs(
                KmmStoriesViewModel.Prefs(
                    xpEvent = event,
                    origin = false
                )
            )
            launchIntent(Intent(this, ExperienceStoriesActivity::class.java)) {
                // viewModel is nullable, so the resync is skipped if it is absent.
                viewModel?.syncEventModel() // update the event model after the return from the stories
            }
        }
    }

    private fun openVipPass(passModel: EventPassModel?) {
        // A null pass model makes the call do nothing.
        if (passModel != null) {
            ContainerPrefs.saveVipPassPrefs(
                VipPassViewModel.Prefs(
                    passModel = passModel
                )
            )
            Intent(this, EventVipPassActivity::class.java).apply {
                startActivity(this)
            }
        }
    }

    private fun initViewModel() {
        val vm = ExperienceEventViewModel()
        // ViewModelHolder wraps the new view model, and the screen lambda receives the activity
        // plus updateFlow as its event callback.
        setContentWithViewModel(ViewModelHolder(vm)) {
            ExperienceEventsScreen(this, ::updateFlow)
        }
    }


    fun updateFlow(event: ExperienceEventFlow) {
        when(event) {
            is ExperienceEventFlow.GoBack -> finish()
            is ExperienceEventFlow.GoToContest -> openExperienceDetails(event.contestId)
            is ExperienceEventFlow.GoToDisplayStories -> showStories(event.xpEventModel)
            is ExperienceEventFlow.GoToGeolocation -> openGeolocation(event.freeDataId)
            is ExperienceEventFlow.GoToWuPass -> openVipPass(event.passModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
