/*
 * Hosts the experience stories screen and carries out the navigation events it raises. onCreate
 * creates a KmmStoriesViewModel and renders ExperienceStoriesScreen with updateFlow as its
 * callback. updateFlow finishes the activity, opens the event dashboard, or passes an error to
 * showError. Opening the dashboard first stores the event id in ContainerPrefs, then launches
 * ExperienceEventsActivity and calls closeClicked on the view model when it returns.
 */
package gr.dorvovik.whatsup.experiences.experienceStories

import android.content.Intent
import android.os.Bundle
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.experiences.experiencesDashboard.ExperienceEventsActivity
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventViewModel
import gr.valdato.kmmsharedmodule.logic.stories.KmmStoriesFlow
import gr.valdato.kmmsharedmodule.logic.stories.KmmStoriesViewModel
import app.prefs.ContainerPrefs
import app.experiences.stories.ExperienceStoriesScreen

class ExperienceStoriesActivity : BaseComponentActivity<KmmStoriesViewModel>() {
    
    private fun initViewModel() {
        val viewModel = KmmStoriesViewModel()
        setContentWithViewModel(ViewModelHolder(viewModel)) {
           ExperienceStoriesScreen(
               viewModel = this,
               callbacks = ::updateFlow
           )
        }
    }
    
    private fun showError(error: KmmErrorWrapperModel) {
    
    }
    /**
     * The id may be null and is stored as given; the prefs are written before the launch so they
     * are in place when ExperienceEventsActivity starts.
     */
    private fun openEventDashboard(id: Int?) {
        ContainerPrefs.saveExperienceEventPrefs(ExperienceEventViewModel.Prefs(id))
        launchIntent(
            intent = Intent(this@ExperienceStoriesActivity, ExperienceEventsActivity::class.java),
            onResult = {
                viewModel?.closeClicked()
            }
        )
    }
    
    fun updateFlow(event: KmmStoriesFlow) {
        when (event) {
            is KmmStoriesFlow.GoBack -> {
                finish()
            }
            is KmmStoriesFlow.GoToEventDashboard -> {
                openEventDashboard(id = event.id)
            }
            is KmmStoriesFlow.ShowError -> {
                showError(error = event.error)
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
