/*
 * Supports the experiences and contest-win screens. It checks stored experiences for free-data
 * ids, recognises five limit error codes, and turns four of them into the next reset date of the
 * matching period. It also fills a ContestCodeBinding for a won experience in either an accepted
 * or a pending state. The two bind methods toggle the same three views in opposite ways and fill
 * texts from the experience found by contestId.
 */
package app.util3

import android.view.View
import app.binding.ContestCodeBinding
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.dorvovik.whatsup.services.domainmodels.GameCheckLimitsEnum

object ExperienceWinUtils {

    @JvmStatic
    fun hasFreeDataExperiences(): Boolean {
        // Any experience whose freeDataId is not null counts, even an empty one, unlike
        // hasFreeDataId below. A null result from the lookup gives false through the == true
        // check.
        return ExperiencesModel.getAllModelsDetached("")?.any {
            it.freeDataId != null
        } == true
    }

        @JvmStatic
        fun getLimitErrorMessage(limitError: String): String {
            // Codes 0010 to 0013 map to the next daily, weekly, monthly and yearly reset date.
            // Code 0014 is returned unchanged, and any other code gives an empty string, so
            // callers can use isLimitError to tell the cases apart first.
            val formattedDayDate =            when (limitError) {
            "EXPERR_LIMIT0010" -> ExpiryFormatter.getNextResetDate(GameCheckLimitsEnum.DAILY.type);
            "EXPERR_LIMIT0011" -> ExpiryFormatter.getNextResetDate(GameCheckLimitsEnum.WEEKLY.type);
            "EXPERR_LIMIT0012" -> ExpiryFormatter.getNextResetDate(GameCheckLimitsEnum.MONTHLY.type);
            "EXPERR_LIMIT0013" -> ExpiryFormatter.getNextResetDate(GameCheckLimitsEnum.YEARLY.type);
            "EXPERR_LIMIT0014" -> "EXPERR_LIMIT0014";
            else -> "";
        }
        return formattedDayDate



    }

        @JvmStatic
        fun bindAcceptedWin(winLayout: ContestCodeBinding?, acceptedWin: WonExperiencesModel) {

            // The visibilities change even when no experience matches the contestId; in that case
            // the title, subtitle and code texts keep their previous values.
            winLayout?.contestParticipateButton?.setVisibility(View.GONE)
            winLayout?.contestLayoutCode?.setVisibility(View.VISIBLE)
            winLayout?.arrowIcon?.setVisibility(View.VISIBLE)

            ExperiencesModel.getModelByContestId(acceptedWin.contestId)?.let { experience ->
                val commaAndDate = if (experience.eventDate > 0L)
                    ", " + DateUtils.formatDate(experience.eventDate)
                else ""

                val title = "${experience.eventName}$commaAndDate"
                winLayout?.contestLayoutTitle?.setText(title)

                winLayout?.contestLayoutSubtitle?.setText(experience.eventLocation)

                // The code line is the localized prefix, one space and then the coupon code.
                val codeText = "${DSQApplication.getAppContext().resources.getString(R.string.d4u_top_code_text)} ${acceptedWin.couponCode}"
                winLayout?.contestLayoutCode?.setText(codeText)
            }
        }
        @JvmStatic
        fun bindPendingWin(winLayout: ContestCodeBinding?, pendingWin: WonExperiencesModel) {

            // This is the reverse of the accepted state: the participate button is shown and the
            // code and arrow are hidden, again before the experience lookup.
            winLayout?.contestParticipateButton?.setVisibility(View.VISIBLE)
            winLayout?.contestLayoutCode?.setVisibility(View.GONE)
            winLayout?.arrowIcon?.setVisibility(View.GONE)

            ExperiencesModel.getModelByContestId(pendingWin.contestId)?.let { experience ->
                winLayout?.contestLayoutTitle?.setText(
                    DSQApplication.getAppContext().resources.getString(R.string.home_exp_win_title)
                )

                // The location follows a comma only when it is neither null nor empty, so
                // "Concert" with location "Athens" gives "Concert, Athens".
                val location = if (!experience.eventLocation.isNullOrEmpty())
                    ", ${experience.eventLocation}"
                else ""

                val subtitle = "${experience.eventName}$location"
                winLayout?.contestLayoutSubtitle?.setText(subtitle)

                winLayout?.contestParticipateButton?.setText(experience.contestConfirmationButtonTitle)

            }
        }

    @JvmStatic
    fun hasFreeDataId(experienceModel: ExperiencesModel?): Boolean{
        // Returns false for a null model and for a null or empty id.
        return !experienceModel?.freeDataId.isNullOrEmpty()
    }

    @JvmStatic
    fun isLimitError(errorCode: String): Boolean{
        // These are the same five codes that getLimitErrorMessage handles.
        return (errorCode == "EXPERR_LIMIT0014"
                || errorCode == "EXPERR_LIMIT0010"
                || errorCode == "EXPERR_LIMIT0011"
                || errorCode == "EXPERR_LIMIT0012"
                || errorCode == "EXPERR_LIMIT0013");
    }

    @JvmStatic
    fun isDrawUpcoming(experienceModel: ExperiencesModel?): Boolean{
        // A null model or a null drawDate is passed as 0L, so the result then depends on how
        // DateUtils.isDatePassed treats 0.
        return !DateUtils.isDatePassed(experienceModel?.drawDate?:0L);
    }
}
