/*
 * Routes a user from an experience id to the screen for that experience's kind. Each call stores
 * the calling activity and options in shared fields, then a main-thread coroutine looks the id up
 * as an experience and, failing that, as an experience event. The chosen start method builds an
 * Intent from the stored activity and passes it to launchIntent, which picks how to launch from
 * the activity's class and the stored options. Every step reads whatever the most recent call
 * stored.
 */
package app.bundles

import android.app.Activity
import android.content.Intent

import app.prefs.ContainerPrefs

import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.DealsForYouOfferDetailsActivity
import gr.dorvovik.whatsup.activities.ExperienceDetailsActivity
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.box.elbeVio.ui.BoxMainOfferActivity
import gr.dorvovik.whatsup.coupons.ui.ThirdPartyCouponsDetailsActivity
import gr.dorvovik.whatsup.experiences.experiencesDashboard.ExperienceEventsActivity
import gr.dorvovik.whatsup.videoActivity.ui.VideoActivity
import gr.valdato.kmmsharedmodule.db.models.enums.KmmExperienceTypeEnum
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventViewModel

import java.lang.ref.WeakReference

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ExperienceRedirectionHelper : KoinComponent {

    /**
     * Held weakly so this object does not keep the activity alive; once it is collected, every
     * start method returns without launching.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var redirectionProps: ExperienceRedirectionHelperProps? = null
    /**
     * Resolved through Koin on first access, not when the object is created.
     */
    private val serviceLazy: Lazy<ExperienceLocalService> = inject()
    private fun getCurrentActivity(): Activity? = currentActivity?.get()
    private fun getExperienceService() = serviceLazy.value

    @JvmStatic
    fun determineRedirection(
        passedActivity: Activity,
        props: ExperienceRedirectionHelperProps?,
        experienceId: Int
    ) {
        // Stored before the coroutine starts because the start methods read these fields instead
        // of taking parameters.
        currentActivity = WeakReference(passedActivity)
        redirectionProps = props

        // The id may belong either to an experience or to an experience event
        MainScope().launch {
            // redirectByType returns Unit, so the event lookup runs only when no experience
            // matches the id; if neither lookup matches, nothing happens.
            getExperienceService().getExperienceById(experienceId)?.let { experience ->
                redirectByType(experience)
            } ?: getExperienceService().getExperienceEventById(experienceId)?.let { event ->
                startExperienceEvents(event)
            }
        }
    }

    private fun startBoxOfferActivity() {
        // Only the origin is passed; nothing from the experience itself goes to this screen.
        val intent = Intent(getCurrentActivity() ?: return, BoxMainOfferActivity::class.java)
        intent.apply {
            putExtra("packageOpenedFrom", redirectionProps?.origin)
        }
        launchIntent(intent)
    }

    /**
     * Events and game contests share this details screen, which is keyed by contestId rather than
     * the experience id.
     */
    private fun startExperienceDetails(contest: KmmExperienceModel) {
        val intent = Intent(getCurrentActivity() ?: return, ExperienceDetailsActivity::class.java)
        intent.apply {
            putExtra("isContextual", contest.isContextual)
            putExtra("contestId", contest.contestId.toString())
        }
        launchIntent(intent)
    }

    private fun startDealOrVideoActivity(deal: KmmExperienceModel) {
        // Either media URL sends the deal to VideoActivity: with videoUrl null and gifUrl "a.gif",
        // this test fails and the else branch runs.
        if (deal.videoUrl.isNullOrEmpty() && deal.gifUrl.isNullOrEmpty()) {
            val intent = Intent(getCurrentActivity() ?: return, DealsForYouOfferDetailsActivity::class.java)
            intent.apply {
                putExtra("isContextual", deal.isContextual)
                putExtra("experienceId", deal.id.toString())
            }
            launchIntent(intent)
        } else {
            val intent = Intent(getCurrentActivity() ?: return, VideoActivity::class.java)
            intent.apply {
                putExtra("isContextual", deal.isContextual)
                putExtra("experienceId", deal.id.toString())
            }
            launchIntent(intent)
        }
    }

    private fun startExperienceEvents(event: ExperienceEventModel?) {
        // The event id is saved to prefs before the activity check, so it is written even when no
        // screen opens; the intent itself carries no extras.
        ContainerPrefs.saveExperienceEventPrefs(ExperienceEventViewModel.Prefs(event?.id))
        val contestEventsIntent = Intent(getCurrentActivity() ?: return, ExperienceEventsActivity::class.java)
        launchIntent(contestEventsIntent)
    }

    /**
     * Compares the type against five enum values; any other type launches nothing.
     */
    private fun redirectByType(experience: KmmExperienceModel) {
        if (experience.type == KmmExperienceTypeEnum.DEAL_FOR_YOU.type) {
            startDealOrVideoActivity(experience)
        } else if (experience.type == KmmExperienceTypeEnum.BOX_EXCLUSIVE.type) {
            startBoxOfferActivity()
        } else if (experience.type == KmmExperienceTypeEnum.THIRD_PARTY_COUPONS.type) {
            startThirdPartyCoupons(experience)
        } else if (experience.type == KmmExperienceTypeEnum.EVENT.type || experience.type == KmmExperienceTypeEnum.GAME_CONTEST.type) {
            startExperienceDetails(experience)
        }
    }

    /**
     * A SessionActivity with resultCode 5 gets startActivityForResult(intent, 5), and one without
     * a resultCode gets startActivity. A BaseComponentActivity gets its own launchIntent with
     * resultAction, and any other activity launches nothing.
     */
    private fun launchIntent(intent: Intent) {
        val targetActivity: Activity? = getCurrentActivity()
        targetActivity?.also {
            if (targetActivity is SessionActivity) {
                if (redirectionProps?.resultCode != null) {
                    targetActivity.startActivityForResult(
                        intent,
                        redirectionProps?.resultCode ?: 0
                    )
                } else {
                    targetActivity.startActivity(intent)
                }
            } else if (targetActivity is BaseComponentActivity<*>) {
                targetActivity.launchIntent(intent, redirectionProps?.resultAction)
            }
        }
    }

    private fun startThirdPartyCoupons(thirdPartyDeal: KmmExperienceModel) {
        val intent = Intent(
            getCurrentActivity() ?: return,
            ThirdPartyCouponsDetailsActivity::class.java
        )
        intent.apply {
            putExtra("origin", redirectionProps?.origin)
            // The campaign extra is added only when the model has a campaign id.
            thirdPartyDeal.couponCampaignId?.let {
                putExtra("couponCampaignId", thirdPartyDeal.couponCampaignId)
            }
        }
        launchIntent(intent)
    }
}
